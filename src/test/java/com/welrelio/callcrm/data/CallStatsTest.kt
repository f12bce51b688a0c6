package com.welrelio.callcrm.data

import android.Manifest
import android.provider.CallLog.Calls
import com.welrelio.callcrm.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CallStatsTest : AppTest() {
    private val t0 = 1_797_000_000_000L - 1_797_000_000_000L % DAY + DAY / 2 // noon UTC
    private val to = t0 + 2 * DAY
    private val stats get() = CallStats(app)

    @Before
    fun calls() {
        grant(Manifest.permission.READ_CALL_LOG)
        insert("+1 555 0101", Calls.INCOMING_TYPE, t0, 60, "Asha")
        insert("+1 555 0101", Calls.INCOMING_TYPE, t0 + 1_000, 0)
        insert("5550202", Calls.OUTGOING_TYPE, t0 + 2_000, 120, "Ben")
        insert("5550202", Calls.OUTGOING_TYPE, t0 + 3_000, 0)
        insert("5550202", Calls.INCOMING_TYPE, t0 + 4_000, 45)
        insert("5550303", Calls.MISSED_TYPE, t0 + 5_000, 0)
        insert("5550404", Calls.REJECTED_TYPE, t0 + DAY, 0)
        insert("5550101", Calls.OUTGOING_TYPE, t0 + DAY + 6_000, 300, account = "sim-2")
    }

    @Test
    fun recentAndRangeListNewestFirst() {
        assertEquals(listOf("5550101", "5550404", "5550303"), stats.recent(limit = 3).map { it.number })
        assertEquals(listOf(t0 + 1_000, t0), stats.recent(typeFilter = Calls.INCOMING_TYPE).map { it.dateMs }.takeLast(2))
        insert(null, Calls.MISSED_TYPE, t0 + 7_000, 0)
        // Both ends are inclusive; a call without a number shows "Unknown".
        assertEquals(listOf("Unknown", "5550202", "5550202"), stats.itemsInRange(t0, t0 + 7_000, setOf("0303"), setOf("1")).map { it.number })
    }

    @Test
    fun analyticsCountsEachKindOfCall() {
        val a = stats.analytics(t0, to)
        assertEquals(CallStats.Analytics(
            total = 8, totalDur = 525, incoming = 2, incomingDur = 105, outgoing = 3, outgoingDur = 420,
            missed = 1, rejected = 1, neverAttended = 1, notPickup = 1, uniqueCalls = 5,
            connectedCalls = 4, connectedDur = 525, uniqueConnectedCalls = 3, workingHoursSec = (DAY + 6_000) / 1_000
        ), a)
        assertEquals(CallStats.Analytics(), stats.analytics(to + 1, to + 2))
    }

    @Test
    fun exclusionMatchesDigitSuffixesBothWaysAndDeselectedTypesDrop() {
        // "0202" ends the number's digits; the number's digits "5550303" end "15550303".
        val a = stats.analytics(t0, to, setOf("0202", "15550303"), setOf(Calls.REJECTED_TYPE.toString()))
        assertEquals(listOf(3, 0, 0, 2), listOf(a.total, a.missed, a.rejected, a.incoming + a.neverAttended))
    }

    @Test
    fun detailsPickTheBusiestLongestAndLoudestNumbers() {
        val none = emptySet<String>()
        assertEquals(CallStats.NumberDetail("5550202", "Ben", 3, 1, 2, 0, 0, 165, 45, 120), stats.topCallerDetail(t0, to, none, none))
        assertEquals("5550101", stats.highestTotalDurationDetail(t0, to, none, none)?.number)
        assertEquals(CallStats.SingleCallDetail("5550101", null, t0 + DAY + 6_000, Calls.OUTGOING_TYPE, 300), stats.longestCallDetail(t0, to, none, none))
        val wa = CallStats.CallItem("w1", "5550909", "Wa", Calls.INCOMING_TYPE, t0 + 10, 900, null, "whatsapp")
        assertEquals("5550909", stats.longestCallDetail(t0, to, none, none, listOf(wa))?.number)
        assertNull(stats.topCallerDetail(to + 1, to + 2, none, none))
    }

    @Test
    fun avgDurationStatsAveragesConnectedCallsPerDayAndPerCall() {
        val r = stats.avgDurationStats(t0, to, emptySet(), emptySet())
        assertEquals(CallStats.AvgDurationResult(262, 2, 525, 131, 2, 105, 52, 2, 420, 210, 4, 525, 131), r)
    }

    @Test
    fun topListFiltersByDirectionAndSorts() {
        val none = emptySet<String>()
        assertEquals(listOf("+1 555 0101" to 2, "5550202" to 1),
            stats.topList(t0, to, none, none, "incoming", byDuration = false).map { it.number to it.totalCalls })
        assertEquals(listOf("5550101", "5550202"), stats.topList(t0, to, none, none, "outgoing", byDuration = true).map { it.number })
        assertEquals(3, stats.topList(t0, to, none, none, "total", byDuration = false).size)
    }

    @Test
    fun dayBreakdownAndContacts() {
        val days = stats.dayBreakdown(t0, to)
        assertEquals(listOf(2, 6), days.map { it.total })
        assertEquals(listOf(3, 2, 1), days[1].let { listOf(it.incoming, it.outgoing, it.missed) })
        assertEquals(listOf("5550202" to 3, "+1 555 0101" to 2), stats.contacts(limit = 2).map { it.number to it.totalCalls })
    }

    @Test
    fun onlyTheChosenSimsCallsCount() {
        twoSims()
        prefs.simSlot = 1
        assertEquals(listOf("5550101"), stats.recent().map { it.number })
        prefs.simSlot = 0
        assertEquals(7, stats.analytics(t0, to).total)
    }

    @Test
    fun withoutTheCallLogPermissionNothingIsRead() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG)
        assertEquals(emptyList<CallStats.CallItem>(), stats.recent())
    }

    private companion object { const val DAY = 86_400_000L }
}
