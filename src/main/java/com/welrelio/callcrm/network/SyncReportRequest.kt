/*
 * Status report sent back for one sync order, matched to that order by its id.
 */
package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

/**
 * Every field after status defaults to null, so callers set only what applies; a default Gson
 * omits null fields from the JSON.
 */
data class SyncReportRequest(
    val id: Long,
    val status: String,
    @SerializedName("calls_sent") val callsSent: Int? = null,
    @SerializedName("calls_inserted") val callsInserted: Int? = null,
    @SerializedName("recordings_found") val recordingsFound: Int? = null,
    @SerializedName("recordings_uploaded") val recordingsUploaded: Int? = null,
    val error: String? = null,
    @SerializedName("app_version") val appVersion: String? = null
)
