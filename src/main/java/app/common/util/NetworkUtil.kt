/*
 * True only when an active network exists and reports itself connected; with no active network it
 * returns false.
 */
package app.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    fun isNetworkAvailable(): Boolean {
        val manager = ContextHelper.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
