package com.welrelio.callcrm.ui

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Downloads the recording URL with OkHttp on the IO dispatcher (15 s timeouts,
 *  no retry) and writes it to a file in the cache directory. */
internal suspend fun SummaryDetailActivity.downloadRecording(url: String, recordingId: Long): File =
    withContext(Dispatchers.IO) {
        val client = okhttp3.OkHttpClient.Builder()
            .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
        val request = okhttp3.Request.Builder().url(url).build()
        // use closes the response on every path; a non-2xx status or a missing body becomes an
        // IOException for the caller to report.
        val bytes = client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) throw java.io.IOException("HTTP ${resp.code}")
            (resp.body ?: throw java.io.IOException("empty response")).bytes()
        }
        // The same recordingId always maps to one cache file, which is overwritten.
        File(cacheDir, "play_${recordingId}.m4a").apply { writeBytes(bytes) }
    }
