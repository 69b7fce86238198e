package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.MockExamActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Opens the mock exam for the subject currently selected on the home page.
 */
class OpenSubjectPageAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // subjectType is read on each click, so the current home-page selection is sent, not one
        // captured at construction.
        AnkoInternals.internalStartActivity(
            homeFragment.requireActivity(),
            MockExamActivity::class.java,
            arrayOf("subject" to homeFragment.subjectType)
        )
    }
}
