package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

/**
 * A call's note, with the call it belongs to. An empty note clears it on the server.
 */
data class CallNoteRequest(
    val number: String,
    val name: String?,
    val type: Int,
    @SerializedName("date_ms") val dateMs: Long,
    @SerializedName("duration_sec") val durationSec: Int,
    val note: String,
    @SerializedName("call_id") val callId: String
)
