/*
 * Shows the message as a short toast, using the application context that App sets.
 */
package app.common.util

import android.widget.Toast

object ToastUtil {
    fun show(message: String?) {
        Toast.makeText(ContextHelper.app, message, Toast.LENGTH_SHORT).show()
    }
}
