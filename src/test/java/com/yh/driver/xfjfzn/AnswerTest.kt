/*
 * Robolectric tests of the question screens. They enter AnswerActivity from the practice or mock
 * exam page and check judging, counts, navigation, the exam clock, the result page and the offline
 * case. They compare what the screens show and what is stored in the preferences. The helpers
 * drive the UI as a user would: they tap options in the laid-out list and press next until an
 * index is reached.
 */
package com.yh.driver.xfjfzn

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PrefsUtil
import app.exam.dialog.ExitDialog
import app.exam.dialog.QuestionNavDialog
import app.exam.dialog.ResultDialog
import com.eldebex.exam.answer.AnswerActivity
import com.eldebex.exam.answer.ExamResultActivity
import com.eldebex.exam.answer.ExercisePracticeActivity
import com.eldebex.exam.answer.MockExamActivity
import exam.question.mapper.doneNumberKey
import exam.question.mapper.doneRightKey
import exam.question.mapper.isMultiAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class AnswerTest : AppTestBase() {

    @Before
    fun keyFromTheKeyService() {
        // This runs before each test, so every test starts with an appkey stored as a String in
        // the preferences.
        PrefsUtil.put("appkey", "test-appkey")
    }

    /** Opens the page, taps [button] and opens the AnswerActivity it starts, with its first page loaded. */
    private fun open(page: Class<out android.app.Activity>, pageExtra: Intent.() -> Unit, button: Int): AnswerActivity {
        // The page is built with its extras and clicked. The intent it started then builds
        // AnswerActivity, and the helper waits until the first questions have arrived.
        val from = Robolectric.buildActivity(page, Intent(RuntimeEnvironment.getApplication(), page).apply(pageExtra)).setup().get()
        from.click(button)
        val answer = Robolectric.buildActivity(AnswerActivity::class.java, nextStarted(from)).setup().get()
        idleUntil { answer.questions.isNotEmpty() }
        return answer
    }

    /**
     * Practice opens through tv_kslx and the mock exam through tv_ksks, both for subject 1.
     */
    private fun practice() = open(ExercisePracticeActivity::class.java, { putExtra("subject", 1) }, R.id.tv_kslx)

    private fun exam() = open(MockExamActivity::class.java, { putExtra("subject", 1) }, R.id.tv_ksks)

    private fun AnswerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.tap(position: Int) {
        itemAnimator = null // animations off, as on a test phone: the exam clock counts the time they take
        // A RecyclerView only has view holders after measure and layout, so the list is laid out
        // 1080 wide and at most 1920 high first. A position with no holder gives null, and the !!
        // fails the test.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        advance(0)
    }

    private fun AnswerActivity.tapOption(position: Int) = findViewById<RecyclerView>(R.id.recycle_view).tap(position)

    private fun AnswerActivity.answer(right: Boolean) {
        // For a multi-answer question, every option whose correct flag equals right is tapped and
        // then submitted, so right = false selects only the wrong options. A single-answer
        // question gets one tap on the first matching option. With no such option the index is -1
        // and the tap fails.
        val options = questions[currentIndex].options
        if (isMultiAnswer(questions[currentIndex])) {
            options.forEachIndexed { i, o -> if (o.correct == right) tapOption(i) }
            click(R.id.tv_multiple_submit)
        } else {
            tapOption(options.indexOfFirst { it.correct == right })
        }
    }

    private fun AnswerActivity.goTo(index: Int) {
        // An index at or before the current one presses nothing, including -1 from an indexOfFirst
        // that found no question.
        while (currentIndex < index) click(R.id.tv_next)
    }

    private fun markerRes(activity: AnswerActivity): Int {
        // The title must be a Spanned with exactly one ImageSpan over its first character, where
        // richText puts the image. The drawable's resource id is returned so tests can compare
        // markers.
        val title = activity.findViewById<TextView>(R.id.tv_answer_title).text as android.text.Spanned
        val span = title.getSpans(0, 1, android.text.style.ImageSpan::class.java).single()
        return shadowOf(span.drawable).createdFromResId
    }

    @Test
    fun practiceLoadsJudgesCountsAndMovesOn() {
        val a = practice()
        // Subject 1 practice reports 122 questions in the header, starting at the first.
        assertEquals("1/122", a.text(R.id.tv_menu))
        assertEquals(2131492929, markerRes(a))
        // A right answer shows the correct result, and the correct count and both stored counters
        // for subject 1 each become 1. After 3 s the page is on the second question.
        a.answer(right = true)
        assertEquals("回答正确", a.text(R.id.tv_answer_result))
        assertEquals("1", a.text(R.id.tv_correct_count))
        assertEquals(1, PrefsUtil.getInt(doneNumberKey(1)))
        assertEquals(1, PrefsUtil.getInt(doneRightKey(1)))
        advance(3_000)
        assertEquals(1, a.currentIndex)

        // A wrong answer raises the error count. Three seconds later the page is still on the
        // second question, and the stored right count stays 1.
        a.answer(right = false)
        assertEquals("回答错误", a.text(R.id.tv_answer_result))
        assertEquals("1", a.text(R.id.tv_error_count))
        advance(3_000)
        assertEquals(1, a.currentIndex)
        assertEquals(1, PrefsUtil.getInt(doneRightKey(1)))
        // Back on the first question its earlier result shows again, and the done counter is 2 for
        // the two questions answered.
        a.click(R.id.tv_pre)
        assertEquals(0, a.currentIndex)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cl_answer_result).visibility)
        // shown again, the first question is not counted again
        assertEquals(2, PrefsUtil.getInt(doneNumberKey(1)))
        assertEquals(1, PrefsUtil.getInt(doneRightKey(1)))
    }

    @Test
    fun nextAndPreviousPastTheLoadedPageAndTheGridFromTheLastQuestion() {
        val a = practice()
        // Index 101 is past the first 100 questions; stepping back from it lands on 100, and the
        // latest toast is the loading message.
        a.goTo(101)
        a.click(R.id.tv_pre)
        assertEquals(100, a.currentIndex)
        assertEquals("数据加载中，请稍候", ShadowToast.getTextOfLatestToast())

        // In subject 4 practice, the grid opened from the fourth question jumps to index 1 when
        // its second cell is tapped.
        val four = open(ExercisePracticeActivity::class.java, { putExtra("subject", 4) }, R.id.tv_kslx)
        four.goTo(3)
        four.click(R.id.tv_menu)
        (ShadowDialog.getLatestDialog() as QuestionNavDialog).findViewById<RecyclerView>(R.id.rv_question_list).tap(1)
        assertEquals(1, four.currentIndex)
    }

    @Test
    fun singleIsJudgedOnTapMultiOnSubmitWithPictureAndMarkers() {
        val a = practice()
        // This is the first single-answer question with more than two options. Its marker differs
        // from the first question's, and one tap judges it and shows the result panel.
        a.goTo(a.questions.indexOfFirst { it.options.size > 2 && !isMultiAnswer(it) })
        assertEquals(2131492898, markerRes(a))
        a.answer(right = true)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cl_answer_result).visibility)

        a.goTo(a.questions.indexOfFirst { isMultiAnswer(it) })
        assertEquals(2131492904, markerRes(a))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_multiple_submit).visibility)
        val q = a.questions[a.currentIndex]
        // Only the first correct option is tapped. The result stays hidden until submit, and the
        // partial choice is then judged wrong, showing the full answer and the one key selected.
        a.tapOption(q.options.indexOfFirst { it.correct })
        assertEquals(View.GONE, a.findViewById<View>(R.id.cl_answer_result).visibility)
        a.click(R.id.tv_multiple_submit)
        assertEquals("回答错误", a.text(R.id.tv_answer_result))
        assertEquals("答案：" + q.answer, a.text(R.id.tv_correct_answer))
        assertEquals(q.options.first { it.correct }.optionKey, a.text(R.id.tv_you_selected))

        // The first question with a picture; idleUntil waits for its drawable before the
        // visibility check.
        a.goTo(a.questions.indexOfFirst { !it.pic.isNullOrEmpty() })
        idleUntil { a.findViewById<ImageView>(R.id.iv_answer_pic).drawable != null }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_answer_pic).visibility)
    }

    @Test
    fun everyTenthQuestionMovesOnAfterTheAd() {
        val a = practice()
        // Index 9 is the tenth question, and a wrong answer there still moves the page to index 10
        // after 3 s.
        a.goTo(9)
        a.answer(right = false)
        advance(3_000)
        assertEquals(10, a.currentIndex)
    }

    @Test
    fun gridAndSkillsDialogMoveThePage() {
        val a = practice()
        a.answer(right = true)
        // The grid opens from the header. Its own header reads 1/100, and its next button moves
        // the answer screen to index 1.
        a.click(R.id.tv_menu)
        val grid = ShadowDialog.getLatestDialog() as QuestionNavDialog
        assertEquals("1/100", grid.findViewById<TextView>(R.id.tv_menu).text.toString())
        grid.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals(1, a.currentIndex)
        grid.dismiss()

        // bt_cancle in the skills dialog moves on one question. Once the cover is made visible
        // again, bt_quit hides it.
        a.click(R.id.tv_skills_cover_button)
        val skills = ShadowDialog.getLatestDialog() as ExitDialog
        skills.findViewById<TextView>(R.id.bt_cancle).performClick()
        assertEquals(2, a.currentIndex)
        a.findViewById<View>(R.id.ll_skills_cover_button).visibility = View.VISIBLE
        a.click(R.id.tv_skills_cover_button)
        (ShadowDialog.getLatestDialog() as ExitDialog).findViewById<TextView>(R.id.bt_quit).performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_skills_cover_button).visibility)
    }

    @Test
    fun timedExamCountsDownSubmitsAndStoresThePass() {
        // The mock exam loads exactly 100 questions and a 45-minute clock, so one second in the
        // countdown reads 44:59.
        val a = exam()
        assertEquals(100, a.questions.size)
        assertEquals("1/100", a.text(R.id.tv_menu))
        advance(1_000)
        assertEquals("倒计时44:59", a.text(R.id.tv_answer_countdown))
        a.answer(right = true)
        // Submitting early opens the result dialog with 44:59 left, 99 of 100 unanswered and a
        // score of 1 for the one right answer. Continue moves to index 1, and the clock keeps
        // running.
        a.click(R.id.tv_submit)
        val result = ShadowDialog.getLatestDialog() as ResultDialog
        assertEquals("44:59", result.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals("99", result.findViewById<TextView>(R.id.tv_undo_count).text.toString())
        assertEquals("1", result.findViewById<TextView>(R.id.tv_score).text.toString())
        result.findViewById<TextView>(R.id.bt_continue).performClick()
        assertEquals(1, a.currentIndex)
        advance(1_000)
        assertEquals("倒计时44:58", a.text(R.id.tv_answer_countdown))

        // Back opens the result dialog again. Its submit stores counters under key 2 and opens
        // ExamResultActivity with the seconds left: 45 × 60 − 2 = 2698.
        a.onBackPressed()
        (ShadowDialog.getLatestDialog() as ResultDialog).findViewById<TextView>(R.id.bt_submit).performClick()
        assertEquals(1, PrefsUtil.getInt(doneNumberKey(2)))
        assertEquals(0, PrefsUtil.getInt(doneRightKey(2)))
        val done = nextStarted(a)
        assertEquals(ExamResultActivity::class.java.name, done.component!!.className)
        assertEquals(2698L, done.getLongExtra("remainingTime", 0))
        assertEquals(1, done.getIntExtra("score", -1))
    }

    @Test
    fun eleventhWrongAnswerAndTimeOutOpenTheResult() {
        val a = exam()
        // Eleven wrong answers, moving on after each of the first ten, open the result dialog
        // early with 11 errors. Continue closes it.
        repeat(11) {
            a.answer(right = false)
            if (it < 10) a.click(R.id.tv_next)
        }
        val early = ShadowDialog.getLatestDialog() as ResultDialog
        assertEquals("11", early.findViewById<TextView>(R.id.tv_error_count).text.toString())
        early.findViewById<TextView>(R.id.bt_continue).performClick()

        // 46 minutes is past the 45-minute limit, so a new result dialog shows 00:00 with no
        // continue button.
        advance(46 * 60 * 1000L)
        val late = ShadowDialog.getLatestDialog() as ResultDialog
        assertTrue(late !== early)
        assertEquals("00:00", late.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals(View.GONE, late.findViewById<View>(R.id.bt_continue).visibility)
    }

    @Test
    fun examCountdownKeepsToTheClockAndGoesOnAfterTheGrid() {
        val a = exam()
        // The grid opens half a second in. The 60 s it stays open are not counted, so 700 ms after
        // it closes the countdown still shows 44:59, with 1.2 s used.
        advance(500)
        a.click(R.id.tv_menu)
        advance(60_000)
        (ShadowDialog.getLatestDialog() as QuestionNavDialog).dismiss()
        advance(700)
        assertEquals("倒计时44:59", a.text(R.id.tv_answer_countdown))
        // the main thread is held up for ten minutes: the ticks come late, the time left does not
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        // The late tick measures against the clock: 2,700,000 − (1,200 + 600,000) = 2,098,800 ms
        // left, shown as 34:58.
        advance(0)
        assertEquals("倒计时34:58", a.text(R.id.tv_answer_countdown))
        // the time-out comes 45 minutes into the exam, the minute in the grid not counted
        advance(34 * 60_000L + 58_000)
        // The further 2,098,000 ms leave 800 ms, so the grid is still the latest dialog. One more
        // second reaches the time-out.
        assertTrue(ShadowDialog.getLatestDialog() is QuestionNavDialog)
        advance(1_000)
        assertEquals("00:00", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_time).text.toString())
    }

    @Test
    fun resultPageShowsTimeScoreAndReopensTheExam() {
        // The subject is stored in the preferences, and the retake intent below carries that 4.
        PrefsUtil.put("subject", 4)
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamResultActivity::class.java)
            .putExtra("remainingTime", 600L).putExtra("score", 90)
        val page = Robolectric.buildActivity(ExamResultActivity::class.java, intent).setup().get()
        // 600 s left of 2,700 means 2,100 s used, shown as 35分00秒, and a score of 90 reads as a
        // pass.
        assertEquals("35分00秒", page.findViewById<TextView>(R.id.tv_use_time).text.toString())
        assertEquals("及格", page.findViewById<TextView>(R.id.tv_result).text.toString())
        page.click(R.id.tv_cxk)
        // The retake starts exam type 2 for the stored subject, with the sort set to "rand".
        val retake = nextStarted(page)
        assertEquals(2, retake.getIntExtra("exam_type", 0))
        assertEquals(4, retake.getIntExtra("subject_type", 0))
        assertEquals("rand", retake.getStringExtra("sort_type"))
    }

    @Test
    fun offlineSaysSoAndLoadsNothing() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, NetworkUtil.isNetworkAvailable returns false. The practice page
        // opens without a subject extra, and a second later the network error toast is up and no
        // questions have loaded.
        shadowOf(cm).setActiveNetworkInfo(null)
        val from = Robolectric.buildActivity(ExercisePracticeActivity::class.java).setup().get()
        from.click(R.id.tv_kslx)
        val a = Robolectric.buildActivity(AnswerActivity::class.java, nextStarted(from)).setup().get()
        advance(1_000)
        assertEquals("当前网络错误，请检查网络", ShadowToast.getTextOfLatestToast())
        assertTrue(a.questions.isEmpty())
    }
}
