/*
 * Shows one FAQ page chosen by the "title" string extra. initView sets up the top bar, copies the
 * title into the header, and makes visible the one LinearLayout whose section matches that title.
 * Only the common-misconceptions title also calls showQuestions, which fills twelve TextViews with
 * question headings whose bracketed tags are tinted. Any other or missing title leaves every
 * section as the layout declares it. The back arrow finishes the activity through the companion's
 * static handler.
 */
package com.eldebex.exam.answer

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.yh.driver.xfjfzn.R
import com.eldebex.exam.base.BaseActivity
import app.common.util.TopBarHelper

class FaqActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onBackClicked(activity: FaqActivity, view: View) {
            activity.finish()
        }
    }
    override fun getLayoutId(): Int = 2131427363

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        TopBarHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))

        // getStringExtra returns null when the extra is absent, so the header shows empty text and
        // the when below matches no branch.
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title).text = title

        // Show corresponding layout
        when (title) {
            "学法减分常见误区" -> {
                findViewById<LinearLayout>(R.id.ll_xfjfcjwq).visibility = View.VISIBLE
                // The twelve headings are filled only for this title; the other three sections get
                // no text set here.
                showQuestions()
            }
            "学法减分政策解读" -> findViewById<LinearLayout>(R.id.ll_xfjfzcjd).visibility = View.VISIBLE
            "了解平台审核规定" -> findViewById<LinearLayout>(R.id.ll_ljptgd).visibility = View.VISIBLE
            "学法减分被驳回" -> findViewById<LinearLayout>(R.id.ll_xfjfzbbh).visibility = View.VISIBLE
        }

        // The arrow's click goes through the companion handler, so it ends the screen the same way
        // any other caller of onBackClicked would.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClicked(this@FaqActivity, it)
        }
    }

    /**
     * Each heading is wrapped in a SpannableString. The characters from the space after the
     * numeral up to and including the closing 】 are tinted, and the span's end index is exclusive.
     */
    fun showQuestions() {
        // The colour is resolved once and reused for all twelve spans.
        val purple = resources.getColor(2131034159)

        // 一. 【关键问题】每个记分周期可以减6分……
        val sb1 = SpannableString("一. 【关键问题】每个记分周期可以减6分这意味着什么?18分是不是每个周期的最高分值?")
        // Indices 0–1 are "一.", 2 is the space, 3 is 【, 4–7 are the four tag characters and 8 is
        // 】. End 9 leaves 每 uncoloured.
        sb1.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_1).text = sb1

        // 二. 【必看】持A、B驾照学法减分后...
        val sb2 = SpannableString("二. 【必看】持A、B驾照学法减分后，是否需要参加审验学习?")
        // The tag here has two characters, so 】 sits at index 6 and the end is 7.
        sb2.setSpan(ForegroundColorSpan(purple), 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_2).text = sb2

        // 三. 【解决疑惑】没有驾照，能否参加学法减分？
        val sb3 = SpannableString("三. 【解决疑惑】没有驾照，能否参加学法减分？")
        sb3.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_3).text = sb3

        // 四. 【解读规定】驾照当前记分周期内被记多少分……
        val sb4 = SpannableString("四. 【解读规定】驾照当前记分周期内被记多少分才可以进行学法减分?")
        sb4.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_4).text = sb4

        // 五. 【解读规定】驾照被记满分后……
        val sb5 = SpannableString("五. 【解读规定】驾照被记满分后，是否还有资格参加学法减分?")
        sb5.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_5).text = sb5

        // 六. 【答案揭秘】已参加学法减分且减免了分数……
        val sb6 = SpannableString("六. 【答案揭秘】已参加学法减分且减免了分数，未满12分是否还能再次参加?")
        sb6.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_6).text = sb6

        // 七. 【关键问题】学法减分只能针对……
        val sb7 = SpannableString("七. 【关键问题】学法减分只能针对电子监控抓拍的交通违法行为吗?")
        sb7.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_7).text = sb7

        // 八. 【疑问解答】参加“学法减分”后如何减分?
        val sb8 = SpannableString("八. 【疑问解答】参加“学法减分”后如何减分?减免分数有限制吗?")
        sb8.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_8).text = sb8

        // 九. 【关键问题】无法参加“学法减分”……
        val sb9 = SpannableString("九. 【关键问题】无法参加“学法减分”，驾驶人名下未处理的交通违法行为记录是怎样?")
        sb9.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_9).text = sb9

        // 十. 【答案揭秘】交通违法被记分且缴纳罚款……
        val sb10 = SpannableString("十. 【答案揭秘】交通违法被记分且缴纳罚款，为什么不能参加“学法减分”?")
        sb10.setSpan(ForegroundColorSpan(purple), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_10).text = sb10

        // 十一. 【实用指南】考试成绩合格，为什么会无效？
        val sb11 = SpannableString("十一. 【实用指南】考试成绩合格，为什么会无效？")
        // The two-character numeral shifts everything by one: index 3 is the space, 4 is 【 and 9
        // is 】, giving 3..10.
        sb11.setSpan(ForegroundColorSpan(purple), 3, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_11).text = sb11

        // 十二. 【实用指南】完成1次学习后，可否随时申请参加考试?
        val sb12 = SpannableString("十二. 【实用指南】完成1次学习后，可否随时申请参加考试?考前必读!")
        // This uses the same 3..10 range as the heading above, because the numeral and the tag
        // have the same lengths.
        sb12.setSpan(ForegroundColorSpan(purple), 3, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_12).text = sb12
    }
}
