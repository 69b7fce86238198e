package lib.countdown.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main thread that ticks every [interval] ms and can be paused and resumed.
 * The time left is measured against SystemClock, so a late tick loses nothing, and time spent
 * paused is not counted.
 */
class CountDownTimer(private val millisInFuture: Long, private val interval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: CountDownListener? = null
    private var remaining = 0L
    private var endTime = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            remaining = endTime - SystemClock.elapsedRealtime()
            if (remaining <= 0) {
                remaining = 0
                running = false
                listener?.onFinish()
            } else {
                listener?.onTick(remaining)
                scheduleTick()
            }
        }
    }

    /** The next tick falls where the time left reaches the next whole interval. */
    private fun scheduleTick() {
        handler.postDelayed(tick, (endTime - SystemClock.elapsedRealtime() - 1) % interval + 1)
    }

    fun setListener(listener: CountDownListener) {
        this.listener = listener
    }

    fun start() {
        handler.removeCallbacks(tick)
        remaining = millisInFuture
        endTime = SystemClock.elapsedRealtime() + remaining
        running = true
        listener?.onTick(remaining)
        scheduleTick()
    }

    fun pause() {
        // At least 1 ms stays when the last tick is due but has not run, so resume() still ends it.
        if (running) remaining = (endTime - SystemClock.elapsedRealtime()).coerceAtLeast(1)
        handler.removeCallbacks(tick)
        running = false
    }

    /** Goes on from where pause() stopped; does nothing if the countdown never ran or ended. */
    fun resume() {
        if (running || remaining <= 0) return
        running = true
        endTime = SystemClock.elapsedRealtime() + remaining
        scheduleTick()
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        running = false
        remaining = 0
        listener?.onCancel()
    }
}
