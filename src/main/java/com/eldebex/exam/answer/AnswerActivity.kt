/*
 * Runs a question-answering screen in several modes chosen by the "exam_type" extra, where mode 2
 * is a timed mock exam with a fixed 100 questions. Questions are fetched page by page into the
 * shared questions list, and currentIndex selects the one showQuestion renders. A tap or the
 * submit button sends the current question to showAnswerResult, which judges it, updates the
 * counters and progress preferences, and then advances, stays put or shows an ad. Advancing goes
 * through skipNextQuestion, which can wait in countdownJob; cancelCountdown must run before any
 * manual navigation or dialog so that a pending advance does not fire underneath it. In mode 2 the
 * countdown timer pauses, resumes or ends along with the result, exit and navigation dialogs.
 */
package com.eldebex.exam.answer

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.core.runWithAd
import app.common.util.ClickBinder
import app.common.util.ImageLoader
import app.common.util.NetworkUtil
import app.common.util.PrefsUtil
import app.common.util.ToastUtil
import app.common.util.TopBarHelper
import app.exam.adapter.AnswerOptionAdapter
import app.exam.dialog.ExitDialog
import app.exam.dialog.QuestionNavDialog
import app.exam.dialog.ResultDialog
import app.network.api.ApiFactory
import app.widget.richtext.config.TextConfig
import app.widget.richtext.richText
import com.eldebex.exam.base.BaseActivity
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ProcessedQuestion
import com.view.text.config.Type
import exam.question.mapper.doneNumberKey
import exam.question.mapper.doneRightKey
import exam.question.mapper.formatDuration
import exam.question.mapper.isAnswerRight
import exam.question.mapper.isMultiAnswer
import exam.question.mapper.shouldLoadNextPage
import exam.question.mapper.toProcessedQuestions
import kotlinx.android.synthetic.main.activity_answer.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.countdown.timer.CountDownListener
import lib.countdown.timer.CountDownTimer
import org.jetbrains.anko.startActivity

class AnswerActivity : BaseActivity() {

    /**
     * Set only by showQuestion; the many non-null assertions below rely on a question having been
     * shown before any answer or submit handler runs.
     */
    private var currentQuestion: ProcessedQuestion? = null
    private var loadJob: Job? = null
    private var countdownJob: Job? = null
    /**
     * Seconds left on the exam timer, written by onTick, shown by the result dialog and passed to
     * the result screen.
     */
    private var remainingTime = 0L
    /**
     * True while a page request is in flight, so loadQuestions and shouldLoadNextPage don't start
     * a second one.
     */
    private var isLoading = false
    private var pageNumber = 1
    private var pageSize = 100
    var currentIndex = 0
    /**
     * For mode 2 this is fixed at 100 and for mode 3 at 999999, so it can exceed questions.size;
     * showQuestion guards that gap.
     */
    var questionCount = 0
    private var correctCount = 0
    private var wrongCount = 0
    /**
     * Milliseconds skipNextQuestion waits before an automatic advance.
     */
    private var autoNextDelay = 3000L

    /**
     * Lets the wrong-answer limit open the submit dialog at most once per screen.
     */
    private var hasRetried = false

    private val answerAdapter = AnswerOptionAdapter()
    /**
     * A 45-minute exam (2,700,000 ms) ticking once per second; it is started only in mode 2.
     */
    var countDownTimer = CountDownTimer(45 * 60 * 1000L, 1000L)

    var examType = 1

    private var sortType = "normal"
    private var subjectType = "1"
    private var chapterId = ""
    private var licenseType = "C1"
    val questions = mutableListOf<ProcessedQuestion>()
    /**
     * After every batchSize answered questions (indices 9, 19, 29…) the next advance waits for an
     * ad.
     */
    private var batchSize = 10
    /**
     * In mode 2, the submit dialog opens the moment wrongCount reaches exactly this value.
     */
    private var wrongLimit = 11

    /**
     * Preference keys for the done and correct totals, derived from examType in initView.
     */
    private var progressKey = ""
    private var correctKey = ""

    override fun getLayoutId(): Int = 2131427361

