package app.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Lays the screen under a transparent status bar and keeps the top bar below it.
 */
object TopBarHelper {

    fun setup(activity: Activity, view: View) {
        ImmersionBar.with(activity).transparentStatusBar().titleBar(view).init()
    }

    /** dark = true gives dark status bar icons, for light top bars. */
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
