/*
 * Builds the settings tab of the main screen: a push switch, version check, feedback and about
 * pages, web pages for the agreements, and two ways to cancel the account. initView sets a
 * one-shot flag that the next onResume reads to show a banner ad, and initData wires every row.
 * Almost every click action runs inside runWithAd before it takes effect. Both account-cancel
 * paths end in the same exitRunnable, posted on a main-thread handler, which turns push off and
 * logs the user out.
 */
package app.ui.main.mine

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.umeng.analytics.MobclickAgent
import com.yh.driver.xfjfzn.R

import kotlinx.coroutines.Job

import app.common.util.PrefsUtil
import app.base.main.LoginManager
import app.common.util.TopBarHelper
import app.common.util.ClickBinder
import app.common.util.JsonHelper
import common.ui.widget.dialog.privacy.agreement.PrivacyDialog
import app.dialog.main.TipDialog
import app.dialog.main.CancelAccountDialog
import app.common.util.ChannelUtil
import app.ad.core.runWithAd
import app.ad.core.showBanner
import app.push.main.PushManager
import app.ui.base.fragment.BaseFragment
import app.web.launcher.WebLauncher
import com.eldebex.exam.about.AboutActivity
import com.eldebex.exam.about.FeedbackActivity

import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Dialogs are created on first use and then reused, so repeated taps show the same instance
     * instead of stacking new ones.
     */
    private var privacyDialog: PrivacyDialog? = null
    private var accountDialog: CancelAccountDialog? = null

    private var cancelDialog: CancelAccountDialog? = null

    private var tipDialog: TipDialog? = null

    private var job1: Job? = null
    private var job2: Job? = null

    override fun onDestroy() {
        super.onDestroy()
        job1?.cancel()
        job2?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // initView sets this flag to true, so the first resume after it shows the banner and
        // clears the flag; later resumes skip the banner until the view is set up again.
        if (
            PrefsUtil.getBoolean("isFirst4")
        ) {
            PrefsUtil.putBoolean("isFirst4", false)
            requireActivity().showBanner(
                requireView().findViewById<FrameLayout>(R.id.fy_mine)
            )
        }
    }

    /**
     * The confirm listener is set again on each call, so a reused dialog always posts the same
     * exitRunnable.
     */
    fun showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = CancelAccountDialog(requireActivity(), 1)
        }
        cancelDialog!!.setOnConfirmListener(object : CancelAccountDialog.OnConfirmListener {
            override fun onConfirm() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the three seconds in the toast, so the user sees the
                // message before the logout runs.
                handler.postDelayed(exitRunnable, 3000)
            }
        })
        cancelDialog!!.show()
    }

    //用户注销后退出App
    private val exitRunnable = Runnable {
        // Clearing every pending callback first means a second confirm during the delay cannot run
        // the logout twice.
        handler.removeCallbacksAndMessages(null)
        // The stored push flag and the push service are both turned off, so the switch in initData
        // reads as off next time.
        PrefsUtil.putBoolean("isPush",false)
        PushManager.setEnabled(false)
        LoginManager.instance().logout()
    }
    /**
     * Built on the main looper, so exitRunnable runs on the UI thread. It is declared after
     * exitRunnable, but the lambda only reads it when it runs, after construction.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun initData() {
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not toggle push.
        requireView().findViewById<CheckBox>(R.id.iv_switch).isChecked = PrefsUtil.getBoolean("isPush",false)
        requireView().findViewById<CheckBox>(R.id.iv_switch).setOnCheckedChangeListener { _, isChecked ->
            requireActivity().runWithAd {
                // Each branch keeps the saved preference and PushManager in step, so the flag read
                // on the next load matches the real push state.
                if (isChecked) {
                    PrefsUtil.putBoolean("isPush",true)
                    PushManager.setEnabled(true)
                } else {
                    PrefsUtil.putBoolean("isPush",false)
                    PushManager.setEnabled(false)
                }
            }
        }
        // Shows the installed versionName with a V prefix, so a versionName of 1.2.0 reads as
        // V1.2.0.
        requireView().findViewById<TextView>(R.id.tv_code).text = "V" + requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
        ClickBinder.bind(requireView().findViewById<ConstraintLayout>(R.id.cl_version), object :ClickBinder.OnClickAction{
            override fun onClick() {
                MobclickAgent.onEvent(requireActivity(),"jcgx")
                requireActivity().runWithAd {
                    JsonHelper.checkUpdate(requireActivity())
                }
            }
        })
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.cl_opinion), object :ClickBinder.OnClickAction{
            override fun onClick() {
                MobclickAgent.onEvent(requireActivity(),"feedback")
                requireActivity().runWithAd {
                   requireActivity().startActivity<FeedbackActivity>()
                }
            }
        })
        ClickBinder.bind(requireView().findViewById<ConstraintLayout>(R.id.cl_about), object :ClickBinder.OnClickAction{
            override fun onClick() {
                // This row logs the same event name as the feedback row, so the two taps cannot be
                // told apart in the analytics data.
                MobclickAgent.onEvent(requireActivity(),"feedback")
                requireActivity().runWithAd {
                    requireActivity().startActivity<AboutActivity>()
                }
            }
        })
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.rl_xy), object :ClickBinder.OnClickAction{
            override fun onClick() {
                MobclickAgent.onEvent(requireActivity(),"user_agreement")
                requireActivity().runWithAd {
                    // The page address is not fixed here but read from preferences under a key, so
                    // it comes from whatever stored that value earlier.
                    WebLauncher.openWebPage(requireActivity(), PrefsUtil.getString("user_agreement"), "用户协议")
                }
            }

        })
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.cl_privacy), object :ClickBinder.OnClickAction{
            override fun onClick() {
                MobclickAgent.onEvent(requireActivity(),"privacy")
                requireActivity().runWithAd {
                    // The dialog is created inside the ad callback on first use, so no dialog
                    // exists until the row is tapped.
                    if (privacyDialog == null) privacyDialog = PrivacyDialog(requireActivity())
                    privacyDialog!!.show()
                }
            }

        })
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object :ClickBinder.OnClickAction{
            override fun onClick() {
                requireActivity().runWithAd {
                    WebLauncher.openWebPage(requireActivity(), PrefsUtil.getString("sdk_list_agreement"), "第三方SDK列表")
                }
            }
        })
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object :ClickBinder.OnClickAction{
            override fun onClick() {
                requireActivity().runWithAd {
                    WebLauncher.openWebPage(requireActivity(), PrefsUtil.getString("detailed_list_agreement"), "个人信息收集清单")
                }
            }
        })
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user), object :ClickBinder.OnClickAction{
            override fun onClick() {
                requireActivity().runWithAd {
                    showCancelDialog()
                }
            }

        })
        // On channels whose name contains this substring the row is hidden. Its click handler is
        // still bound below but cannot be reached while the row is gone.
        if (ChannelUtil.getChannel(requireActivity()).contains("vivo")) {
            requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist).visibility = View.GONE
        }
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist), object :ClickBinder.OnClickAction{
            override fun onClick() {
                requireActivity().runWithAd {
                    // The confirm listener is attached only when the tip dialog is first built, so
                    // the chain of tip dialog, then cancel dialog, then delayed exit is set up
                    // once and reused.
                    if (tipDialog == null) {
                        tipDialog = TipDialog(
                            requireActivity(),
                            "是否确认注销APP账号",
                            "确认注销",
                            "取消"
                        )
                        tipDialog!!.setOnConfirmListener {
                            if (accountDialog == null) {
                                accountDialog = CancelAccountDialog(requireActivity(), 2)
                            }
                            accountDialog!!.setOnConfirmListener(object : CancelAccountDialog.OnConfirmListener {
                                override fun onConfirm() {
                                    Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                                    handler.postDelayed(exitRunnable, 3000)
                                }
                            })
                            accountDialog!!.show()
                        }
                        // The tip dialog can be dismissed by touching outside it, which skips the
                        // second dialog entirely.
                        tipDialog!!.setCloseOnWindowTouch(true)
                    }
                    tipDialog!!.show()
                }
            }
        })
    }

    override fun initView() {
        PrefsUtil.putBoolean("isFirst4", true)
        TopBarHelper.setup(requireActivity(), requireView().findViewById(R.id.rl_top))
        TopBarHelper.setLightStatusBar(requireActivity(), true)
        // Assigning rather than OR-ing the flag leaves underline as the only paint flag on this
        // text.
        requireView().findViewById<TextView>(R.id.tv_setting_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_setting_bah), object :ClickBinder.OnClickAction{
            override fun onClick() {
                requireActivity().runWithAd {
                    val url = "https://beian.miit.gov.cn/#/Integrated/index"
                    // An implicit ACTION_VIEW intent with the fixed page address, so the system
                    // picks a browser to open the external site.
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
            }
        })
    }

}
