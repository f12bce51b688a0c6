/*
 * Compares recordings by their file's last-modified timestamp in ascending order.
 */
package com.welrelio.callcrm.data

import kotlin.comparisons.compareValues

/** Oldest recording first. */
private class RecModifiedComparator : Comparator<RecordingScanner.Rec> {
    /**
     * Missing files report 0, so they sort first.
     */
    override fun compare(a: RecordingScanner.Rec, b: RecordingScanner.Rec): Int =
        compareValues(a.file.lastModified(), b.file.lastModified())
}
