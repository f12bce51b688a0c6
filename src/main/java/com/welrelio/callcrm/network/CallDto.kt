package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

/**
 * One call on the wire, with the fields of CallStats.CallItem. simSlot is null when the body
 * leaves it out.
 */
data class CallDto(
    val id: String,
    val number: String,
    val name: String?,
    val type: Int,
    @SerializedName("date_ms") val dateMs: Long,
    @SerializedName("duration_sec") val durationSec: Int,
    @SerializedName("sim_slot") val simSlot: Int?,
    val source: String
)
