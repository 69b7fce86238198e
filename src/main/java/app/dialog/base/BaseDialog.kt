/*
 * Base for dialogs that build themselves on creation: subclasses supply a layout and initView, and
 * may override the other hooks. The window width is the ratio times the screen width, e.g. 0.8 on
 * a 1080-pixel screen gives 864 pixels, and the height wraps the content.
 */
package app.dialog.base

import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.yh.driver.xfjfzn.R

/**
 * Base of the app's dialogs: sets the layout from getLayoutId(), sizes the window by
 * getDialogWidthRatio() of the screen width, dims behind it by getDimAmount(), then runs
 * initView().
 */
abstract class BaseDialog<M, P>(activity: Activity) : Dialog(activity, R.style.SimpleTipDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be in place before initView, because subclasses find their views
        // with findViewById.
        setContentView(getLayoutId())
        window?.apply {
            setLayout(
                (context.resources.displayMetrics.widthPixels * getDialogWidthRatio()).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setDimAmount(getDimAmount())
        }
        // onCreate runs once, when the dialog is first shown, so initView wires the views once and
        // not on every show.
        initView()
    }

    override fun show() {
        // The animator starts after super.show(), once the window and its decor view exist. A null
        // animator means the dialog appears without one.
        super.show()
        getEnterAnimator()?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getModel(): M? = null

    open fun getPresenter(): P? = null

    /**
     * 1f takes the full screen width.
     */
    open fun getDialogWidthRatio(): Float = 1f

    /**
     * 0 leaves the background undimmed, 1 hides it fully.
     */
    open fun getDimAmount(): Float = 0.5f

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    open fun createIcon(): View? = null

    open fun createTitle(): View? = null
}
