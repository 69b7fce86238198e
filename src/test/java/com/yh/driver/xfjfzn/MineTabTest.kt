/*
 * Exercises the mine tab of MainTabActivity and the pages it opens, including the push switch, the
 * version check, the feedback form and repository, the contact dialog, the agreement pages and the
 * account exit dialogs. mine() builds a new activity each time, so anything carried between builds
 * lives in PrefsUtil or PushManager. Network tests talk to StubServer, and BackendStub.feedbacks
 * records each feedback the stub received; it is cleared before every test, so counts reflect one
 * test only. Stopping StubServer partway through a test produces the failure paths.
 */
package com.yh.driver.xfjfzn

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.common.util.PrefsUtil
import app.dialog.main.CancelAccountDialog
import app.dialog.main.TipDialog
import app.feedback.repo.FeedbackRepository
import app.feedback.repo.remote.FeedbackService
import app.push.main.PushManager
import com.app.tabs.web.WebActivity
import com.eldebex.exam.about.AboutActivity
import com.eldebex.exam.about.FeedbackActivity
import com.eldebex.tabs.MainTabActivity
import com.exam.model.FeedbackRequest
import com.exam.model.result.ApiResult
import com.yh.driver.stub.BackendStub
import com.yh.driver.stub.StubServer
import common.ui.widget.dialog.privacy.agreement.PrivacyDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

class MineTabTest : AppTestBase() {

    /**
     * ll_five is tapped after setup so that the mine tab is the one showing.
     */
    private fun mine() = Robolectric.buildActivity(MainTabActivity::class.java).setup().get().apply { click(R.id.ll_five) }

