package com.welrelio.callcrm.data

import java.io.File

/** The record types of a recordings scan: a recording file, and one found through SAF. */
object RecordingScanner {
    data class Rec(val file: File)

    data class SafRec(val lastModified: Long)
}
