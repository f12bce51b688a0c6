/*
 * Reply to a call upload: inserted and duplicate counts, or error text.
 */
package com.welrelio.callcrm.network

data class SyncResponse(
    val ok: Boolean,
    val inserted: Int?,
    val duplicates: Int?,
    val error: String?
)
