/*
 * Reply to a recording upload: the new recording id, the matched call id, a duplicate flag, or
 * error text.
 */
package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

data class UploadResponse(
    val ok: Boolean,
    @SerializedName("recording_id") val recordingId: Long?,
    @SerializedName("matched_call_id") val matchedCallId: Long?,
    val duplicate: Boolean?,
    val error: String?
)
