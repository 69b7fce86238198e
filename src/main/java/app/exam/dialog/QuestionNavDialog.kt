/*
 * Bottom-anchored dialog that shows a grid of question numbers plus correct and error tallies. The
 * user moves between questions by tapping a cell or the previous and next buttons. currentIndex is
 * the shared state: each navigation path updates it, copies it into the adapter's selectedPosition
 * to move the highlight, refreshes the pager text and button visibility, and then tells the
 * NavigationListener.
 */
package app.exam.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ProcessedQuestion
import com.yh.driver.xfjfzn.R
import app.dialog.base.BaseDialog
import app.exam.adapter.QuestionNumberAdapter

/**
 * 答题页面的弹出框
 */
@SuppressLint("NotifyDataSetChanged")
class QuestionNavDialog(
    private val activity: Activity,
    private val questions: List<ProcessedQuestion>,
    private var currentIndex: Int,
    private val correctCount: Int,
    private val errorCount: Int
) : BaseDialog<Void, Void>(activity) {

    /**
     * Optional; every callback goes through a null-safe call, so without a listener the dialog
     * still navigates and the events are simply dropped.
     */
    private var listener: NavigationListener? = null
    private var questionAdapter: QuestionNumberAdapter? = null

    interface NavigationListener {
        fun onPrevious()
        fun onNext()
        fun onDismiss()
        fun onItemSelected(position: Int)
    }

    fun setNavigationListener(listener: NavigationListener) {
        this.listener = listener
    }

    /**
     * onDismiss fires before the dialog closes, so the listener still sees the dialog as showing.
     */
    override fun dismiss() {
        listener?.onDismiss()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // window!! assumes the dialog has a window by onCreate; bottom gravity pins it to the
        // screen's lower edge.
        window!!.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
    }

    // update the pager
    @SuppressLint("SetTextI18n")
    private fun updatePager() {
        // control the visibility of the previous button
        findViewById<TextView>(R.id.tv_pre).visibility =
            if (currentIndex == 0) View.GONE else View.VISIBLE
        // control the visibility of the next button
        findViewById<TextView>(R.id.tv_next).visibility =
            if (currentIndex == questions.size - 1) View.GONE else View.VISIBLE
        // set menu pager text
        findViewById<TextView>(R.id.tv_menu).text = "${currentIndex + 1}/${questions.size}"
    }

    /**
     * currentIndex must lie in 0 until questions.size. The correct and error counts are shown
     * exactly as passed and are not recomputed from the list.
     */
    override fun initView() {
        // The pager is drawn from the constructor index before the adapter exists.
        updatePager()
        findViewById<TextView>(R.id.tv_correct_count).text = correctCount.toString()
        findViewById<TextView>(R.id.tv_error_count).text = errorCount.toString()

        // Initialize RecyclerView for question navigation
        findViewById<RecyclerView>(R.id.rv_question_list).layoutManager =
            GridLayoutManager(activity, 6)
        // A fresh adapter is made on every initView call and given the list before the highlight
        // is set.
        questionAdapter = QuestionNumberAdapter(activity)
        findViewById<RecyclerView>(R.id.rv_question_list).adapter = questionAdapter
        questionAdapter?.setList(questions)
        // The setter's full redraw also covers the list just passed to setList.
        questionAdapter?.selectedPosition = currentIndex

        // Set click listener for question items
        questionAdapter?.setOnItemClickListener { adapter, view, position ->
            currentIndex = position
            // The tap path moves the index to the tapped cell and reports that index through
            // onItemSelected.
            updatePager()
            questionAdapter?.selectedPosition = currentIndex
            listener?.onItemSelected(currentIndex)
        }

        findViewById<TextView>(R.id.tv_pre).setOnClickListener {
            // At the first question the index stays put but onPrevious still fires, so the
            // listener can be called when nothing moved.
            if (currentIndex != 0) {
                currentIndex--
                questionAdapter?.selectedPosition = currentIndex
                updatePager()
            }
            listener?.onPrevious()
        }

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // Likewise at the end: with 10 questions and index 9, the index stays 9 but onNext
            // still fires.
            if (currentIndex != questions.size - 1) {
                currentIndex++
                questionAdapter?.selectedPosition = currentIndex
                updatePager()
            }
            listener?.onNext()
        }
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_question_nav_dialog
    }

    override fun getDimAmount(): Float {
        return 1f
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }
}
