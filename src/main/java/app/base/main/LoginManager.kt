package app.base.main

import android.os.Process
import app.common.util.PrefsUtil

/**
 * The signed-in account on this device.
 */
object LoginManager {

    fun instance(): LoginManager = this

    /** Clears everything the account stored and closes the app. */
    fun logout() {
        PrefsUtil.clear()
        Process.killProcess(Process.myPid())
    }
}
