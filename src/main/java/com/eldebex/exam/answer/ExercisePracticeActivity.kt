/*
 * Shows a practice entry screen for a driving-test subject chosen by the "subject" intent extra,
 * with a stored accuracy percentage and the selected vehicle type. initView sets the title and
 * wires the clicks, and updateResultViews rereads the preferences whenever the vehicle-type dialog
 * reports a choice. Both action buttons hand subjectType on to AnswerActivity.
 */
package com.eldebex.exam.answer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.exam.dialog.VehicleTypeDialog
import app.common.util.ClickBinder
import app.common.util.PrefsUtil
import app.common.util.TopBarHelper
import com.yh.driver.xfjfzn.R
import com.eldebex.exam.base.BaseActivity
import exam.question.mapper.doneNumberKey
import exam.question.mapper.doneRightKey
import org.jetbrains.anko.startActivity
import java.text.DecimalFormat

class ExercisePracticeActivity : BaseActivity() {

    /**
     * Holds 1 until initView reads the intent; openNextPage forwards whatever value is stored
     * here.
     */
    var subjectType = 1

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        TopBarHelper.setup(this, rlTop)

        // A missing extra gives 1; any value other than 1 or 4 leaves the layout's title text
        // unchanged.
        subjectType = intent.getIntExtra("subject", 1)
        when (subjectType) {
            1 -> {
                findViewById<TextView>(R.id.tv_title).text = "科目一练习"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_title).text = "科目四练习"
            }
        }

        updateResultViews()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }


        // The dialog's callback reruns updateResultViews so the car-type label and accuracy show
        // the new selection.
        ClickBinder.bind<TextView>(findViewById(R.id.tv_car_type), object : ClickBinder.OnClickAction {
            override fun onClick() {
                VehicleTypeDialog(this@ExercisePracticeActivity)
                    .apply {
                        setOnTypeSelectedListener(object : VehicleTypeDialog.OnTypeSelectedListener {
                            override fun onTypeSelected() {
                                updateResultViews()
                            }
                        })
                    }
                    .show()

            }
        })

        // Buttons
        ClickBinder.bind<TextView>(findViewById(R.id.tv_kslx), object : ClickBinder.OnClickAction {
            override fun onClick() {
                openNextPage()
            }
        })
        // Bound to the same action as tv_kslx, so both buttons open the same next page.
        ClickBinder.bind<TextView>(findViewById(R.id.tv_jxlx), object : ClickBinder.OnClickAction {
            override fun onClick() {
                openNextPage()
            }
        })
    }

    private fun onBackClick(view: View) {
        finish()
    }

    @SuppressLint("SetTextI18n")
    fun updateResultViews() {
        // Counters are always read with key 1, whatever subjectType holds.
        val total = PrefsUtil.getInt(doneNumberKey(1), 0)
        val correct = PrefsUtil.getInt(doneRightKey(1), 0)
        // The zero check keeps the division from running with no answers; for example, 5 correct
        // of 8 gives 62.5%.
        if (total > 0) {
            findViewById<TextView>(R.id.tv_accuracy).text =
                DecimalFormat("#0.0").format(correct.toDouble() / total * 100) + "%"
        } else {
            findViewById<TextView>(R.id.tv_accuracy).text = "0%"
        }
        // Restore car type
        findViewById<TextView>(R.id.tv_car_type).text = PrefsUtil.getString("type", "小车")
    }

    fun openNextPage() {
        startActivity<AnswerActivity>("subject_type" to subjectType)
        // Finishing here drops this screen, so leaving AnswerActivity does not return to it.
        finish()
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int =
        R.layout.activity_exercise_practice

}
