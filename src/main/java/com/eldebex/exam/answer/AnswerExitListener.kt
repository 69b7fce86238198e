package com.eldebex.exam.answer

import android.view.View
import android.widget.LinearLayout
import app.exam.dialog.ExitDialog
import com.yh.driver.xfjfzn.R
import app.ad.core.runWithAd

class AnswerExitListener(private val activity: AnswerActivity) : ExitDialog.Listener {

    override fun onQuit() {
        // This block runs behind the ad gate, and the countdown is cancelled only when
        // examType is 2.
        activity.runWithAd {
            if (activity.examType == 2) {
                activity.cancelCountdown()
            }
            activity.findViewById<LinearLayout>(R.id.ll_skills_cover_button).visibility = View.GONE
        }
    }

    override fun cancel() {
        if (activity.examType == 2) {
            activity.cancelCountdown()
        }
        // The countdown stops for examType 2 only, before skipNextQuestion(true) runs.
        activity.skipNextQuestion(true)
    }
}
