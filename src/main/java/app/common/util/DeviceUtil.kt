/*
 * Returns the device's ANDROID_ID setting, or an empty string when there is none.
 */
package app.common.util

import android.provider.Settings

object DeviceUtil {
    fun deviceId(): String =
        Settings.Secure.getString(ContextHelper.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
