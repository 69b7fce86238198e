/*
 * Starts FaqActivity from the host fragment's activity; only the "title" extra differs from the
 * other FAQ-opening actions here.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.FaqActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenPolicyGuideAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        AnkoInternals.internalStartActivity(homeFragment.requireActivity(), FaqActivity::class.java, arrayOf("title" to "学法减分政策解读"))
    }
}