    override fun onBackPressed() {
        // In mode 2, back goes through the submit dialog instead of leaving the exam silently.
        if (examType == 2)
            showSubmitDialog(isNormal = true)
        else
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any page still loading, the pending auto-advance and the exam timer.
        loadJob?.cancel()
        cancelCountdown()
        countDownTimer.cancel()
    }

    /**
     * The multi-answer submit button appears only while a multi-answer question is still
     * unanswered; single-answer questions are judged on tap.
     */
    private fun updateSubmitVisibility() {
        if (currentQuestion!!.isDone) {
            tv_multiple_submit.visibility = View.GONE
        } else {
            if (isMultiAnswer(currentQuestion!!)) {
                tv_multiple_submit.visibility = View.VISIBLE
            } else {
                tv_multiple_submit.visibility = View.GONE
            }
        }
    }

    /**
     * isNormal false means the timer ran out, so the dialog hides its continue option.
     */
    private fun showSubmitDialog(isNormal: Boolean) {
        // Any pending auto-advance is dropped before the dialog opens, so it cannot move the
        // question behind the dialog.
        cancelCountdown()
        if (countdownJob == null) {
            countDownTimer.pause()

            // Unanswered questions are the total less both counters, e.g. 100 − 80 − 5 = 15.
            val resultDialog = ResultDialog(
                activity = this@AnswerActivity,
                time = formatDuration(remainingTime),
                undoCount = questionCount - correctCount - wrongCount,
                score = correctCount,
                errorCount = wrongCount,
                showContinue = isNormal
            )

            resultDialog.setListener(object : ResultDialog.Listener {
                override fun onContinue() {
                    countDownTimer.resume()
                    // Continuing also moves straight to the next question if one exists, marking
                    // the current one done.
                    if (currentIndex + 1 < questionCount) {
                        cancelCountdown()
                        skipNextQuestion(true)
                    }
                }

                override fun onSubmit() {
                    countDownTimer.cancel()
                    cancelCountdown()
                    // Exam progress is recorded once on submit; a pass is counted only for 90 or
                    // more correct, e.g. a score of 89 adds to the done total alone.
                    PrefsUtil.putInt(progressKey, PrefsUtil.getInt(progressKey, 0) + 1)
                    if (correctCount >= 90) {
                        PrefsUtil.putInt(correctKey, PrefsUtil.getInt(correctKey, 0) + 1)
                    }
                    this@AnswerActivity.startActivity<ExamResultActivity>(
                        "remainingTime" to remainingTime,
                        "score" to correctCount
                    )
                    finish()
                }
            })

            resultDialog.show()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val statusBarPlaceholder = rl_answer_toolbar
        TopBarHelper.setup(this, statusBarPlaceholder)

        // examType must be read before setupViews, which decides on the timer and exam controls
        // from it.
        examType = intent.getIntExtra("exam_type", 1)

        sortType = (intent.getStringExtra("sort_type") as String?).toString()
        subjectType = intent.getIntExtra("subject_type", 1).toString()

        // Maps the stored "type" preference to the license code sent with each page request; an
        // unmatched value keeps the default C1.
        when (PrefsUtil.getString("type", "小车")) {
            "客车" -> licenseType = "A1"
            "小车" -> licenseType = "C1"
            "货车" -> licenseType = "A2"
            "摩托车" -> licenseType = "D"
        }

        progressKey = doneNumberKey(examType)
        correctKey = doneRightKey(examType)

        recycle_view.layoutManager = LinearLayoutManager(this)
        recycle_view.adapter = answerAdapter

        setupViews()

        ClickBinder.bind(iv_answer_back) {
            if (examType == 2)
                showSubmitDialog(isNormal = true)
            else
                finish()
        }

        ClickBinder.bind(tv_multiple_submit) { showAnswerResult() }

        // Pauses the exam timer before the exit dialog; AnswerExitListener decides what happens
        // next.
        ClickBinder.bind(tv_skills_cover_button) {
            cancelCountdown()
            if (countdownJob == null) {
                if (examType == 2) countDownTimer.pause()
                val exitDialog = ExitDialog(this@AnswerActivity)

                exitDialog.setListener(AnswerExitListener(this@AnswerActivity))
                exitDialog.show()
            }
        }

        ClickBinder.bind(tv_submit) { showSubmitDialog(isNormal = true) }

        // The navigation dialog gets the loaded list and counters; AnswerNavigationListener
        // handles the chosen question.
        ClickBinder.bind(tv_menu) {
            countDownTimer.pause()
            cancelCountdown()
            val questionNavDialog = QuestionNavDialog(
                this@AnswerActivity, questions, currentIndex,
                correctCount, wrongCount
            )
            questionNavDialog.setNavigationListener(AnswerNavigationListener(this@AnswerActivity))
            questionNavDialog.show()
        }

        // The index moves only within range; showQuestion then refreshes the nav buttons and the
        // counter label again for the new index.
        ClickBinder.bind(tv_pre) {
            cancelCountdown()
            updateNavButtons()
            if (currentIndex > 0) {
                currentIndex--
                tv_menu.text = "${currentIndex + 1}/$questionCount"
                showQuestion()
            }
        }

        ClickBinder.bind(tv_next) {
            cancelCountdown()
            updateNavButtons()
            if (currentIndex < questionCount - 1) {
                currentIndex++
                tv_menu.text = "${currentIndex + 1}/$questionCount"
                showQuestion()
            }
        }
    }

    /**
     * Renders questions[currentIndex]: the title with a type icon, the options with answers
     * hidden, and the optional picture.
     */
    fun showQuestion() {

        // The count can run ahead of the loaded list while a page is still on its way, so the
        // index is checked before it is used.
        if (currentIndex >= questions.size) {
            ToastUtil.show("数据加载中，请稍候")
            return
        }

        currentQuestion = questions[currentIndex]
        updateSubmitVisibility()

        // The title icon depends on the question shape: two or fewer options get one icon;
        // otherwise an answer containing a comma gets a second and any other answer a third.
        if (currentQuestion!!.options.size <= 2) {
            tv_answer_title.text = currentQuestion!!.question

            val textConfig = TextConfig(Type.IMAGE)
            textConfig.imageRes = 2131492929
            textConfig.size = 12

            tv_answer_title.richText(textConfig)
        } else {
            if (currentQuestion!!.answer.contains(",")) {
                tv_answer_title.text = currentQuestion!!.question

                val textConfig = TextConfig(Type.IMAGE)
                textConfig.imageRes = 2131492904
                textConfig.size = 12

                tv_answer_title.richText(textConfig)
            } else {
                tv_answer_title.text = currentQuestion!!.question

                val textConfig = TextConfig(Type.IMAGE)
                textConfig.imageRes = 2131492898
                textConfig.size = 12

                tv_answer_title.richText(textConfig)
            }
        }

        // A fresh option list is loaded and all result and analysis panels are hidden, so nothing
        // from the previous question stays on screen.
        answerAdapter.setNewInstance(currentQuestion!!.options.toMutableList())
        answerAdapter.showAnswers = false
        cl_answer_result.visibility = View.GONE
        ll_skills_cover_button.visibility = View.GONE
        tv_analysis_title.visibility = View.GONE
        cl_analysis.visibility = View.GONE

        // pic is asserted non-null; an empty string hides the image view.
        if (currentQuestion!!.pic!!.isEmpty()) {
            iv_answer_pic.visibility = View.GONE
        } else {
            ImageLoader.loadImage(
                this@AnswerActivity,
                currentQuestion!!.pic,
                16f,
                iv_answer_pic
            )
            iv_answer_pic.visibility = View.VISIBLE
        }

        updateNavButtons()
        tv_menu.text = "${currentIndex + 1}/$questionCount"
        // Revisiting an answered question shows its result again; showAnswerResult then skips
        // counting and advancing because isDone is set.
        if (currentQuestion!!.isDone) {
            showAnswerResult()
        }
    }

    override fun initData() {
        loadQuestions(isInitialLoad = true)
    }

    /**
     * Clearing the field as well as cancelling lets the null checks elsewhere treat "no pending
     * advance" uniformly.
     */
    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        if (examType == 2) {
            tv_answer_countdown.visibility = View.VISIBLE
            ll_menu_submit.visibility = View.VISIBLE
            tv_menu.text = "${currentIndex + 1}/$questionCount"
            countDownTimer.setListener(object : CountDownListener {
                override fun onTick(millisUntilFinished: Long) {
                    // Converts milliseconds to whole seconds, e.g. 2,699,000 → 2699.
                    remainingTime = millisUntilFinished / 1000
                    tv_answer_countdown.text =
                        "倒计时" + formatDuration(remainingTime)
                    tv_answer_countdown.invalidate()
                }

                override fun onCancel() {
                }

                // When the time is up the submit dialog is forced open without a continue option.
                override fun onFinish() {
                    remainingTime = 0L
                    tv_answer_countdown.text =
                        "倒计时" + formatDuration(remainingTime)
                    showSubmitDialog(isNormal = false)
                }
            })
            countDownTimer.start()
        } else {
            tv_answer_countdown.visibility = View.GONE
            ll_menu_submit.visibility = View.GONE
        }
        updateNavButtons()
        tv_correct_count.text = "0"
        tv_error_count.text = "0"

        answerAdapter.setOnItemClickListener { adapter, _, position ->
            // single-choice questions are judged on the first click
            if (!isMultiAnswer(currentQuestion!!) && !currentQuestion!!.isDone) {
                showAnswerResult()
                return@setOnItemClickListener
            }
            answerAdapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun showAnswerResult() {
        answerAdapter.showAnswers = true
        answerAdapter.notifyDataSetChanged()

        cl_answer_result.visibility = View.VISIBLE

        tv_correct_answer.text = "答案：" + currentQuestion!!.answer

        // Builds the chosen keys by joining the option keys of selected rows in list order.
        val selectedKeys = StringBuilder()
        for (op in answerAdapter.data) {
            if (op.selected) {
                selectedKeys.append(op.optionKey)
            }
        }
        tv_you_selected.text = selectedKeys

        // Practice modes record progress per answer, on its first judgement only, as the counts on
        // screen; exam mode records it only on submit.
        if (examType != 2 && !currentQuestion!!.isDone) {
            PrefsUtil.putInt(progressKey, PrefsUtil.getInt(progressKey, 0) + 1)
        }

        // Counters change only while the question is not yet done, so reopening an answered
        // question never counts it twice.
        if (isAnswerRight(currentQuestion!!)) {
            if (!currentQuestion!!.isDone) correctCount++
            if (examType != 2 && !currentQuestion!!.isDone) {
                PrefsUtil.putInt(correctKey, PrefsUtil.getInt(correctKey, 0) + 1)
            }
            val correctDrawable = ContextCompat.getDrawable(this, 2131492893)
            correctDrawable?.setBounds(
                0, 0,
                correctDrawable.intrinsicWidth,
                correctDrawable.intrinsicHeight
            )
            tv_answer_result.setCompoundDrawablesRelative(correctDrawable, null, null, null)
            tv_answer_result.text = "回答正确"
            tv_answer_result.setTextColor(Color.parseColor("#2092FE"))
        } else {
            if (!currentQuestion!!.isDone) wrongCount++
            val wrongDrawable = ContextCompat.getDrawable(this, 2131492907)
            wrongDrawable?.setBounds(
                0, 0,
                wrongDrawable.intrinsicWidth,
                wrongDrawable.intrinsicHeight
            )
            tv_answer_result.setCompoundDrawablesRelative(wrongDrawable, null, null, null)
            tv_answer_result.text = "回答错误"
            tv_answer_result.setTextColor(Color.parseColor("#FF5655"))
        }

        tv_analysis_title.visibility = View.VISIBLE

        cl_analysis.visibility = View.VISIBLE
        nsv_skills.visibility = View.VISIBLE
        tv_skills.movementMethod = ScrollingMovementMethod()
        tv_skills.text = currentQuestion!!.explain
        ll_skills_cover_button.visibility = View.GONE

        tv_correct_count.text = correctCount.toString()
        tv_error_count.text = wrongCount.toString()

        // On the last question there is nowhere to advance, so it is just marked done.
        if (currentIndex + 1 >= questionCount) {
            cancelCountdown()
            questions[currentIndex].isDone = true
            return
        }

        // An already-answered question is only displayed, never advanced from.
        if (currentQuestion!!.isDone) return

        if (wrongCount == wrongLimit && examType == 2 && !hasRetried) {
            hasRetried = true
            showSubmitDialog(isNormal = true)
            return
        }

        // at the end of each batch, advance only after the ad has been shown
        if ((currentIndex + 1) % batchSize == 0) {
            cancelCountdown()
            runWithAd {
                skipNextQuestion(false)
            }
        } else if (!isAnswerRight(currentQuestion!!)) {
            cancelCountdown()
            questions[currentIndex].isDone = true
        } else {

            // Fetches the next page ahead of time when shouldLoadNextPage says so, then advances after
            // autoNextDelay.
            if (shouldLoadNextPage(currentIndex, pageSize, questions, questionCount, pageNumber, isLoading))
                loadQuestions()

            skipNextQuestion(isManualScroll = false)
        }
    }

    /**
     * Fetches one page; the initial load resets to page 1 and replaces the list, later calls
     * append the next page.
     */
    private fun loadQuestions(isInitialLoad: Boolean = false) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.show("当前网络错误，请检查网络")
            return
        }
        if (isInitialLoad) {
            pageNumber = 1
        } else {
            // Later calls are dropped while a request is running, so a page number is never
            // advanced twice at once.
            if (isLoading) return
            pageNumber++
        }
        isLoading = true
        // Runs on the main thread so results can touch views directly; the job is kept so
        // onDestroy can cancel it.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = ApiFactory(3).create()
                val response = service.getQuestions(
                    appkey = PrefsUtil.getString("appkey"),
                    type = licenseType,
                    subType = subjectType,
                    pageSize = pageSize.toString(),
                    pageNumber = pageNumber.toString(),
                    sort = sortType,
                    chapterId = chapterId
                )
                if (response.status == 0 && response.result != null) {
                    // The total driving navigation comes from the mode, not the page: mode 2 fixes
                    // 100 and mode 3 is effectively unbounded.
                    questionCount = when (examType) {
                        2 -> 100
                        3 -> 999999
                        else -> response.result!!.total
                    }

                    if (isInitialLoad) questions.clear()

                    // Mode 2 keeps only the first 100 questions of the initial page and ignores
                    // later pages.
                    if (examType == 2) {
                        if (isInitialLoad) {
                            val resultList = response.result!!.list.take(100)
                            questions.addAll(toProcessedQuestions(resultList))
                        }
                    } else {
                        questions.addAll(toProcessedQuestions(response.result!!.list))
                    }
                } else if (!isInitialLoad) {
                    // A refused page is asked for again next time, as after a failed request.
                    pageNumber--
                }

                // Only the initial load shows a question; later pages just extend the list for
                // when the index reaches them.
                if (isInitialLoad) {
                    showQuestion()
                }
            } catch (e: Exception) {
                // Restores the page number so the same page is requested again next time.
                if (!isInitialLoad) pageNumber--
                e.printStackTrace()
            } finally {
                // Always cleared, whether the request succeeded, was refused or failed.
                isLoading = false
            }
        }
    }

    /**
     * Marks the current question done at once, then moves on immediately when manual or after
     * autoNextDelay otherwise.
     */
    fun skipNextQuestion(isManualScroll: Boolean) {
        questions[currentIndex].isDone = true

        if (isManualScroll) {
            currentIndex++
            showQuestion()
        } else {
            // The delayed job is stored so navigation, dialogs and onDestroy can cancel it before
            // it moves the index.
            countdownJob = CoroutineScope(Dispatchers.Main).launch {
                delay(autoNextDelay)
                currentIndex++
                showQuestion()
                // Clears the finished job so countdownJob is null again once the advance has
                // happened.
                cancelCountdown()
            }
        }
    }

    /**
     * Previous is hidden on the first question and next on the last one by count, even when that
     * question is not loaded yet.
     */
    fun updateNavButtons() {
        if (currentIndex > 0) tv_pre.visibility = View.VISIBLE
        else tv_pre.visibility = View.GONE

        if (currentIndex < questionCount - 1) tv_next.visibility = View.VISIBLE
        else tv_next.visibility = View.GONE
    }
}
