/*
 * Sorts SAF recordings by their stored lastModified value, ascending, so the oldest come first.
 */
package com.welrelio.callcrm.data

import kotlin.comparisons.compareValues

private class SafModifiedComparator : Comparator<RecordingScanner.SafRec> {
    override fun compare(a: RecordingScanner.SafRec, b: RecordingScanner.SafRec): Int =
        compareValues(a.lastModified, b.lastModified)
}
