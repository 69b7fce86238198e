package lib.countdown.timer

import android.os.Handler
import android.os.Looper

/**
 * A countdown on the main thread that ticks every [interval] ms and can be paused and resumed.
 */
class CountDownTimer(private val millisInFuture: Long, private val interval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: CountDownListener? = null
    private var remaining = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            remaining -= interval
            if (remaining <= 0) {
                remaining = 0
                running = false
                listener?.onFinish()
            } else {
                listener?.onTick(remaining)
                handler.postDelayed(this, interval)
            }
        }
    }

    fun setListener(listener: CountDownListener) {
        this.listener = listener
    }

    fun start() {
        handler.removeCallbacks(tick)
        remaining = millisInFuture
        running = true
        listener?.onTick(remaining)
        handler.postDelayed(tick, interval)
    }

    fun pause() {
        handler.removeCallbacks(tick)
        running = false
    }

    /** Goes on from where pause() stopped; does nothing if the countdown never ran or ended. */
    fun resume() {
        if (running || remaining <= 0) return
        running = true
        handler.postDelayed(tick, interval)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        running = false
        remaining = 0
        listener?.onCancel()
    }
}
