// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin made for
// activity_answer (the plugin is not available): each is findViewById of the id of its name.
package kotlinx.android.synthetic.main.activity_answer

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.yh.driver.xfjfzn.R

/**
 * Each getter calls findViewById on every access and keeps no cache. The Kotlin Android Extensions
 * plugin instead caches the looked-up views for each activity.
 */
val Activity.rl_answer_toolbar: RelativeLayout get() = findViewById(R.id.rl_answer_toolbar)
val Activity.recycle_view: RecyclerView get() = findViewById(R.id.recycle_view)
val Activity.iv_answer_back: ImageView get() = findViewById(R.id.iv_answer_back)
val Activity.tv_multiple_submit: TextView get() = findViewById(R.id.tv_multiple_submit)
val Activity.tv_skills_cover_button: TextView get() = findViewById(R.id.tv_skills_cover_button)
val Activity.ll_skills_cover_button: LinearLayout get() = findViewById(R.id.ll_skills_cover_button)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
val Activity.ll_menu_submit: LinearLayout get() = findViewById(R.id.ll_menu_submit)
val Activity.tv_menu: TextView get() = findViewById(R.id.tv_menu)
val Activity.tv_pre: TextView get() = findViewById(R.id.tv_pre)
val Activity.tv_next: TextView get() = findViewById(R.id.tv_next)
val Activity.tv_answer_title: TextView get() = findViewById(R.id.tv_answer_title)
val Activity.cl_answer_result: ConstraintLayout get() = findViewById(R.id.cl_answer_result)
val Activity.tv_answer_result: TextView get() = findViewById(R.id.tv_answer_result)
val Activity.tv_correct_answer: TextView get() = findViewById(R.id.tv_correct_answer)
val Activity.tv_you_selected: TextView get() = findViewById(R.id.tv_you_selected)
val Activity.tv_analysis_title: TextView get() = findViewById(R.id.tv_analysis_title)
val Activity.cl_analysis: ConstraintLayout get() = findViewById(R.id.cl_analysis)
val Activity.nsv_skills: NestedScrollView get() = findViewById(R.id.nsv_skills)
val Activity.tv_skills: TextView get() = findViewById(R.id.tv_skills)
val Activity.iv_answer_pic: ImageView get() = findViewById(R.id.iv_answer_pic)
val Activity.tv_answer_countdown: TextView get() = findViewById(R.id.tv_answer_countdown)
val Activity.tv_correct_count: TextView get() = findViewById(R.id.tv_correct_count)
val Activity.tv_error_count: TextView get() = findViewById(R.id.tv_error_count)