    /** Taps [id] on the mine tab and builds the activity it started, checking its class. */
    private fun <T : Activity> open(tab: Activity, id: Int, cls: Class<T>): T {
        tab.click(id)
        val intent = nextStarted(tab)
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun feedback() = open(mine(), R.id.cl_opinion, FeedbackActivity::class.java)

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Reports whether the shadow process was killed.
     */
    private fun killed() = ShadowProcess.wasKilled(android.os.Process.myPid())

    private fun dialogClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    /**
     * The version expected both in the shown version text and in the appVersion field of sent
     * feedback.
     */
    private val versionName = "1.0.0"

    @Test
    fun pushSwitchShowsStoredValueAndTogglesPushThroughTheGate() {
        // With no stored value, the switch starts unchecked.
        val first = mine().findViewById<CheckBox>(R.id.iv_switch)
        assertFalse(first.isChecked)
        first.performClick()
        assertTrue(PrefsUtil.getBoolean("isPush") && PushManager.isEnabled())

        // A newly built tab must read the stored value, not keep state from the previous build.
        val again = mine().findViewById<CheckBox>(R.id.iv_switch)
        assertTrue(again.isChecked)
        again.performClick()
        // The default of true makes this fail if the key were removed instead of being stored as
        // false.
        assertFalse(PrefsUtil.getBoolean("isPush", true) || PushManager.isEnabled())
    }

    @Test
    fun versionShownAndCheckUpdateReportsTheNewerBackendVersion() {
        val tab = mine()
        assertEquals("V$versionName", tab.findViewById<TextView>(R.id.tv_code).text.toString())
        tab.click(R.id.cl_version)
        // The update check answers asynchronously, so the test waits for any toast before reading
        // it.
        idleUntil { toast() != null }
        assertEquals("发现新版本V1.1.0", toast())
    }

    @Test
    fun feedbackTypesColoursAndGoodFormReachTheBackendAndClose() {
        val page = feedback()
        val on = page.resources.getColor(R.color.color_1565C0)
        val off = page.resources.getColor(R.color.color_757575)
        // Each radio button is paired with the int type code it must set, with 99 for the last
        // type.
        val types = listOf(R.id.rb_gz to 3, R.id.rb_jy to 1, R.id.rb_ts to 2, R.id.rb_qt to 99)
        for ((id, value) in types) {
            page.findViewById<RadioButton>(id).performClick()
            assertEquals(value, page.feedbackType)
            // Only the tapped button takes the on colour; all the others must show the off colour.
            for ((other, _) in types) {
                assertEquals(if (other == id) on else off, page.findViewById<RadioButton>(other).currentTextColor)
            }
        }
        // The surrounding spaces are expected to be trimmed before sending.
        page.type(R.id.et_idea, "  题目加载慢  ")
        page.type(R.id.et_phone, "13812345678")
        page.click(R.id.tv_commit)
        // The page finishes only after the submit completes, so waiting for that makes the
        // recorded feedback available.
        idleUntil { page.isFinishing }

        val sent = BackendStub.feedbacks.single()
        assertEquals(99, sent.feedbackType)
        assertEquals("题目加载慢", sent.content)
        assertEquals("13812345678", sent.contactInformation)
        assertEquals(versionName, sent.appVersion)
        assertEquals("感谢您提交的“其他”类反馈，我们会尽快处理。", toast())
    }

    @Test
    fun failedFeedbackShowsTheErrorAndCloses() {
        val page = feedback()
        page.type(R.id.et_idea, "建议")
        page.type(R.id.et_phone, "13812345678")
        // The server is stopped after the form is filled, so validation passes and only the
        // request fails; the toast must carry the connection error, which names the stub's host.
        StubServer.stop()
        page.click(R.id.tv_commit)
        idleUntil { page.isFinishing }
        assertTrue(toast()!!, toast()!!.contains("127.0.0.1"))
    }

    @Test
    fun formChecksPhoneBeforeContentAndWarnsAtTheLimit() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        fun submit(idea: String, phone: String): String? {
            // The toast is reset first, so a null result means this submit showed no toast.
            ShadowToast.reset()
            page.type(R.id.et_idea, idea)
            page.type(R.id.et_phone, phone)
            page.click(R.id.tv_commit)
            return toast()
        }
        // Rejected numbers: one with a wrong second digit, one with only ten digits, an empty one,
        // and one containing a letter.
        for (phone in listOf("12812345678", "1381234567", "", "1381234567a")) {
            assertEquals(phone, "请输入正确的手机号码", submit("建议", phone))
        }
        // Empty content together with a bad number still gives the phone message, which shows the
        // phone is checked first.
        assertEquals("请输入正确的手机号码", submit("", "12812345678"))
        for (idea in listOf("", " \n\t ")) {
            // Content that is only whitespace counts as empty once the phone passes.
            assertEquals("反馈内容或者联系人不能为空", submit(idea, "19912345678"))
        }
        ShadowToast.reset()
        // 199 characters give no toast, while the 200th character triggers the limit warning.
        page.type(R.id.et_idea, "a".repeat(199))
        assertNull(toast())
        page.type(R.id.et_idea, "a".repeat(200))
        assertEquals("已达到最大输入限制", toast())
        // Time is allowed for any stray request to finish and post back; no feedback may reach the
        // stub and the page stays open.
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(BackendStub.feedbacks.isEmpty())
        assertFalse(page.isFinishing)
    }

    @Test
    fun repositoryPassesSuccessAndBothKindsOfErrorThrough() = runBlocking {
        val repo = FeedbackRepository(FeedbackService())
        fun request(content: String?) = FeedbackRequest().apply {
            this.content = content; contactInformation = "13812345678"; feedbackType = 2
        }
        val ok = repo.feedback(request("投诉"))
        assertEquals(ApiResult.Success("感谢您提交的“投诉”类反馈，我们会尽快处理。"), ok)

        // A null content is refused by the server and comes back as ApiResult.Error, whose message
        // is prefixed with the repository's fixed text.
        val refused = repo.feedback(request(null)) as ApiResult.Error
        assertEquals("Failed to get feedback反馈内容或联系方式不能为空", refused.exception.message)

        StubServer.stop()
        // With the server stopped the call also returns Error; the count of 1 shows that neither
        // the refused request nor this one was recorded.
        assertTrue(repo.feedback(request("投诉")) is ApiResult.Error)
        assertEquals(1, BackendStub.feedbacks.size)
    }

