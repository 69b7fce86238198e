// Stand-in for the app's own backend (routes under /app/), used by the tests and for starting the
// app locally. Its protocol entries, pages and version info come from stub/backend.json.
package com.yh.driver.stub

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList

object BackendStub {
    /** The feedback body the app posts (field names of the app's FeedbackRequest). */
    class Feedback(
        val appSource: String?, val appVersion: String?, val contactInformation: String?,
        val content: String?, val deviceId: String?, val feedbackType: Int?
    )

    private class Page(val title: String, val text: String)
    private class Protocol(val appSource: String, val channel: String, val protocolType: Int, val page: String)
    private class Version(
        val appSource: String, val versionId: String, val versionBody: String,
        val mustUpdate: String, val page: String
    )
    private class BackendFile(val pages: Map<String, Page>, val protocols: List<Protocol>, val versions: List<Version>)

    // Answer shapes: the field names are those of the app's models.
    class ApiResponse<T>(val code: Int, val message: String, val data: T?)
    class ProtocolInfo(val appSource: String, val channel: String, val protocolType: Int, val protocolUrl: String)
    class VersionInfo(val downloadUrl: String, val mustUpdate: String, val versionBody: String, val versionId: String)

    private val data: BackendFile = gson.fromJson(resourceText("backend.json"), BackendFile::class.java)

    /** Every accepted feedback, oldest first, so a test or a run can see what was received. */
    val feedbacks: MutableList<Feedback> = CopyOnWriteArrayList()

    private val feedbackTypeNames = mapOf(1 to "建议", 2 to "投诉", 3 to "故障", 99 to "其他")

    fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val get = ex.requestMethod == "GET"
        when {
            ex.requestMethod == "POST" && path == "/app/feedback/submit" -> sendJson(ex, feedback(ex))
            get && path == "/app/protocol/list" -> sendJson(ex, ApiResponse(200, "success", protocols(ex.base())))
            get && path == "/app/version/latest" -> sendJson(ex, version(ex))
            get && path.startsWith("/app/pages/") && path.endsWith(".html") ->
                page(ex, path.removePrefix("/app/pages/").removeSuffix(".html"))
            else -> notFound(ex)
        }
    }

    private fun feedback(ex: HttpExchange): ApiResponse<String> {
        val body = String(ex.requestBody.readBytes(), Charsets.UTF_8)
        val fb = runCatching { gson.fromJson(body, Feedback::class.java) }.getOrNull()
        if (fb == null || fb.content.isNullOrBlank() || fb.contactInformation.isNullOrBlank()) {
            return ApiResponse(400, "反馈内容或联系方式不能为空", null)
        }
        feedbacks.add(fb)
        val typeName = feedbackTypeNames[fb.feedbackType ?: 1] ?: "其他"
        return ApiResponse(200, "提交成功", "感谢您提交的“$typeName”类反馈，我们会尽快处理。")
    }

    private fun protocols(base: String): List<ProtocolInfo> =
        data.protocols.map { ProtocolInfo(it.appSource, it.channel, it.protocolType, "$base/app/pages/${it.page}.html") }

    private fun version(ex: HttpExchange): ApiResponse<VersionInfo> {
        val appSource = ex.query()["appSource"].orEmpty()
        if (appSource.isBlank()) return ApiResponse(404, "appSource不能为空", null)
        val v = data.versions.firstOrNull { it.appSource == appSource }
            ?: return ApiResponse(404, "未找到应用 $appSource 的版本信息", null)
        val url = "${ex.base()}/app/pages/${v.page}.html"
        return ApiResponse(200, "success", VersionInfo(url, v.mustUpdate, v.versionBody, v.versionId))
    }

    private fun page(ex: HttpExchange, name: String) {
        val p = data.pages[name] ?: return notFound(ex)
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${p.title}</title></head>" +
            "<body><h1>${p.title}</h1><p>${p.text}</p></body></html>"
        send(ex, 200, "text/html; charset=utf-8", html.toByteArray(Charsets.UTF_8))
    }
}
