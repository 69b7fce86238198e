/*
 * Converts raw exam records into question models for the UI and provides the helpers used while
 * answering: grading a selection, detecting multi-answer questions, formatting elapsed time and
 * deciding when to fetch the next page of chapter questions. Mapping relies on answer letters
 * matching the A to D letters given to option1 through option4 by slot. Grading later reads the
 * correct flags set here together with selected flags set elsewhere.
 */
package exam.question.mapper

import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.AnswerBean
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.DriverExamData
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ProcessedQuestion

/**
 * 将原始 API 数据 [DriverExamData] 映射为 UI 模型 [ProcessedQuestion]。
 * 1. 答案拼接以逗号分隔("B,C")。
 * 2. 非空的选项依次填 A/B/C/D。
 * 3. 判断题(4 个 option 都为 null)生成 A=="正确" / B=="错误"。
 * 4. 选项内容带"X、"或"X: "前缀时截取后半段。
 */
fun toProcessedQuestions(rawQuestions: List<DriverExamData>): List<ProcessedQuestion> {
    return rawQuestions.map { data ->
        val answerArray = data.answer.split(",").toSet()

        val optionList = mutableListOf<AnswerBean>()
        // Only all-null options make a true/false question; empty strings take the option branch
        // and are skipped there.
        val isNoOptionQuestion = hasNoOptions(data)
        if (isNoOptionQuestion) {
            optionList.add(AnswerBean("A", "正确", data.answer == "对", false))
            optionList.add(AnswerBean("B", "错误", data.answer == "错", false))
        } else {
            listOf(
                data.option1 to "A",
                data.option2 to "B",
                data.option3 to "C",
                data.option4 to "D"
            ).forEach { (rawOption, letter) ->
                if (rawOption.isNullOrEmpty()) return@forEach
                // The text prefix is discarded and the letter comes from the slot, so "A、red"
                // stored in option2 still becomes option B.
                val (_, body) = splitOption(rawOption)
                val isRight = containsIgnoreCase(letter, answerArray)
                optionList.add(AnswerBean(letter, body, isRight, false))
            }
        }

        ProcessedQuestion(
            question = data.question,
            options = optionList,
            answer = if (isNoOptionQuestion) (if (data.answer == "对") "A" else "B") else data.answer,
            explain = data.explain,
            pic = data.pic ?: "",
            type = data.type,
            chapter = data.chapter,
            isDone = false,
            isRight = true
        )
    }
}

/** 从 "A、xxxx" 或 "B: xxxx" 中抽出 (prefix, body)。未匹配时 prefix 给空串,保持原字符串作为 body。 */
private fun splitOption(s: String): Pair<String, String> {
    // "、" is checked before ": ", and only the first occurrence splits, so "A: x、y" gives prefix
    // "A: x" and body "y".
    val splitter = listOf("、", ": ").firstOrNull { s.contains(it) } ?: return "" to s
    val parts = s.split(splitter, limit = 2)
    return parts.first() to parts.getOrElse(1) { "" }
}

private fun containsIgnoreCase(letter: String, set: Set<String>): Boolean =
    set.any { it.equals(letter, ignoreCase = true) }

/** 判断此题是否为多答案题 —— 答案字段含 "," 即视为多选。 */
fun isMultiAnswer(raw: ProcessedQuestion): Boolean =
    raw.answer.contains(",")

/**
 * 判断用户选择是否正确。
 * 单选: 选中的选项唯一且正确。
 * 多选: 选中集合与正确集合完全一致(无遗漏,无错选)。
 */
fun isAnswerRight(raw: ProcessedQuestion): Boolean {
    return if (isMultiAnswer(raw)) {
        raw.options.filter { it.correct }.toSet() ==
            raw.options.filter { it.selected }.toSet()
    } else {
        val correctCount = raw.options.count { it.correct }
        val selectedCount = raw.options.count { it.selected }
        // The count checks short-circuit before first, so first never runs on a question that has
        // no correct option.
        correctCount == 1 && selectedCount == 1 &&
            raw.options.first { it.correct }.selected
    }
}

/** 格式化时长为 "MM:SS"。 */
fun formatDuration(seconds: Long): String {
    val min = seconds / 60
    val sec = seconds % 60
    // Minutes are not capped at 59, so 3725 seconds formats as "62:05".
    return String.format("%02d:%02d", min, sec)
}

/** 判断原始数据是否为无选项题 —— 4 个 option 字段都为 null。 */
private fun hasNoOptions(raw: DriverExamData): Boolean =
    listOf(raw.option1, raw.option2, raw.option3, raw.option4).all { it == null }

/**
 * 章节切换时的"是否需要拉下一页"决策点。
 *
 * @param currentPosition 当前刚切到的题号
 * @param questionsPerPage 每页题数
 * @param questions 已拉到本地的题列表
 * @param chapterLimit 章节总题量
 * @param currentPage 已获取的页数
 * @param isLastPageFetched 本章最后一页是否已拉取完毕
 */
fun shouldLoadNextPage(
    currentPosition: Int,
    questionsPerPage: Int,
    questions: List<ProcessedQuestion>,
    chapterLimit: Int,
    currentPage: Int,
    isLastPageFetched: Boolean
): Boolean {
    // With the trigger at 98 and 100 questions per page, only positions 98, 198 and so on start a
    // fetch; with 98 or fewer questions per page the remainder can never reach 98.
    if (currentPosition % questionsPerPage != CHAPTER_TRIGGER_ODDS) return false
    if (questions.size >= chapterLimit) return false
    // This is ceiling division: a chapter limit of 250 with 100 questions per page gives 3 pages.
    val maxPageNum = (chapterLimit + questionsPerPage - 1) / questionsPerPage
    if (currentPage >= maxPageNum) return false
    if (isLastPageFetched) return false
    return true
}

/** 题号对每页题数取余等于此值时触发翻页。 */
private const val CHAPTER_TRIGGER_ODDS = 98
