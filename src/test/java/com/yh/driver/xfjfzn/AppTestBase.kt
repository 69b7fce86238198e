package com.yh.driver.xfjfzn

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import com.yh.driver.stub.BackendStub
import com.yh.driver.stub.StubServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs each test with the server stand-ins up and stops the app's Koin afterwards. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    /** Starts the stand-ins where the app's api_base_url setting points. */
    @Before
    fun startServers() {
        StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
        BackendStub.feedbacks.clear()
    }

    @After
    fun stopApp() {
        StubServer.stop()
        stopKoin()
    }

    /** Runs the main looper until [done] holds, while requests finish on their own threads. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity
}
