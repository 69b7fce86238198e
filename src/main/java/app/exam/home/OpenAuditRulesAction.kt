/*
 * Opens the FAQ screen from the home fragment's activity, passing a fixed Chinese title as the
 * "title" intent extra.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.FaqActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenAuditRulesAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached.
        AnkoInternals.internalStartActivity(
            homeFragment.requireActivity(),
            FaqActivity::class.java,
            arrayOf("title" to "了解平台审核规定")
        )
    }
}
