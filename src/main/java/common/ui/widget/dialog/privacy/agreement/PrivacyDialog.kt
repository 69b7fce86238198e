package common.ui.widget.dialog.privacy.agreement

import android.app.Activity
import android.widget.TextView
import app.common.util.PrefsUtil
import app.dialog.base.BaseDialog
import app.web.launcher.WebLauncher
import com.yh.driver.xfjfzn.R

/**
 * The user agreement and privacy policy consent. Its two links open the addresses the splash
 * screen stored; agree and disagree close it and tell the callback, if any.
 */
class PrivacyDialog(private val activity: Activity) : BaseDialog<Void, Void>(activity) {

    abstract class PrivacyCallback {
        abstract fun onAgree()
        abstract fun onDisagree()
    }

    private var callback: PrivacyCallback? = null

    companion object {
        /** Shows the consent dialog; it can only be left through agree or disagree. */
        fun show(activity: Activity, callback: PrivacyCallback) {
            val dialog = PrivacyDialog(activity)
            dialog.callback = callback
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_privacy

    override fun getDialogWidthRatio(): Float = 0.85f

    override fun initView() {
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            WebLauncher.openWebPage(activity, PrefsUtil.getString("user_agreement"), "用户协议")
        }
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            WebLauncher.openWebPage(activity, PrefsUtil.getString("privacy_agreement"), "隐私政策")
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            callback?.onAgree()
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            callback?.onDisagree()
        }
    }
}
