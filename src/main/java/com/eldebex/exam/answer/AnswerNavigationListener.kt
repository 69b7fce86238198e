/*
 * Turns question-grid picks and previous/next taps into changes of the activity's currentIndex,
 * then redraws the question and the counter. Each handler refreshes the nav buttons once before
 * checking bounds and again after a move.
 */
package com.eldebex.exam.answer

import android.widget.TextView
import app.exam.dialog.QuestionNavDialog
import com.yh.driver.xfjfzn.R

class AnswerNavigationListener(private val activity: AnswerActivity) : QuestionNavDialog.NavigationListener {

    override fun onItemSelected(position: Int) {
        activity.updateNavButtons()
        // A position at or past questionCount leaves the index unchanged.
        if (position < activity.questionCount) {
            activity.currentIndex = position
            activity.showQuestion()
            // The counter is 1-based: index 4 of 20 questions shows 5/20.
            activity.findViewById<TextView>(R.id.tv_menu).text = "${activity.currentIndex + 1}/${activity.questionCount}"
            activity.updateNavButtons()
        }
    }

    override fun onNext() {
        activity.updateNavButtons()
        // The last question is the upper bound: with 20 questions, index 19 does not advance.
        if (activity.currentIndex < activity.questionCount - 1) {
            activity.currentIndex++
            activity.showQuestion()
            activity.findViewById<TextView>(R.id.tv_menu).text = "${activity.currentIndex + 1}/${activity.questionCount}"
            activity.updateNavButtons()
        }
    }

    override fun onPrevious() {
        activity.updateNavButtons()
        // Index 0 is the lower bound, so Previous on the first question does nothing.
        if (activity.currentIndex > 0) {
            activity.currentIndex--
            activity.showQuestion()
            activity.findViewById<TextView>(R.id.tv_menu).text = "${activity.currentIndex + 1}/${activity.questionCount}"
            activity.updateNavButtons()
        }
    }

    override fun onDismiss() {
        activity.cancelCountdown()
        // Opening the grid paused the exam timer; practice never started it, so this does nothing there.
        activity.countDownTimer.resume()
    }
}
