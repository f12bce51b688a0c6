/*
 * Minimal reply holding only a success flag and optional error text.
 */
package com.welrelio.callcrm.network

data class SimpleOkResponse(
    val ok: Boolean,
    val error: String?
)
