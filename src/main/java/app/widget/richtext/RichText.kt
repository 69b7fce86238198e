/*
 * Extension that prepends an image to a TextView's current text, scaled to a height given in sp.
 * It returns at once unless the type is IMAGE or if the drawable cannot be found.
 */
package app.widget.richtext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.widget.richtext.config.TextConfig
import com.view.text.config.Type

/**
 * Puts the configured image before the text view's current text.
 */
fun TextView.richText(config: TextConfig) {
    if (config.type != Type.IMAGE) return
    val drawable = ContextCompat.getDrawable(context, config.imageRes) ?: return
    val height = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, config.size.toFloat(), resources.displayMetrics
    ).toInt()
    // The width keeps the drawable's aspect ratio: a 40×20 drawable drawn 20 px high becomes 40 px
    // wide.
    val width = if (drawable.intrinsicHeight > 0) drawable.intrinsicWidth * height / drawable.intrinsicHeight else height
    drawable.setBounds(0, 0, width, height)
    // Two spaces go in front, and the image replaces the first. Each call prepends another image.
    val text = SpannableStringBuilder("  ").append(text)
    text.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}
