/*
 * Callbacks from CountDownTimer: time left at each tick, cancel, and the end.
 */
package lib.countdown.timer

interface CountDownListener {
    fun onTick(millisUntilFinished: Long)
    fun onCancel()
    fun onFinish()
}
