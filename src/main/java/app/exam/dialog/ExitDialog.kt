/*
 * Shows a quit-confirmation dialog with a banner ad in its container and two buttons, quit and
 * cancel. Each button calls the matching method on the optional Listener and then dismisses the
 * dialog. Model and presenter are both null, so the dialog holds no data of its own.
 */
package app.exam.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yh.driver.xfjfzn.R
import app.ad.core.showBanner
import app.dialog.base.BaseDialog

class ExitDialog(private val activity: Activity) :
    BaseDialog<Void, Void>(activity) {

    /**
     * Optional and may be set at any time before a click; with no listener a click only dismisses.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        // layout resource of the exit dialog
        return 2131427392
    }

    override fun getModel(): Void? {
        return null
    }

    override fun getPresenter(): Void? {
        return null
    }


    override fun initView() {
        activity.showBanner(findViewById<FrameLayout>(R.id.fl_container))
        findViewById<TextView>(R.id.bt_quit).setOnClickListener { onQuitClick(it) }
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener { onCancelClick(it) }

    }


    override fun getDialogWidthRatio(): Float {
        return 0.8f
    }

    /**
     * The listener runs before dismiss, so the callback sees the dialog still showing.
     */
    private fun onQuitClick(view: View) {
        listener?.onQuit()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        listener?.cancel()
        dismiss()
    }

    interface Listener {
        fun onQuit()
        fun cancel()
    }
}
