/*
 * Collects a feedback message, an 11-digit phone contact and a feedback category from the user,
 * builds a FeedbackRequest and hands it to FeedbackViewModel for submission. initView wires all
 * listeners, and the category RadioGroup updates the shared feedbackType field, which
 * onSubmitClick later copies into the request. The view model's submitResult LiveData ends the
 * flow: each emitted message is toasted and the activity finishes. A separate contact dialog is
 * built lazily, reused, and lets the user copy a fixed number to the clipboard.
 */
package com.eldebex.exam.about

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.appvm.viewmodel.FeedbackViewModel
import com.exam.model.FeedbackRequest
import com.yh.driver.xfjfzn.R
import com.drivingapp.exam.base.BaseVmActivity

import app.common.util.PrefsUtil
import app.common.util.ToastUtil
import app.common.util.DeviceUtil
import app.common.util.TopBarHelper
import common.helper.util.AdHelper

import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {

    /**
     * Stays null until the first showContactDialog call, then is reused, so onDialogCloseClick
     * depends on only being reachable from the shown dialog.
     */
    var feedbackDialog: Dialog? = null
    /**
     * Category code sent with the request. onFeedbackTypeChanged sets it to 3, 1, 2 or 99, and it
     * starts at 1, the same code that rb_jy sets.
     */
    var feedbackType = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun createViewModel(): FeedbackViewModel {
        // Resolved through Koin with no qualifier and no parameters.
        return getViewModel(FeedbackViewModel::class, null, null)
    }

    override fun onSetupExtras() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stored every time the view is built; nothing in this class reads it back.
        PrefsUtil.put("isFirst4", true)
        //顶部栏适配
        TopBarHelper.setup(this, findViewById<ConstraintLayout>(R.id.rl_top))

        TopBarHelper.setLightStatusBar(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onCloseClick(it) }

        //监听意见输入达到200 提示
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current text rather than s. The toast fires on every change
                // while the length is at least 200, including deletions, and nothing here shortens
                // the text.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtil.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId -> onFeedbackTypeChanged(group, checkedId) }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener { onSubmitClick(it) }

        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { onContactServiceClick(it) }

    }

    override fun observeState() {
        // Every emitted result string is shown and then closes the screen, so a single submission
        // ends the activity whatever the message says.
        viewModel.submitResult.observe(this) { result ->
            onSubmitResult(result)
        }
    }




    /**
     * Validation runs in two stages. First, the untrimmed phone text must be exactly 11 characters
     * and pass AdHelper.isValidPhone, or the phone error toast shows. Then the trimmed idea and
     * phone must be non-blank. Example: with a valid phone and an idea of three spaces, the idea
     * trims to empty, so the second toast shows and nothing is sent.
     */
    fun onSubmitClick(view: View?) {
        // 手机号必须为11位且格式正确
        if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 && AdHelper.isValidPhone(
                findViewById<EditText>(R.id.et_phone).text.toString()
            )
        ) {
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString()
                    .trim { it <= ' ' }) && !TextUtils.isEmpty(
                    findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
                && findViewById<EditText>(R.id.et_phone).text.toString().length == 11
            ) {
                //提交数据到后台的feed
                val feed = FeedbackRequest().apply {
                    appSource = "xfjfzn"
                    appVersion = packageManager.getPackageInfo(packageName, 0).versionName
                    deviceId = DeviceUtil.deviceId()
                    // The predicate it <= ' ' strips leading and trailing characters up to and
                    // including space, so "  hi\n" becomes "hi".
                    content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                    contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                    // Qualified with the activity label because inside apply the bare name would
                    // resolve to the request's own feedbackType property.
                    feedbackType = this@FeedbackActivity.feedbackType
                }
                viewModel.submitFeedback(feed)
            } else {
                ToastUtil.show("反馈内容或者联系人不能为空")
            }
        } else {
            ToastUtil.show("请输入正确的手机号码")
        }
    }

    // 提示提交结果并关闭页面
    private fun onSubmitResult(result: String) {
        ToastUtil.show(result)
        finish()
    }

    fun onCloseClick(view: View?) {
        finish()
    }

    fun onBackClick(view: View?) {
        finish()
    }



    fun onContactServiceClick(view: View?) {
        showContactDialog()
    }

    fun showContactDialog() {
        // The Dialog is created only once, with the SimpleTipDialog style.
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.SimpleTipDialog)
        }
        // The content view and both listeners are set again on every call, so the reused dialog
        // gets a fresh layout each time it opens.
        feedbackDialog!!.setContentView(R.layout.dialog_kf)
        feedbackDialog!!.findViewById<View>(R.id.iv_close).setOnClickListener { onDialogCloseClick(it) }
        feedbackDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener { copyContactNumber(it) }
        feedbackDialog!!.setCanceledOnTouchOutside(true)
        feedbackDialog!!.show()
    }

    fun onDialogCloseClick(view: View?) {
        feedbackDialog!!.dismiss()
    }

    fun copyContactNumber(view: View?) {
        val phoneNumber = "123456789"
        // Puts phoneNumber on the clipboard as plain text under the "Label" description, then
        // confirms with a short toast using the application context.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", phoneNumber)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    // 处理反馈类型变化
    private fun onFeedbackTypeChanged(group: RadioGroup, checkedId: Int) {
        // Each branch sets the category code and recolours all four buttons, giving the checked
        // one the first colour resource and the other three the second. An id outside these four
        // leaves both the code and the colours unchanged.
        when (checkedId) {
            R.id.rb_gz -> {
                feedbackType = 3
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(2131034165))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(2131034167))
            }

            R.id.rb_jy -> {
                feedbackType = 1
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(2131034165))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(2131034167))
            }

            R.id.rb_ts -> {
                feedbackType = 2
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(2131034165))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(2131034167))
            }

            R.id.rb_qt -> {
                feedbackType = 99
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(2131034167))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(2131034165))
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // This flag is written on every pause, not only when the screen is finishing.
        PrefsUtil.put("isFirst_main", true)
    }

}
