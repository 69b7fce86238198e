/*
 * Shows an exam result as a dialog with a banner ad. The title is chosen as pass or fail from the
 * score, and the time, undoCount, error count and score are written as text. The continue button
 * is shown only when showContinue is true. Continue and submit each call the matching Listener
 * method and then dismiss. All values come from the constructor and are written once in initView.
 */
package app.exam.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yh.driver.xfjfzn.R
import app.ad.core.showBanner
import app.dialog.base.BaseDialog

/**
 * 考试结果对话框
 */
class ResultDialog(
    private val activity: Activity,
    private val time: String,
    private val undoCount: Int,
    private val score: Int,
    private val errorCount: Int,
    private var showContinue: Boolean
) :
    BaseDialog<Void, Void>(activity) {

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        // layout resource of the result dialog
        return 2131427396
    }

    override fun getModel(): Void? {
        return null
    }

    override fun getPresenter(): Void? {
        return null
    }


    override fun initView() {
        activity.showBanner(findViewById<FrameLayout>(R.id.fl_container))
        // The pass threshold is inclusive: a score of 90 gives 考试合格, and 89 gives 考试不合格.
        if (score >= 90) {
            findViewById<TextView>(R.id.tv_title).text = "考试合格"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "考试不合格"
        }
        // The time string is shown as passed in, with no formatting here.
        findViewById<TextView>(R.id.tv_time).text = time
        findViewById<TextView>(R.id.tv_undo_count).text = undoCount.toString()
        findViewById<TextView>(R.id.tv_error_count).text = errorCount.toString()
        findViewById<TextView>(R.id.tv_score).text = score.toString()
        // GONE rather than INVISIBLE, so a hidden continue button takes no layout space. Its click
        // listener is still attached below, but a gone view gets no clicks.
        findViewById<TextView>(R.id.bt_continue).visibility = if (showContinue) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<TextView>(R.id.bt_continue).setOnClickListener { onContinueClick(it) }
        findViewById<TextView>(R.id.bt_submit).setOnClickListener { onSubmitClick(it) }

    }


    override fun getDialogWidthRatio(): Float {
        return 0.8f
    }

    private fun onContinueClick(view: View) {
        listener?.onContinue()
        dismiss()
    }

    /**
     * The listener is called before dismiss, in the same order as continue.
     */
    private fun onSubmitClick(view: View) {
        listener?.onSubmit()
        dismiss()
    }

    interface Listener {
        fun onSubmit()
        fun onContinue()
    }
}
