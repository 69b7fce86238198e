/*
 * Checks for a newer app version. It reads the installed versionName, then asks the app backend
 * (ApiFactory type 1) for the latest version id with the app source and the manifest channel. It
 * compares the two with isNewer and shows one of three toasts.
 */
package app.common.util

import android.app.Activity
import app.network.api.ApiFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The update check: asks the backend for the newest version and tells the user.
 */
object JsonHelper {

    fun checkUpdate(activity: Activity) {
        // versionName may be null, and isNewer then reads it as a single 0 part, so a latest id
        // such as "1.0" counts as newer.
        val installed = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Any exception from building the service or from the request lands in the catch
                // and shows the failure toast.
                val latest = ApiFactory(1).create()
                    .getVersion("xfjfzn", ChannelUtil.getChannel(activity)).apiData()?.versionId
                // A missing versionId gives the up-to-date toast, not the failure one.
                if (latest != null && isNewer(latest, installed)) {
                    ToastUtil.show("发现新版本V$latest")
                } else {
                    ToastUtil.show("当前已是最新版本")
                }
            } catch (e: Exception) {
                ToastUtil.show("检查更新失败，请稍后再试")
            }
        }
    }

    /** Compares dotted versions number by number, e.g. "1.10.0" is newer than "1.9.2". */
    private fun isNewer(latest: String, installed: String?): Boolean {
        // A part that is not a number counts as 0, e.g. "1.2.beta" reads as 1, 2, 0.
        val a = latest.split(".").map { it.toIntOrNull() ?: 0 }
        val b = installed.orEmpty().split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            // The shorter version is padded with zeros, so "1.2" and "1.2.0" come out equal and
            // the method returns false.
            val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}
