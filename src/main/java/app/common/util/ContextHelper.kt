package app.common.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

/**
 * Holds the application context for the helpers, and saves pictures to the gallery.
 */
object ContextHelper {
    lateinit var app: Context

    /**
     * Writes the bitmap to the gallery as a PNG and tells the user whether it worked.
     */
    fun saveBitmap(activity: Activity, bitmap: Bitmap?) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "xfjfzn_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val saved = bitmap != null && runCatching {
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            activity.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
        ToastUtil.show(if (saved) "图片已保存到相册" else "图片保存失败")
    }
}
