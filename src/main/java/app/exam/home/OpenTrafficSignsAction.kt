/*
 * Starts ImageViewActivity with a fixed "title" extra and a fixed integer "pic" extra.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.ImageViewActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenTrafficSignsAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Both extras are constants, so every invocation opens the same screen.
        AnkoInternals.internalStartActivity(homeFragment.requireActivity(), ImageViewActivity::class.java, arrayOf("title" to "交通标志", "pic" to 2131492872))
    }
}
