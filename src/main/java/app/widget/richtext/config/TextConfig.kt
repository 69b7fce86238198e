package app.widget.richtext.config

import com.view.text.config.Type

/**
 * One element put before a text: for [Type.IMAGE], the image [imageRes] at [size] sp high.
 */
class TextConfig(val type: Type) {
    var imageRes: Int = 0
    var size: Int = 0
}
