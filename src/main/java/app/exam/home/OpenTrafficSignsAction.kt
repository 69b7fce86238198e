package app.exam.home

import com.eldebex.exam.answer.FFDTGVCXVBHBB
import intent.router.IntentRouter

class OpenTrafficSignsAction(private val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        // The title and image resource are passed as extras for the target screen.
        IntentRouter.start(f.requireActivity(), FFDTGVCXVBHBB::class.java, "title" to "交通标志", "pic" to 2131492872)
    }
}
