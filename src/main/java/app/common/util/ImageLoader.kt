/*
 * Downloads a picture from a URL in a coroutine and puts it, with rounded corners, into an image
 * view.
 */
package app.common.util

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

object ImageLoader {
    /**
     * Downloads the picture and shows it with rounded corners; a failed download leaves the view
     * as it was.
     */
    fun loadImage(context: Context, url: String?, radius: Float, imageView: ImageView) {
        CoroutineScope(Dispatchers.Main).launch {
            // The download and decoding run on the IO dispatcher. runCatching turns a null or bad
            // URL, or a failed connection, into null. decodeStream also gives null for data that
            // is not an image. In either case the coroutine returns before it touches the view.
            val bitmap = withContext(Dispatchers.IO) {
                runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            } ?: return@launch
            // This runs back on the main dispatcher, and the corner radius is in pixels.
            imageView.setImageDrawable(
                RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply { cornerRadius = radius }
            )
        }
    }
}
