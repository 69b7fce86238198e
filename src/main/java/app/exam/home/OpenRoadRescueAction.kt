/*
 * Starts RoadRescueActivity from the home fragment's activity with no intent extras.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.RoadRescueActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenRoadRescueAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // This fails if the fragment is detached, because requireActivity throws then.
        AnkoInternals.internalStartActivity(homeFragment.requireActivity(), RoadRescueActivity::class.java, emptyArray())
    }
}
