package com.welrelio.callcrm.network

/**
 * templates is null when the body leaves it out.
 */
data class NoteTemplatesResponse(
    val ok: Boolean,
    val templates: List<NoteTemplate>?,
    val error: String?
)
