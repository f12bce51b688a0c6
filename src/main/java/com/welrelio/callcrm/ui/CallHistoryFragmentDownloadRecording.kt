/*
 * Fetches a recording with a new OkHttp client, reads the whole body into memory and then writes
 * it to a cache file. Elapsed time is logged after the response arrives, after the body is read
 * and after the file is written.
 */
package com.welrelio.callcrm.ui

import android.util.Log
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads the recording from [url] into the cache dir and returns the written file. Blocking. */
internal fun CallHistoryFragment.downloadRecording(url: String, recordingId: Long): File {
    val t0 = System.currentTimeMillis()
    // Each call gets 15-second limits and no retry, so a failed connection fails at once.
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()
    val req = Request.Builder().url(url).build()
    val bytes = client.newCall(req).execute().use { resp ->
        Log.d("RecPlay", "response received after ${System.currentTimeMillis() - t0}ms, code=${resp.code}")
        // A non-2xx status throws, and use closes the response on every path.
        if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
        resp.body?.bytes() ?: throw IOException("empty response")
    }
    Log.d("RecPlay", "body read after ${System.currentTimeMillis() - t0}ms, ${bytes.size} bytes")
    // The name depends only on recordingId, so fetching the same id again overwrites the earlier
    // file.
    val f = File(requireContext().cacheDir, "play_${recordingId}.m4a")
    f.writeBytes(bytes)
    Log.d("RecPlay", "file written after ${System.currentTimeMillis() - t0}ms")
    return f
}
