/*
 * One sync order read from JSON, where include_recordings arrives as an integer.
 */
package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

data class SyncCommand(
    val id: Long,
    val days: Int,
    @SerializedName("include_recordings") val includeRecordings: Int
)
