/*
 * Two-button question dialog. The title and both button labels come from the constructor and go
 * into the views in initView. Confirm runs an optional lambda kept in a field.
 */
package app.dialog.main

import android.app.Activity
import android.widget.TextView
import app.dialog.base.BaseDialog
import com.yh.driver.xfjfzn.R

/**
 * A question with a confirm and a cancel button. Either button closes the dialog; confirm then
 * runs the confirm listener.
 */
class TipDialog(
    activity: Activity,
    private val title: String,
    private val confirmText: String,
    private val cancelText: String
) : BaseDialog<Void, Void>(activity) {

    /**
     * This stays null unless setOnConfirmListener is called. It is read only when confirm is
     * clicked, so it can be set before or after show().
     */
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    /**
     * This only affects taps outside the dialog. Passing false leaves the back key still able to
     * cancel it.
     */
    fun setCloseOnWindowTouch(close: Boolean) {
        setCanceledOnTouchOutside(close)
    }

    override fun getLayoutId(): Int = R.layout.dialog_tip

    override fun getDialogWidthRatio(): Float = 0.8f

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).text = confirmText
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
