// Stand-in for the ad SDK (ad services are not rebuilt): the ad gate runs its block at once, as
// after an ad that was watched to the end, and a banner slot gets a plain placeholder view.
package app.ad.core

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object AdHelper {

    fun runAfterAd(activity: Activity, block: () -> Unit) {
        block()
    }

    fun showBanner(activity: Activity, container: FrameLayout) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "广告"
            gravity = Gravity.CENTER
        })
    }
}

/** Runs [block] behind the ad gate. */
fun Activity.runWithAd(block: () -> Unit) = AdHelper.runAfterAd(this, block)

/** Shows a banner in [container]. */
fun Activity.showBanner(container: FrameLayout) = AdHelper.showBanner(this, container)
