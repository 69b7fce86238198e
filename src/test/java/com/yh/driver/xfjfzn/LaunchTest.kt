/*
 * Covers the splash consent flow, the main tab shell and application startup. Consent agreed in a
 * test stays stored in PrivacyState and PrefsUtil, so a later launch in the same test skips the
 * dialog. Delays are driven through the main looper with advance, which pins navigation to a
 * window after agreeing. Channel-specific branches are reached by rewriting the CHANNEL meta-data
 * on the shadow package manager before launching.
 */
package com.yh.driver.xfjfzn

import android.view.KeyEvent
import android.widget.TextView
import app.common.util.PrefsUtil
import com.airbnb.lottie.LottieAnimationView
import app.ui.base.home.HomeFragment
import app.ui.main.mine.MineFragment
import com.appvm.viewmodel.FeedbackViewModel
import com.eldebex.exam.about.FeedbackActivity
import com.eldebex.tabs.MainTabActivity
import com.sdk.manager.SdkManager
import com.yh.driver.xfjfzn.ui.splash.SplashActivityZs
import common.privacy.state.PrivacyState
import common.ui.widget.dialog.privacy.agreement.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LaunchTest : AppTestBase() {

    /**
     * setup() runs the activity through create and resume, so the privacy dialog is already
     * showing when launch returns.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    private fun privacyDialog() = ShadowDialog.getLatestDialog() as PrivacyDialog

    @Test
    fun firstLaunchAgreeStoresConsentAndOpensMainOnce() {
        val splash = launch()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()

        assertTrue(PrivacyState.isAgreed())
        assertTrue(SdkManager.getInstance().isInitialized)
        assertTrue(PrefsUtil.getString("appkey").isNotEmpty())
        assertTrue(splash.findViewById<LottieAnimationView>(R.id.iv_ani).isShown)
        // The timing is bounded on both sides: nothing has started 2900 ms after agreeing, and
        // exactly one start happens within the next 200 ms.
        advance(2_900)
        assertNull(nextStarted(splash))
        advance(200)
        val main = nextStarted(splash)
        assertEquals(MainTabActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra("type", 0))
        assertTrue(splash.isFinishing)
        // A second call after navigation must not start another MainTabActivity, so navigation
        // happens only once.
        splash.navigateToMain()
        assertNull(nextStarted(splash))
    }

    @Test
    fun refusalClosesWithoutGoingOn() {
        val splash = launch()
        privacyDialog().findViewById<TextView>(R.id.tv_disagree).performClick()
        // 5000 ms is longer than the navigation delay, so the later null check shows that refusing
        // never schedules the main page.
        advance(5_000)
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyState.isAgreed())
        assertNull(nextStarted(splash))
    }

    @Test
    fun laterLaunchSkipsTheDialogAndSwallowsBack() {
        launch()
        privacyDialog().findViewById<TextView>(R.id.tv_agree).performClick()
        // Resetting ShadowDialog clears the latest dialog, so the null check below can only see a
        // dialog from the second launch.
        ShadowDialog.reset()

        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // onKeyDown returning true means the back key was consumed, and the splash keeps running.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)
        advance(3_000)
        assertEquals(MainTabActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun agreementAddressesComeFromTheBackendOffBaidu() {
        launch()
        // The addresses arrive from the stub server on a background thread; the loop waits until
        // the detailed-list key appears and then checks all four.
        idleUntil { PrefsUtil.contains("detailed_list_agreement") }
        assertTrue(PrefsUtil.getString("privacy_agreement").endsWith("/app/pages/privacy-policy.html"))
        assertTrue(PrefsUtil.getString("user_agreement").endsWith("/app/pages/user-agreement.html"))
        assertTrue(PrefsUtil.getString("sdk_list_agreement").endsWith("/app/pages/sdk-list.html"))
        assertTrue(PrefsUtil.getString("detailed_list_agreement").endsWith("/app/pages/personal-info-list.html"))
    }

    @Test
    fun baiduStoresTheFixedAddresses() {
        // The channel is set before launching, and the address is checked with no waiting.
        setChannel("baidu")
        launch()
        assertTrue(PrefsUtil.getString("user_agreement").startsWith("https://h5.sample-docs.example/"))
    }

    @Test
    fun failedRequestKeepsStoredAddresses() {
        // Stopping the stub before the launch makes the agreement request fail.
        com.yh.driver.stub.StubServer.stop()
        PrefsUtil.put("user_agreement", "https://kept.example/ua.html")
        val splash = launch()
        // The looper is idled, the request thread is given 300 ms to fail, and the looper is idled
        // again so any callback it posted runs before the checks.
        advance(100)
        Thread.sleep(300)
        advance(100)
        assertEquals("https://kept.example/ua.html", PrefsUtil.getString("user_agreement"))
        assertFalse(splash.isFinishing)
    }

    @Test
    fun tabsShowHomeFirstThenMineAndKeepHome() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.f_container) as HomeFragment
        assertTrue(home.isVisible)
        main.click(R.id.ll_one)
        assertTrue(home.isVisible)

        main.click(R.id.ll_five)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        assertTrue(mine.isVisible)
        assertTrue(home.isHidden)
        // A value set on the hidden fragment shows that switching back returns the same instance
        // rather than a fresh one.
        home.subjectType = 4
        main.click(R.id.ll_one)
        assertTrue(home.isVisible && mine.isHidden)
        assertSame(home, main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single())
        assertEquals(4, home.subjectType)
    }

    @Test
    fun backTwiceWithinTwoSecondsCloses() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // Two presses with no time advanced between them: the first only warns with a toast, the
        // second finishes the activity.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theApplicationStartsTheViewModelModules() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // FeedbackActivity can only get its FeedbackViewModel if the application started the Koin
        // modules; stopKoin in the base teardown lets each test start them again.
        assertTrue(feedback.viewModel is FeedbackViewModel)
    }

    /**
     * Writes CHANNEL into the app's meta-data through the shadow package info, so code that reads
     * it after this call sees the new value.
     */
    private fun setChannel(channel: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", channel)
    }
}
