/*
 * Stand-in for the company's server, on this machine: the endpoints that the app's ApiService calls
 * and the recording download. It is started with a data folder and a token. Note templates come
 * from note-templates.json and WhatsApp calls from whatsapp-calls.json; recordings are the audio
 * files that recordings.json lists with their number, start time and duration. The notes it
 * receives are kept in [notes]. A wrong or missing token gets 401.
 * Alone: mvn -q test-compile exec:exec -Dmain=com.welrelio.callcrm.stubs.ServerStandIn -Dapp=8787
 */
package com.welrelio.callcrm.stubs

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class ServerStandIn(private val dataDir: File, private val token: String) {
    /** The notes received, oldest first, each as the JSON object that was sent. */
    val notes = CopyOnWriteArrayList<Map<String, Any?>>()
    private val gson = Gson()
    private lateinit var http: HttpServer
    val baseUrl: String get() = "http://localhost:${http.address.port}/"

    private data class Recording(
        val id: Long,
        val file: String,
        val number: String,
        @SerializedName("start_ms") val startMs: Long,
        @SerializedName("duration_sec") val durationSec: Int
    )

    /** Starts serving on [port] of the loopback address; 0 takes a free one. */
    fun start(port: Int = 0): ServerStandIn {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/api/") { ex ->
            try { handle(ex) } catch (e: Exception) { reply(ex, 500, mapOf("ok" to false, "error" to e.toString())) } finally { ex.close() }
        }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val stream = Regex("/api/recordings/(\\d+)/stream").matchEntire(path)
        // The player sends no headers, so the download carries its token in the query.
        val authorized = if (stream != null) query["token"] == token
        else ex.requestHeaders.getFirst("Authorization") == "Bearer $token"
        if (!authorized) return reply(ex, 401, mapOf("ok" to false, "error" to "unauthorized"))
        when {
            stream != null -> {
                val rec = recordings().firstOrNull { it.id == stream.groupValues[1].toLong() }
                    ?: return reply(ex, 404, mapOf("ok" to false, "error" to "no such recording"))
                val bytes = File(dataDir, "recordings/${rec.file}").readBytes()
                ex.responseHeaders.add("Content-Type", "audio/wav")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.write(bytes)
            }
            path == "/api/note-templates" -> reply(ex, 200, mapOf("ok" to true, "templates" to file("note-templates.json")))
            path == "/api/whatsapp-calls" -> reply(ex, 200, mapOf("ok" to true, "calls" to file("whatsapp-calls.json")))
            path == "/api/call-notes" && ex.requestMethod == "POST" -> {
                val note: Map<String, Any?> = gson.fromJson(ex.requestBody.reader().readText(), object : TypeToken<Map<String, Any?>>() {}.type)
                if (note["number"] == null || note["note"] == null) return reply(ex, 400, mapOf("ok" to false, "error" to "number and note are required"))
                notes.add(note)
                reply(ex, 200, mapOf("ok" to true))
            }
            path == "/api/recordings/find" -> {
                val digits = query["number"].orEmpty().filter { it.isDigit() }
                val date = query["date_ms"]?.toLongOrNull()
                val duration = query["duration_sec"]?.toIntOrNull()
                if (digits.isEmpty() || date == null || duration == null) {
                    return reply(ex, 400, mapOf("ok" to false, "error" to "number, date_ms and duration_sec are required"))
                }
                // The recorder starts a little after the call log's time and may stop a little off its length.
                val rec = recordings().filter {
                    it.number.filter { c -> c.isDigit() } == digits &&
                        abs(it.startMs - date) <= START_TOLERANCE_MS && abs(it.durationSec - duration) <= DURATION_TOLERANCE_SEC
                }.minByOrNull { abs(it.startMs - date) }
                reply(ex, 200, mapOf("ok" to true, "found" to (rec != null), "recording_id" to rec?.id))
            }
            else -> reply(ex, 404, mapOf("ok" to false, "error" to "not found"))
        }
    }

    private fun file(name: String) = JsonParser.parseString(File(dataDir, name).readText())

    private fun recordings(): List<Recording> =
        gson.fromJson(File(dataDir, "recordings.json").readText(), object : TypeToken<List<Recording>>() {}.type)

    private fun reply(ex: HttpExchange, code: Int, body: Map<String, Any?>) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        const val TOKEN = "stand-in-token"
        const val START_TOLERANCE_MS = 60_000L
        const val DURATION_TOLERANCE_SEC = 5

        @JvmStatic
        fun main(args: Array<String>) {
            val server = ServerStandIn(File("stubs/data"), TOKEN).start(args.firstOrNull()?.toIntOrNull() ?: 8787)
            println("Server stand-in at ${server.baseUrl} with token $TOKEN")
        }
    }
}