    @Test
    fun contactDialogCopiesTheNumber() {
        val page = feedback()
        page.click(R.id.tv_lxkf)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dialogClick(R.id.tv_copy)
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
    }

    @Test
    fun aboutShowsTheVersion() {
        val about = open(mine(), R.id.cl_about, AboutActivity::class.java)
        assertEquals("V$versionName", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun agreementRowsOpenStoredAddressesAndPrivacyRowOpensTheDialog() {
        // A stub address is stored under each agreement key, so every row can be matched to the
        // address it loads.
        val base = "http://127.0.0.1:18900/app/pages/"
        for (key in listOf("user_agreement", "sdk_list_agreement", "detailed_list_agreement", "privacy_agreement")) {
            PrefsUtil.put(key, "$base$key.html")
        }
        val tab = mine()
        val rows = listOf(
            Triple(R.id.rl_xy, "user_agreement", "用户协议"),
            Triple(R.id.rl_sdk, "sdk_list_agreement", "第三方SDK列表"),
            Triple(R.id.rl_detailed, "detailed_list_agreement", "个人信息收集清单")
        )
        for ((id, key, title) in rows) {
            val web = open(tab, id, WebActivity::class.java)
            assertEquals(title, web.findViewById<TextView>(R.id.tv_title).text.toString())
            // The WebView shadow reports the last loaded url, which must be the stored address for
            // that row.
            assertEquals("$base$key.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
        tab.click(R.id.cl_privacy)
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        dialogClick(R.id.tv_privacy_policy)
        // The privacy dialog's policy link starts an intent whose url extra is the stored privacy
        // address.
        assertEquals("${base}privacy_agreement.html", nextStarted(tab).getStringExtra("url"))
    }

    /** Confirms the showing account dialog and checks the 3 s exit: push off, logged out, closed. */
    private fun confirmAndExit(title: String) {
        // A marker preference is stored so that the exit can be shown to clear stored preferences.
        PrefsUtil.put("user_agreement", "kept")
        val dialog = ShadowDialog.getLatestDialog() as CancelAccountDialog
        assertEquals(title, dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialogClick(R.id.tv_confirm)
        assertEquals("已注销，3s后将自动退出应用", toast())
        // At 2999 ms the process is still alive and push is still on; one more millisecond kills
        // it, turns push off and removes the marker.
        advance(2_999)
        assertFalse(killed())
        assertTrue(PushManager.isEnabled())
        advance(1)
        assertTrue(killed())
        assertFalse(PushManager.isEnabled() || PrefsUtil.contains("user_agreement"))
    }

    @Test
    fun deleteDataRowConfirmsThenExitsAfterThreeSeconds() {
        val tab = mine()
        // Push is switched on first so that the exit turning it off can be observed.
        PushManager.setEnabled(true)
        tab.click(R.id.rl_delete_user)
        confirmAndExit("删除个人数据")
    }

    @Test
    fun unregisterRowAsksFirstThenExitsAfterThreeSeconds() {
        val tab = mine()
        PushManager.setEnabled(true)
        tab.click(R.id.rl_account_unregist)
        val tip = ShadowDialog.getLatestDialog() as TipDialog
        assertEquals("是否确认注销APP账号", tip.findViewById<TextView>(R.id.tv_title).text.toString())
        dialogClick(R.id.tv_confirm)
        // Confirming the tip dialog closes it, and then the account dialog shows with its own
        // title.
        assertFalse(tip.isShowing)
        confirmAndExit("注销账号")
    }

    @Test
    fun unregisterRowHiddenOnlyOnVivo() {
        // With the default channel the row is visible; after the CHANNEL meta-data is rewritten, a
        // newly built tab hides it.
        assertEquals(View.VISIBLE, mine().findViewById<View>(R.id.rl_account_unregist).visibility)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "vivo")
        assertEquals(View.GONE, mine().findViewById<View>(R.id.rl_account_unregist).visibility)
    }
}
