/*
 * Mock exam entry screen for the subject given in the "subject" extra. It shows the chosen vehicle
 * type and an accuracy figure from stored counters, and two buttons that open AnswerActivity
 * inside runWithAd. The subject field is read once in initView and used later by both button
 * handlers. Choosing a vehicle type in VehicleTypeDialog re-runs updateAccuracy, which refreshes
 * the type labels and the accuracy from preferences.
 */
package com.eldebex.exam.answer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import com.eldebex.exam.base.BaseActivity
import com.yh.driver.xfjfzn.R
import app.ad.core.runWithAd
import app.exam.dialog.VehicleTypeDialog
import exam.question.mapper.doneNumberKey
import exam.question.mapper.doneRightKey
import app.common.util.ClickBinder
import app.common.util.PrefsUtil
import app.common.util.TopBarHelper
import java.text.DecimalFormat

class MockExamActivity : BaseActivity() {
    /**
     * Defaults to 1 if the extra is missing; both start buttons send it on as subject_type.
     */
    private var subject: Int = 1

    override fun getLayoutId(): Int = R.layout.activity_mock_exam

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        TopBarHelper.setup(this, rlTop)

        subject = intent.getIntExtra("subject", 1)
        // Only subjects 1 and 4 get a title; any other value keeps the layout's own title text.
        when {
            subject == 1 -> findViewById<TextView>(R.id.tv_title).text = "科目一模拟考试"
            subject == 4 -> findViewById<TextView>(R.id.tv_title).text = "科目四模拟考试"
        }

        updateAccuracy()

        findViewById<android.widget.ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val tvCarType = findViewById<TextView>(R.id.tv_car_type)
        ClickBinder.bind(tvCarType, object : ClickBinder.OnClickAction {
            override fun onClick() {
                val dialog = VehicleTypeDialog(this@MockExamActivity)
                dialog.setOnTypeSelectedListener(object : VehicleTypeDialog.OnTypeSelectedListener {
                    // Re-reads the "type" preference and counters so the labels match after a
                    // selection.
                    override fun onTypeSelected() {
                        updateAccuracy()
                    }
                })
                dialog.show()
            }
        })

        val tvzlxyx = findViewById<TextView>(R.id.tv_zlxyx)
        ClickBinder.bind(tvzlxyx, object : ClickBinder.OnClickAction {
            override fun onClick() {
                // The launch and finish happen only inside the block handed to runWithAd, not
                // directly in the click.
                this@MockExamActivity.runWithAd {
                    val intent = Intent(this@MockExamActivity, AnswerActivity::class.java)
                    intent.putExtra("subject_type", subject)
                    startActivity(intent)
                    finish()
                }
            }
        })

        val tvksks = findViewById<TextView>(R.id.tv_ksks)
        ClickBinder.bind(tvksks, object : ClickBinder.OnClickAction {
            override fun onClick() {
                this@MockExamActivity.runWithAd {
                    val intent = Intent(this@MockExamActivity, AnswerActivity::class.java)
                    // exam_type 2 with random sort marks the timed exam, unlike the practice
                    // button above, which sends only the subject.
                    intent.putExtra("exam_type", 2)
                    intent.putExtra("subject_type", subject)
                    intent.putExtra("sort_type", "rand")
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    override fun showNotice() {
        val color = resources.getColor(R.color.notice_bg)
        val spannableString = SpannableString("出题标准：模拟考试下不能修改答案，每错一题扣一分，错题累计超过10道，考试不用过，系统自动提醒交卷。")
        // Colours characters 0 to 4, the "出题标准：" label, leaving the rest in the default text
        // colour.
        spannableString.setSpan(ForegroundColorSpan(color), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_ctbz).text = spannableString
    }

    private fun updateTestType() {
        findViewById<TextView>(R.id.tv_car_type).text = PrefsUtil.getString("type", "小车")
        // A stored value outside these four leaves tv_test_type unchanged, while tv_car_type still
        // shows it.
        when (PrefsUtil.getString("type", "小车")) {
            "客车" -> findViewById<TextView>(R.id.tv_test_type).text = "客车（A1/A3/B1）"
            "小车" -> findViewById<TextView>(R.id.tv_test_type).text = "小车（C1/C2/C3）"
            "货车" -> findViewById<TextView>(R.id.tv_test_type).text = "货车（A2/B2）"
            "摩托车" -> findViewById<TextView>(R.id.tv_test_type).text = "摩托车（D/E/F）"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateAccuracy() {
        updateTestType()
        // Both keys are built with the fixed argument 2, so the same counters are read whichever
        // subject is open.
        val totalKey = doneNumberKey(2)
        val correctKey = doneRightKey(2)
        // This check avoids dividing by zero. For example, 45 correct of 50 done gives 90.0%.
        if (PrefsUtil.getInt(totalKey, 0) > 0) {
            val df = DecimalFormat("#0.0")
            val accuracy = df.format(PrefsUtil.getInt(correctKey, 0).toDouble() / PrefsUtil.getInt(totalKey, 0) * 100)
            findViewById<TextView>(R.id.tv_accuracy).text = "${accuracy}%"
        } else {
            // With nothing answered yet, this shows "0%" with no decimal place, unlike the
            // formatted branch.
            findViewById<TextView>(R.id.tv_accuracy).text = "0%"
        }
    }
}
