/*
 * Shows a vehicle diagram in a generic image viewer, passing a fixed title and the drawable's
 * resource ID as intent extras.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.ImageViewActivity
import com.yh.driver.xfjfzn.R
import org.jetbrains.anko.internals.AnkoInternals

class OpenVehicleChartAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // The "pic" extra carries an Int resource ID, not image data.
        AnkoInternals.internalStartActivity(
            homeFragment.requireActivity(), ImageViewActivity::class.java,
            arrayOf(
                "title" to "车辆图解",
                "pic" to R.drawable.vehicle_chart
            )
        )
    }
}
