// Stand-in for the app's two servers (backend under /app/, question bank under /bank/), used by
// the tests and for starting the app locally. Not the real services.
package com.yh.driver.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object StubServer {
    private var server: HttpServer? = null

    /** Starts the stand-in on 127.0.0.1:[port]; does nothing if it is already running. */
    @Synchronized
    fun start(port: Int = 18900) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/app/") { serve(it, BackendStub::handle) }
            createContext("/bank/") { serve(it, QuestionBankStub::handle) }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(ex: HttpExchange, handler: (HttpExchange) -> Unit) {
        try {
            handler(ex)
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(ex, 500, "text/plain; charset=utf-8", "internal error".toByteArray()) }
        } finally {
            ex.close()
        }
    }
}

/** Runs the stand-in alone: port 18900 or the first argument. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 18900
    StubServer.start(port)
    println("http://127.0.0.1:$port/")
}

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** Reads a data file from the class path (stub/<name>), or null if there is none. */
internal fun resource(name: String): ByteArray? =
    StubServer::class.java.getResourceAsStream("/stub/$name")?.use { it.readBytes() }

internal fun resourceText(name: String): String =
    String(resource(name) ?: error("missing stub/$name on the class path"), Charsets.UTF_8)

/** The query string as a map (decoded, UTF-8); a parameter given twice keeps the first value. */
internal fun HttpExchange.query(): Map<String, String> =
    (requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.map {
        val k = it.substringBefore("=")
        val v = if ("=" in it) it.substringAfter("=") else ""
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }.reversed().toMap()

/** "http://<Host header>", so links point back at the stand-in however it was reached. */
internal fun HttpExchange.base(): String =
    "http://" + (requestHeaders.getFirst("Host") ?: "127.0.0.1:${localAddress.port}")

internal fun send(ex: HttpExchange, status: Int, contentType: String, body: ByteArray) {
    ex.responseHeaders.set("Content-Type", contentType)
    ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) ex.responseBody.write(body)
}

internal fun sendJson(ex: HttpExchange, value: Any) =
    send(ex, 200, "application/json; charset=utf-8", gson.toJson(value).toByteArray(Charsets.UTF_8))

internal fun notFound(ex: HttpExchange) =
    send(ex, 404, "text/plain; charset=utf-8", "not found".toByteArray())
