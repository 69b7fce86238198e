/*
 * Checks, under Robolectric, the rules that map raw DriverExamData rows to ProcessedQuestion
 * options, judge a selection, decide when the next page is fetched, format seconds and build the
 * preference keys for done and right counts. Rows come from data() and selections from pick(),
 * which rewrites every option's flag so one question can serve several attempts.
 */
package com.yh.driver.xfjfzn

import app.common.util.PrefsUtil
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.DriverExamData
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ProcessedQuestion
import exam.question.mapper.doneNumberKey
import exam.question.mapper.doneRightKey
import exam.question.mapper.formatDuration
import exam.question.mapper.isAnswerRight
import exam.question.mapper.shouldLoadNextPage
import exam.question.mapper.toProcessedQuestions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The rules in QuestionMapper.kt and DoneCountKeys.kt that practice and the exam rest on. */
@RunWith(RobolectricTestRunner::class)
class QuestionRulesTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * Indexes 0 to 3 are read without a check, so callers must pass at least four options; null is
     * allowed.
     */
    private fun data(answer: String, vararg options: String?) =
        DriverExamData("q", options[0], options[1], options[2], options[3], answer, "e", null, "t", "c")

    private fun ProcessedQuestion.pick(vararg keys: String) = apply { options.forEach { it.selected = it.optionKey in keys } }

    @Test
    fun mapsChoiceAndTrueFalseQuestions() {
        val (multi, trueFalse, skipped) = toProcessedQuestions(listOf(
            data("B,C", "A、停车", "B: 减速", "鸣喇叭", "开灯"),
            data("错", null, null, null, null),
            data("A", "甲", "", "丙", null)
        ))
        // Expects a leading letter and its separator, as in "A、" or "B: ", to be stripped, and
        // options without one to stay as given.
        assertEquals(listOf("停车", "减速", "鸣喇叭", "开灯"), multi.options.map { it.optionValue })
        assertEquals(listOf("B", "C"), multi.options.filter { it.correct }.map { it.optionKey })
        assertEquals("", multi.pic)
        // When all four options are null the row becomes a true/false question, and the answer 错
        // becomes key B.
        assertEquals(listOf("正确", "错误"), trueFalse.options.map { it.optionValue })
        assertEquals("B", trueFalse.answer)
        assertEquals(listOf(false, true), trueFalse.options.map { it.correct })
        // The empty and null slots are dropped, but 丙 keeps key C instead of being renumbered.
        assertEquals(listOf("A", "C"), skipped.options.map { it.optionKey })
    }

    @Test
    fun judgesSingleByTheOnePickAndMultiByTheWholeSet() {
        val single = toProcessedQuestions(listOf(data("C", "a", "b", "c", "d"))).single()
        assertTrue(isAnswerRight(single.pick("C")))
        assertFalse(isAnswerRight(single.pick("B")))
        // C alone is right, so adding B fails even though C is picked.
        assertFalse(isAnswerRight(single.pick("B", "C")))
        val multi = toProcessedQuestions(listOf(data("A,B,D", "a", "b", "c", "d"))).single()
        assertTrue(isAnswerRight(multi.pick("A", "B", "D")))
        // A multi answer needs the exact set: a missing D here, or an extra C below, fails.
        assertFalse(isAnswerRight(multi.pick("A", "B")))
        assertFalse(isAnswerRight(multi.pick("A", "B", "C", "D")))
    }

    @Test
    fun asksForTheNextPageOnlyAtItsTriggerWhileMoreRemain() {
        val loaded = toProcessedQuestions(List(100) { data("A", "a", "b", null, null) })
        // This is the only call that asks to load. Each later call changes one argument (97 for
        // 98, 100 for 122, 2 for 1, true for false), and each of those blocks the load.
        assertTrue(shouldLoadNextPage(98, 100, loaded, 122, 1, false))
        assertFalse(shouldLoadNextPage(97, 100, loaded, 122, 1, false))
        assertFalse(shouldLoadNextPage(98, 100, loaded, 100, 1, false))
        assertFalse(shouldLoadNextPage(98, 100, loaded, 122, 2, false))
        assertFalse(shouldLoadNextPage(98, 100, loaded, 122, 1, true))
        assertEquals("02:05", formatDuration(125))
    }

    @Test
    fun countKeysFollowTypeSubjectAndMode() {
        // Before any put, mode 1 gives prefix lx, type code xc and subject 1.
        assertEquals("lx_done_number_xc_1", doneNumberKey(1))
        PrefsUtil.put("type", "客车")
        PrefsUtil.put("subject", 4)
        // Mode 2 switches the prefix to test, 客车 maps to kc, and the stored subject 4 is appended.
        assertEquals("test_done_number_kc_4", doneNumberKey(2))
        assertEquals("lx_done_right_kc_4", doneRightKey(3))
        PrefsUtil.put("type", "摩托车")
        assertEquals("test_done_right_mtc_4", doneRightKey(2))
        PrefsUtil.put("type", "拖拉机")
        // A type with no mapping falls back to xc.
        assertEquals("lx_done_number_xc_4", doneNumberKey(1))
    }
}
