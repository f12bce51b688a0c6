package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

/**
 * found and recordingId are null when the body leaves them out.
 */
data class FindRecordingResponse(
    val ok: Boolean,
    val found: Boolean?,
    @SerializedName("recording_id") val recordingId: Long?,
    val error: String?
)
