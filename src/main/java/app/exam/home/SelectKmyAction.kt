/*
 * Switches the home screen to the Kmy subject. It resets state with initState, restyles the ll_kmy
 * row and its texts and arrow, sets subjectType to 1, saves it under "subject", then refreshes the
 * stats.
 */
package app.exam.home

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.base.home.HomeFragment
import com.yh.driver.xfjfzn.R
import app.common.util.PrefsUtil

class SelectKmyAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Runs first so the Kmy styling below is applied after whatever initState sets.
        homeFragment.initState()
        // requireView throws if the fragment has no view.
        homeFragment.requireView().findViewById<RelativeLayout>(R.id.ll_kmy).setBackgroundResource(2131165402)
        homeFragment.requireView().findViewById<TextView>(R.id.tv_kmy_1).setTextColor(homeFragment.resources.getColor(2131034180))
        homeFragment.requireView().findViewById<TextView>(R.id.tv_kmy_2).setTextColor(homeFragment.resources.getColor(2131034180))
        homeFragment.requireView().findViewById<ImageView>(R.id.iv_kmy_down).setImageResource(2131492902)
        homeFragment.subjectType = 1
        // The field is set first, so both the fragment and the saved preference hold 1 when
        // refreshStats runs.
        PrefsUtil.put("subject",homeFragment.subjectType)
        homeFragment.refreshStats()
    }
}
