// Stand-in for the app's question bank service (routes under /bank/), used by the tests and for
// starting the app locally. Its questions come from stub/question_bank.json on the class path.
package com.yh.driver.stub

import com.sun.net.httpserver.HttpExchange

object QuestionBankStub {
    /** One question in the data file; options absent (null) means a true/false question. */
    private class BankQuestion(
        val question: String, val options: List<String>?, val answer: String,
        val explain: String, val pic: String?
    )

    /** A chapter of questions for one licence type and subject. */
    private class BankChapter(
        val type: String, val subject: Int, val chapterid: String, val chapter: String,
        val questions: List<BankQuestion>
    )

    private class BankFile(val chapters: List<BankChapter>)

    // Answer shapes: the field names are those of the app's models.
    class DriverExamData(
        val question: String, val option1: String?, val option2: String?, val option3: String?,
        val option4: String?, val answer: String, val explain: String, val pic: String,
        val type: String, val chapter: String
    )

    class Result(
        val total: Int, val pagenum: Int, val pagesize: Int, val subject: Int, val type: String,
        val sort: String, val list: List<DriverExamData>
    )

    class ApiResponse(val msg: String, val result: Result?, val status: Int)

    private val chapters: List<BankChapter> =
        gson.fromJson(resourceText("question_bank.json"), BankFile::class.java).chapters

    private val types = chapters.map { it.type }.toSet()
    private val pics = chapters.flatMap { c -> c.questions.mapNotNull { it.pic } }.filter { it.isNotEmpty() }.toSet()

    fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        when {
            ex.requestMethod == "GET" && path == "/bank/question/query" -> sendJson(ex, query(ex))
            ex.requestMethod == "GET" && path.startsWith("/bank/pic/") -> pic(ex, path.removePrefix("/bank/pic/"))
            else -> notFound(ex)
        }
    }

    private fun query(ex: HttpExchange): ApiResponse {
        val q = ex.query()
        val type = q["type"].orEmpty().uppercase()
        val subject = q["subject"]?.toIntOrNull()
        val pageSize = q["pagesize"]?.toIntOrNull()
        val pageNum = q["pagenum"]?.toIntOrNull()
        val sort = q["sort"].orEmpty()
        val chapterId = q["chapterid"].orEmpty()
        when {
            q["appkey"].isNullOrBlank() -> return ApiResponse("appkey不能为空", null, 101)
            type !in types -> return ApiResponse("type参数错误: 仅支持 ${types.sorted()}", null, 102)
            subject != 1 && subject != 4 -> return ApiResponse("subject参数错误: 仅支持 1 或 4", null, 103)
            pageSize == null || pageSize <= 0 -> return ApiResponse("pagesize必须为正整数", null, 104)
            pageNum == null || pageNum <= 0 -> return ApiResponse("pagenum必须为正整数", null, 104)
        }
        val base = ex.base()
        val all = chapters
            .filter { it.type == type && it.subject == subject }
            .filter { chapterId.isEmpty() || chapterId == it.chapterid || chapterId == it.chapter }
            .flatMap { c -> c.questions.map { toExamData(it, c.chapter, base) } }
        val ordered = if (sort == "rand") all.shuffled() else all
        val from = minOf((pageNum!! - 1).toLong() * pageSize!!, all.size.toLong()).toInt()
        val page = ordered.drop(from).take(pageSize)
        return ApiResponse("ok", Result(all.size, pageNum, pageSize, subject!!, type, sort, page), 0)
    }

    private fun toExamData(q: BankQuestion, chapter: String, base: String): DriverExamData {
        val o = q.options
        val kind = when {
            o == null -> "判断题"
            "," in q.answer -> "多选题"
            else -> "单选题"
        }
        val pic = if (q.pic.isNullOrEmpty()) "" else "$base/bank/pic/${q.pic}"
        return DriverExamData(
            q.question, o?.getOrNull(0), o?.getOrNull(1), o?.getOrNull(2), o?.getOrNull(3),
            q.answer, q.explain, pic, kind, chapter
        )
    }

    private fun pic(ex: HttpExchange, name: String) {
        val bytes = if (name in pics) resource(name) else null
        if (bytes == null) notFound(ex) else send(ex, 200, "image/png", bytes)
    }
}
