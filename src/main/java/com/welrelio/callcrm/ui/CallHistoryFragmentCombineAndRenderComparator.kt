/*
 * Passes the arguments to compareValues in swapped order, so larger timestamps sort first and
 * equal timestamps tie.
 */
package com.welrelio.callcrm.ui

import com.welrelio.callcrm.data.CallStats

/** Orders calls newest first by [CallStats.CallItem.dateMs]. */
internal class CallHistoryFragmentCombineAndRenderComparator : Comparator<CallStats.CallItem> {
    override fun compare(a: CallStats.CallItem, b: CallStats.CallItem): Int = compareValues(b.dateMs, a.dateMs)
}
