/*
 * Custom view that draws a grey full ring, then a blue arc from the top going clockwise. setMax
 * and setCurrent store their value and call invalidate, so onDraw runs again with the new sweep.
 */
package com.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring whose filled arc is current / max of the full circle.
 */
class ProgressRing(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var max = 100
    private var current = 0
    /**
     * The stroke is 6 dp in pixels, e.g. 18 px at density 3.
     */
    private val stroke = 6 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    private val bounds = RectF()

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun setCurrent(current: Int) {
        this.current = current
        invalidate()
    }

    /** The filled angle in degrees, 0 when max is not positive. */
    fun sweepAngle(): Float = if (max > 0) 360f * current.coerceIn(0, max) / max else 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring is inset by half the stroke on each side, so the stroke's outer edge meets the
        // view's edge instead of being clipped.
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        paint.color = Color.parseColor("#E6E6E6")
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#0072E3")
        // sweepAngle clamps current into 0..max, so 30 of 120 gives 90 degrees and 150 of 120
        // gives a full 360.
        canvas.drawArc(bounds, -90f, sweepAngle(), false, paint)
    }
}
