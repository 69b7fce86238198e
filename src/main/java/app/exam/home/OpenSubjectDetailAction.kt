package app.exam.home

import com.eldebex.exam.answer.FFDTGVCXVBHBD
import intent.router.IntentRouter

class OpenSubjectDetailAction(private val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Sends whatever subject type is current, so it follows the last selection.
        IntentRouter.start(f.requireActivity(), FFDTGVCXVBHBD::class.java, "subject" to f.getSubjectType())
    }
}
