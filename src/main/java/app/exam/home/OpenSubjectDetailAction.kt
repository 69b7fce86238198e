/*
 * Starts ExercisePracticeActivity from the host activity, passing the fragment's current
 * subjectType as the "subject" extra.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import com.eldebex.exam.answer.ExercisePracticeActivity
import org.jetbrains.anko.internals.AnkoInternals

class OpenSubjectDetailAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // subjectType is read at invoke time, so later changes to it are passed through.
        AnkoInternals.internalStartActivity(homeFragment.requireActivity(), ExercisePracticeActivity::class.java, arrayOf("subject" to homeFragment.subjectType))
    }
}
