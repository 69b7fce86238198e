/*
 * Shows the outcome of a finished exam: time used, score and a pass or fail label, all read from
 * intent extras. Two buttons each start AnswerActivity for the subject stored under the "subject"
 * preference (default 1) and then close this screen, so the result page is not returned to.
 */
package com.eldebex.exam.answer

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.ClickBinder
import app.common.util.PrefsUtil
import app.common.util.TopBarHelper
import com.eldebex.exam.base.BaseActivity
import com.yh.driver.xfjfzn.R

class ExamResultActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_exam_result

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        TopBarHelper.setup(this, rlTop)

        val remainingTime = intent.getLongExtra("remainingTime", 0L)
        // Time used is 2700 seconds minus the remaining seconds; for example, 600 remaining gives
        // 2100, shown as "35分00秒". A missing extra counts as 0, so the full 45 minutes is shown.
        findViewById<TextView>(R.id.tv_use_time).text = formatTime(45 * 60 - remainingTime)

        val score = intent.getIntExtra("score", 0)
        findViewById<TextView>(R.id.tv_score).text = score.toString()

        // Pass needs at least 90; a missing score defaults to 0 and shows as a fail.
        if (score >= 90) {
            findViewById<TextView>(R.id.tv_result).text = "及格"
        } else {
            findViewById<TextView>(R.id.tv_result).text = "不及格"
        }

        findViewById<android.widget.ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val tvqtslx = findViewById<TextView>(R.id.tv_qtslx)
        ClickBinder.bind(tvqtslx, object : ClickBinder.OnClickAction {
            override fun onClick() {
                val intent = Intent(this@ExamResultActivity, AnswerActivity::class.java)
                intent.putExtra("subject_type", PrefsUtil.getInt("subject", 1))
                startActivity(intent)
                finish()
            }
        })

        // Unlike the button above, this one passes exam_type 2 and sort_type "rand", the same
        // extras the mock exam start button sends.
        val tvcxk = findViewById<TextView>(R.id.tv_cxk)
        ClickBinder.bind(tvcxk, object : ClickBinder.OnClickAction {
            override fun onClick() {
                val intent = Intent(this@ExamResultActivity, AnswerActivity::class.java)
                intent.putExtra("exam_type", 2)
                intent.putExtra("subject_type", PrefsUtil.getInt("subject", 1))
                intent.putExtra("sort_type", "rand")
                startActivity(intent)
                finish()
            }
        })
    }

    override fun showNotice() {}

    /**
     * Splits whole seconds into minutes and zero-padded seconds; for example, 125 gives "2分05秒".
     */
    fun formatTime(totalSeconds: Long): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%d分%02d秒", minutes, seconds)
    }
}
