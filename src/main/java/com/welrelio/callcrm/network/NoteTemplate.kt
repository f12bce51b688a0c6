package com.welrelio.callcrm.network

/**
 * body is null when the template has none; the title is used in its place.
 */
data class NoteTemplate(
    val title: String,
    val body: String?
)
