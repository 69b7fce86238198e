/*
 * Confirmation dialog whose title and message depend on the type passed in: 1 for deleting the
 * user's data, any other value for unregistering the account. Cancel only closes it. Confirm
 * closes it, then calls the listener if one was set.
 */
package app.dialog.main

import android.app.Activity
import android.widget.TextView
import app.dialog.base.BaseDialog
import com.yh.driver.xfjfzn.R

/**
 * Asks to confirm removing the user's data (type 1) or unregistering the account (type 2).
 */
class CancelAccountDialog(activity: Activity, private val type: Int) : BaseDialog<Void, Void>(activity) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * This stays null until setOnConfirmListener is called, and confirm then only closes the
     * dialog.
     */
    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_cancel_account

    override fun getDialogWidthRatio(): Float = 0.8f

    override fun initView() {
        // Any type other than 1, not only 2, gets the unregister wording.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "删除个人数据"
            findViewById<TextView>(R.id.tv_content).text = "删除后，您在本应用中的练习记录和设置将全部清除且无法恢复，确定删除吗？"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "注销账号"
            findViewById<TextView>(R.id.tv_content).text = "注销后，账号及其全部数据将被清除且无法恢复，确定注销吗？"
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog is closed before the listener runs, so whatever the listener opens next
            // does not appear under this dialog.
            dismiss()
            listener?.onConfirm()
        }
    }
}
