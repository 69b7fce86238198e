package com.yh.driver.xfjfzn

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yh.driver.stub.StubServer
import com.yh.driver.xfjfzn.ui.splash.SplashActivityZs
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (not a test): launches SplashActivityZs as the launcher does, under
 * Robolectric, with the server stand-ins running on this machine, and prints what the screen
 * then shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
        try {
            val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            println("== ${splash.javaClass.simpleName} ==")
            printTexts(splash.window.decorView)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("== dialog ${dialog.javaClass.simpleName} ==")
                printTexts(dialog.window!!.decorView)
            }
        } finally {
            StubServer.stop()
            stopKoin()
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
