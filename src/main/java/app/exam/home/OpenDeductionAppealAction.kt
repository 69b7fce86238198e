package app.exam.home

import com.eldebex.exam.answer.FFDTGVCXVBHBC
import intent.router.IntentRouter

class OpenDeductionAppealAction(private val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Only a title extra is passed, and this screen gets no subject type.
        IntentRouter.start(f.requireActivity(), FFDTGVCXVBHBC::class.java, "title" to "学法减分被驳回")
    }
}
