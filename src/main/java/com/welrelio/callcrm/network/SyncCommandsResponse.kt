/*
 * Reply listing pending sync orders; syncRequests stays null if the JSON omits it.
 */
package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

data class SyncCommandsResponse(
    val ok: Boolean,
    @SerializedName("sync_requests") val syncRequests: List<SyncCommand>?,
    val error: String?
)
