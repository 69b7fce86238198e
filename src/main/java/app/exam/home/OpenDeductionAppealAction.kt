/*
 * Starts FaqActivity from the fragment's host activity, passing a fixed "title" extra.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.FaqActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenDeductionAppealAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached to an activity.
        AnkoInternals.internalStartActivity(homeFragment.requireActivity(), FaqActivity::class.java, arrayOf("title" to "学法减分被驳回"))
    }
}
