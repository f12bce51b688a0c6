package com.welrelio.callcrm.network

/**
 * calls is null when the body leaves it out.
 */
data class WhatsappCallsResponse(
    val ok: Boolean,
    val calls: List<CallDto>?,
    val error: String?
)
