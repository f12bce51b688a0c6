package com.welrelio.callcrm

import android.net.Uri

/**
 * Where the company's server is. The base URL is a setting: the system property
 * "callcrm.baseUrl", else a server on this machine.
 */
object ApiConfig {
    val BASE_URL: String = System.getProperty("callcrm.baseUrl") ?: "http://localhost:8787/"

    /** The URL that serves one recording's audio. A player sends no headers, so the token is a query parameter. */
    fun recordingStreamUrl(recordingId: Long, token: String): String =
        "${BASE_URL}api/recordings/$recordingId/stream?token=${Uri.encode(token)}"
}
