package app.common.util

import android.view.View

/**
 * Binds a click action to a view.
 */
object ClickBinder {

    fun interface OnClickAction {
        fun onClick()
    }

    fun <T : View> bind(view: T, action: OnClickAction) {
        view.setOnClickListener { action.onClick() }
    }
}
