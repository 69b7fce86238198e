/*
 * Starts FaqActivity with a fixed "title" extra when invoked as a no-argument function, so one
 * screen serves several FAQ topics.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.FaqActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenCommonErrorsAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        AnkoInternals.internalStartActivity(homeFragment.requireActivity(), FaqActivity::class.java, arrayOf("title" to "学法减分常见误区"))
    }
}
