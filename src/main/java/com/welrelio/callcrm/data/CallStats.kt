/*
 * Reads the device call log through the content resolver and turns its rows into recent lists,
 * per-day counts, per-number rankings and aggregate metrics; every public method returns an empty
 * or zero result unless READ_CALL_LOG is granted. Each query skips rows whose phone account fails
 * simMatches against one account id, resolved from the saved SIM slot on first use and then
 * cached. The date-range methods share one filter: an inclusive date window, a set of deselected
 * type codes as strings, and a digit suffix match against excluded numbers. The per-number metrics
 * append caller-supplied CallItems, filtered by the same rules, to the log rows, group them by the
 * exact number string and summarise each group with buildNumberDetail.
 */
package com.welrelio.callcrm.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CallLog
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ctx serves three needs here: the content resolver for every query, the permission check, and
 * reading Prefs for the SIM slot.
 */
class CallStats(private val ctx: Context) {

    /**
     * type holds a CallLog.Calls type code; id is the log row _ID, or empty when that is null;
     * every CallItem built in this class has simSlot null and source "phone".
     */
    data class CallItem(
        val id: String,
        val number: String,
        val name: String?,
        val type: Int,
        val dateMs: Long,
        val durationSec: Int,
        val simSlot: Int?,
        val source: String = "phone"
    )

    /**
     * total counts every row of the day, so with rejected or other types present it can exceed
     * incoming + outgoing + missed.
     */
    data class DayBreakdown(
        val label: String, val total: Int,
        val incoming: Int, val outgoing: Int, val missed: Int
    )

    /**
     * All defaults are zero, so Analytics() is the no-permission result; incoming counts only
     * answered incoming calls, while outgoing counts every outgoing call, including those also
     * counted in notPickup.
     */
    data class Analytics(
        val total: Int = 0,
        val totalDur: Long = 0,
        val incoming: Int = 0,
        val incomingDur: Long = 0,
        val outgoing: Int = 0,
        val outgoingDur: Long = 0,
        val missed: Int = 0,
        val rejected: Int = 0,
        val neverAttended: Int = 0,
        val notPickup: Int = 0,
        val uniqueCalls: Int = 0,
        val connectedCalls: Int = 0,
        val connectedDur: Long = 0,
        val uniqueConnectedCalls: Int = 0,
        val workingHoursSec: Long = 0  // last_date - first_date, in seconds
    )

    /**
     * Built only from calls with a positive duration; perDayTotalSec equals totalDurSec and
     * perCallAvgSec equals totalAvgSec, and all averages are integer divisions that drop the
     * remainder.
     */
    data class AvgDurationResult(
        val perDayAvgSec: Long,
        val days: Int,
        val perDayTotalSec: Long,
        val perCallAvgSec: Long,
        val incomingCalls: Int,
        val incomingDurSec: Long,
        val incomingAvgSec: Long,
        val outgoingCalls: Int,
        val outgoingDurSec: Long,
        val outgoingAvgSec: Long,
        val totalCalls: Int,
        val totalDurSec: Long,
        val totalAvgSec: Long
    )

    /**
     * Applies the same rules as the log queries to in-memory items: the date window is inclusive
     * at both ends like SQL BETWEEN, and id, simSlot and source are dropped when converting to
     * RawCall.
     */
    private fun filterWhatsappItems(
        items: List<CallItem>,
        fromMs: Long,
        toMs: Long,
        excludeDigits: Set<String>,
        deselectedTypes: Set<String>
    ): List<RawCall> = items.mapNotNull { item ->
        if (item.dateMs < fromMs || item.dateMs > toMs) return@mapNotNull null
        // deselectedTypes holds type codes as decimal strings, so "3" drops
        // CallLog.Calls.MISSED_TYPE items.
        if (item.type.toString() in deselectedTypes) return@mapNotNull null
        // Only digits take part in the match, so formatting like "+", spaces and dashes is
        // ignored.
        val digits = item.number.filter { it.isDigit() }
        // Suffix match runs both ways: excluded "9876543210" drops "+91 98765 43210" (digits
        // "919876543210"), and excluded "919876543210" drops a bare "43210"; without the digits
        // check a number with no digits would match every excluded entry.
        if (excludeDigits.isNotEmpty() && digits.isNotEmpty() &&
            excludeDigits.any { digits.endsWith(it) || it.endsWith(digits) }) return@mapNotNull null
        RawCall(item.number, item.name, item.type, item.dateMs, item.durationSec)
    }

    data class ContactItem(val number: String, val name: String?, val totalCalls: Int)

    /**
     * Returns up to limit rows, newest first; typeFilter null selects every type, and rows
     * rejected by the SIM check do not count toward limit.
     */
    fun recent(limit: Int = 300, typeFilter: Int? = null): List<CallItem> {
        if (!ok()) return emptyList()
        val proj = arrayOf(
            CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
            CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION,
            CallLog.Calls.PHONE_ACCOUNT_ID
        )
        /**
         * The type code is bound as a selection argument rather than written into the SQL text.
         */
        val sel = typeFilter?.let { "${CallLog.Calls.TYPE} = ?" }
        val args = typeFilter?.let { arrayOf(it.toString()) }
        val out = mutableListOf<CallItem>()
        ctx.contentResolver.query(
            CallLog.Calls.CONTENT_URI, proj, sel, args,
            "${CallLog.Calls.DATE} DESC"
        )?.use { c ->
            val iId = c.getColumnIndex(CallLog.Calls._ID)
            val iNum = c.getColumnIndex(CallLog.Calls.NUMBER)
            val iName = c.getColumnIndex(CallLog.Calls.CACHED_NAME)
            val iType = c.getColumnIndex(CallLog.Calls.TYPE)
            val iDate = c.getColumnIndex(CallLog.Calls.DATE)
            val iDur = c.getColumnIndex(CallLog.Calls.DURATION)
            val iAcc = c.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)
            // The limit is checked per row, so with limit 0 nothing is added.
            while (c.moveToNext() && out.size < limit) {
                // When the account column is missing from the cursor, no SIM filtering is done at
                // all.
                if (iAcc >= 0 && !simMatches(c.getString(iAcc))) continue
                out.add(CallItem(
                    id = c.getString(iId) ?: "",
                    number = c.getString(iNum) ?: "Unknown",
                    name = if (iName >= 0) c.getString(iName) else null,
                    type = c.getInt(iType),
                    dateMs = c.getLong(iDate),
                    durationSec = c.getInt(iDur),
                    simSlot = null,
                    source = "phone"
                ))
            }
        }
        return out
    }

    /**
     * Same filters as analytics but returns the rows themselves, newest first; both range ends are
     * inclusive.
     */
    fun itemsInRange(
        fromMs: Long,
        toMs: Long,
        excludeDigits: Set<String> = emptySet(),
        deselectedTypes: Set<String> = emptySet()
    ): List<CallItem> {
        if (!ok()) return emptyList()
        val proj = arrayOf(
            CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
            CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION,
            CallLog.Calls.PHONE_ACCOUNT_ID
        )
        val sel = "${CallLog.Calls.DATE} BETWEEN ? AND ?"
        val args = arrayOf(fromMs.toString(), toMs.toString())
        val out = mutableListOf<CallItem>()
        ctx.contentResolver.query(CallLog.Calls.CONTENT_URI, proj, sel, args, "${CallLog.Calls.DATE} DESC")?.use { c ->
            val iId = c.getColumnIndex(CallLog.Calls._ID)
            val iNum = c.getColumnIndex(CallLog.Calls.NUMBER)
            val iName = c.getColumnIndex(CallLog.Calls.CACHED_NAME)
            val iType = c.getColumnIndex(CallLog.Calls.TYPE)
            val iDate = c.getColumnIndex(CallLog.Calls.DATE)
            val iDur = c.getColumnIndex(CallLog.Calls.DURATION)
            val iAcc = c.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)
            while (c.moveToNext()) {
                if (iAcc >= 0 && !simMatches(c.getString(iAcc))) continue
                val type = c.getInt(iType)
                if (type.toString() in deselectedTypes) continue
                // A null number becomes an empty string, so it yields no digits, can never be
                // excluded, and is stored as "Unknown".
                val numRaw = c.getString(iNum) ?: ""
                val digits = numRaw.filter { it.isDigit() }
                if (excludeDigits.isNotEmpty() && digits.isNotEmpty() &&
                    excludeDigits.any { digits.endsWith(it) || it.endsWith(digits) }) continue
                out.add(CallItem(
                    id = c.getString(iId) ?: "",
                    number = numRaw.ifEmpty { "Unknown" },
                    name = if (iName >= 0) c.getString(iName) else null,
                    type = type, dateMs = c.getLong(iDate),
                    durationSec = c.getInt(iDur), simSlot = null, source = "phone"
                ))
            }
        }
        return out
    }

    /**
     * Single-pass aggregation over the log entries in the given date range.
     * [excludeDigits] — digit strings of numbers to skip (suffix match either way)
     * [deselectedTypes] — type strings to skip
     */
    fun analytics(
        fromMs: Long,
        toMs: Long,
        excludeDigits: Set<String> = emptySet(),
        deselectedTypes: Set<String> = emptySet()
    ): Analytics {
        // No permission yields an all-zero Analytics, indistinguishable from an empty range.
        if (!ok()) return Analytics()
        val proj = arrayOf(
            CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION,
            CallLog.Calls.NUMBER, CallLog.Calls.PHONE_ACCOUNT_ID
        )
        val sel = "${CallLog.Calls.DATE} BETWEEN ? AND ?"
        val args = arrayOf(fromMs.toString(), toMs.toString())
        var total = 0; var td = 0L
        var inc = 0; var incD = 0L
        var out = 0; var outD = 0L
        var mis = 0; var rej = 0; var never = 0; var notPick = 0
        var conn = 0; var connD = 0L
        // These sentinels are only read when total > 0, so at least one real date has replaced
        // both.
        var firstDate = Long.MAX_VALUE
        var lastDate = Long.MIN_VALUE
        val uniqueAll       = HashSet<String>()
        val uniqueConnected = HashSet<String>()

        ctx.contentResolver.query(CallLog.Calls.CONTENT_URI, proj, sel, args, null)?.use { c ->
            val iT = c.getColumnIndex(CallLog.Calls.TYPE)
            val iD = c.getColumnIndex(CallLog.Calls.DURATION)
            val iN = c.getColumnIndex(CallLog.Calls.NUMBER)
            val iDate = c.getColumnIndex(CallLog.Calls.DATE)
            val iAcc = c.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)
            while (c.moveToNext()) {
                if (iAcc >= 0 && !simMatches(c.getString(iAcc))) continue
                val t = c.getInt(iT)
                val d = c.getInt(iD)
                val dateMs = c.getLong(iDate)

                // Filtered rows are dropped before any counter or first/last date is touched.
                if (t.toString() in deselectedTypes) continue

                val numRaw = c.getString(iN) ?: ""
                val digits = numRaw.filter { it.isDigit() }
                if (excludeDigits.isNotEmpty() && digits.isNotEmpty() &&
                    excludeDigits.any { digits.endsWith(it) || it.endsWith(digits) }) continue

                // total and td include every surviving row, also missed, rejected and types the
                // when below ignores.
                total++
                td += d
                if (dateMs < firstDate) firstDate = dateMs
                if (dateMs > lastDate)  lastDate  = dateMs
                // Uniqueness is by the raw number string, so "+15550001" and "5550001" count as
                // two numbers.
                if (numRaw.isNotEmpty()) uniqueAll.add(numRaw)

                // Example: incoming 0 s adds to neverAttended only; incoming 45 s adds to incoming
                // and connected; outgoing 0 s adds to outgoing and notPickup.
                when (t) {
                    CallLog.Calls.INCOMING_TYPE -> {
                        // An incoming row with zero duration is not counted in incoming, so
                        // incoming + neverAttended is the full incoming total.
                        if (d > 0) {
                            inc++; incD += d; conn++; connD += d
                            if (numRaw.isNotEmpty()) uniqueConnected.add(numRaw)
                        } else never++
                    }
                    CallLog.Calls.OUTGOING_TYPE -> {
                        // Outgoing counts and durations are added before the duration test, unlike
                        // incoming.
                        out++; outD += d
                        if (d > 0) {
                            conn++; connD += d
                            if (numRaw.isNotEmpty()) uniqueConnected.add(numRaw)
                        } else notPick++
                    }
                    // Missed and rejected rows only raise their counts; any duration they carry
                    // was already added to td.
                    CallLog.Calls.MISSED_TYPE   -> mis++
                    CallLog.Calls.REJECTED_TYPE -> rej++
                }
            }
        }

        // Working hours = last_date - first_date (in seconds) across filtered calls
        val workingHoursSec = if (total > 0) (lastDate - firstDate).let { maxOf(0L, it / 1000) } else 0L

        // workingHoursSec was derived above: calls at 09:00:00.000 and 17:30:00.500 give 30600500
        // ms, so 30600 s; a single call gives 0.
        return Analytics(
            total = total, totalDur = td,
            incoming = inc, incomingDur = incD,
            outgoing = out, outgoingDur = outD,
            missed = mis, rejected = rej,
            neverAttended = never, notPickup = notPick,
            uniqueCalls = uniqueAll.size,
            connectedCalls = conn, connectedDur = connD,
            uniqueConnectedCalls = uniqueConnected.size,
            workingHoursSec = workingHoursSec
        )
    }

    /**
     * Counts calls per calendar day with only the SIM filter; ascending order fills the
     * LinkedHashMap oldest day first, and the final reversal returns the newest day first.
     */
    fun dayBreakdown(fromMs: Long, toMs: Long): List<DayBreakdown> {
        if (!ok()) return emptyList()
        val proj = arrayOf(CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.PHONE_ACCOUNT_ID)
        val sel = "${CallLog.Calls.DATE} BETWEEN ? AND ?"
        val args = arrayOf(fromMs.toString(), toMs.toString())
        // Days are keyed in the default time zone and locale, so the same call can land on a
        // different day on another device setting.
        val df = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        // A local mutable accumulator, updated in place through the reference getOrPut returns.
        data class Acc(var total: Int = 0, var inc: Int = 0, var out: Int = 0, var missed: Int = 0)
        val map = LinkedHashMap<String, Acc>()

        ctx.contentResolver.query(
            CallLog.Calls.CONTENT_URI, proj, sel, args,
            "${CallLog.Calls.DATE} ASC"
        )?.use { c ->
            val iT = c.getColumnIndex(CallLog.Calls.TYPE)
            val iD = c.getColumnIndex(CallLog.Calls.DATE)
            val iAcc = c.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)
            while (c.moveToNext()) {
                if (iAcc >= 0 && !simMatches(c.getString(iAcc))) continue
                val key = df.format(Date(c.getLong(iD)))
                val a = map.getOrPut(key) { Acc() }
                a.total++
                when (c.getInt(iT)) {
                    CallLog.Calls.INCOMING_TYPE -> a.inc++
                    CallLog.Calls.OUTGOING_TYPE -> a.out++
                    CallLog.Calls.MISSED_TYPE   -> a.missed++
                }
            }
        }
        return map.entries.reversed().map { (k, v) ->
            DayBreakdown(k, v.total, v.inc, v.out, v.missed)
        }
    }

    /**
     * Scans the whole log, with no date range, counting calls per exact number string and
     * returning the limit numbers with most calls.
     */
    fun contacts(limit: Int = 200): List<ContactItem> {
        if (!ok()) return emptyList()
        val proj = arrayOf(
            CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.PHONE_ACCOUNT_ID
        )
        val counts = LinkedHashMap<String, Pair<String?, Int>>()
        ctx.contentResolver.query(
            CallLog.Calls.CONTENT_URI, proj, null, null,
            "${CallLog.Calls.DATE} DESC"
        )?.use { c ->
            val iN = c.getColumnIndex(CallLog.Calls.NUMBER)
            val iNam = c.getColumnIndex(CallLog.Calls.CACHED_NAME)
            val iAcc = c.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)
            while (c.moveToNext()) {
                if (iAcc >= 0 && !simMatches(c.getString(iAcc))) continue
                // Rows with a null number are skipped entirely.
                val n = c.getString(iN) ?: continue
                val nm = if (iNam >= 0) c.getString(iNam) else null
                val prev = counts[n]
                // Rows arrive newest first, so the kept name is the newest non-null cached name:
                // rows (A, null), (A, "Sam") give ("Sam", 2).
                counts[n] = Pair(prev?.first ?: nm, (prev?.second ?: 0) + 1)
            }
        }
        // sortedByDescending is stable, so numbers with equal counts stay in the order they were
        // first seen, most recent first.
        return counts.map { (n, p) -> ContactItem(n, p.first, p.second) }
            .sortedByDescending { it.totalCalls }
            .take(limit)
    }

    // ── Private helper ────────────────────────────────────────────────────────

    private data class RawCall(
        val number: String,
        val name: String?,
        val type: Int,
        val dateMs: Long,
        val durationSec: Int
    )

    /**
     * Same filter as itemsInRange, but unsorted and keeping a null number as an empty string, so
     * all numberless rows later fall into one group.
     */
    private fun filteredCalls(
        fromMs: Long, toMs: Long,
        excludeDigits: Set<String>,
        deselectedTypes: Set<String>
    ): List<RawCall> {
        if (!ok()) return emptyList()
        val proj = arrayOf(
            CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
            CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.PHONE_ACCOUNT_ID
        )
        val sel  = "${CallLog.Calls.DATE} BETWEEN ? AND ?"
        val args = arrayOf(fromMs.toString(), toMs.toString())
        val out  = mutableListOf<RawCall>()
        ctx.contentResolver.query(CallLog.Calls.CONTENT_URI, proj, sel, args, null)?.use { c ->
            val iN   = c.getColumnIndex(CallLog.Calls.NUMBER)
            val iNam = c.getColumnIndex(CallLog.Calls.CACHED_NAME)
            val iT   = c.getColumnIndex(CallLog.Calls.TYPE)
            val iD   = c.getColumnIndex(CallLog.Calls.DATE)
            val iDur = c.getColumnIndex(CallLog.Calls.DURATION)
            val iAcc = c.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)
            while (c.moveToNext()) {
                if (iAcc >= 0 && !simMatches(c.getString(iAcc))) continue
                val t = c.getInt(iT)
                if (t.toString() in deselectedTypes) continue
                val num = c.getString(iN) ?: ""
                val digits = num.filter { it.isDigit() }
                if (excludeDigits.isNotEmpty() && digits.isNotEmpty() &&
                    excludeDigits.any { digits.endsWith(it) || it.endsWith(digits) }) continue
                out.add(RawCall(num, if (iNam >= 0) c.getString(iNam) else null, t, c.getLong(iD), c.getInt(iDur)))
            }
        }
        return out
    }

    /**
     * name is the first non-blank name in list order; totalCalls and totalDurationSec cover every
     * type in calls, so they can exceed incoming + outgoing.
     */
    private fun buildNumberDetail(number: String, calls: List<RawCall>): NumberDetail {
        val name = calls.firstNotNullOfOrNull { it.name?.takeIf { n -> n.isNotBlank() } }
        var inc = 0; var out = 0; var mis = 0; var rej = 0
        var incD = 0L; var outD = 0L; var totalD = 0L
        for (c in calls) {
            totalD += c.durationSec
            when (c.type) {
                CallLog.Calls.INCOMING_TYPE -> { inc++; incD += c.durationSec }
                CallLog.Calls.OUTGOING_TYPE -> { out++; outD += c.durationSec }
                CallLog.Calls.MISSED_TYPE   -> mis++
                CallLog.Calls.REJECTED_TYPE -> rej++
            }
        }
        return NumberDetail(number, name, calls.size, inc, out, mis, rej, totalD, incD, outD)
    }

    /**
     * One call log row as returned by longestCallDetail, keeping the CallLog type code.
     */
    data class SingleCallDetail(
        val number: String,
        val name: String?,
        val dateMs: Long,
        val type: Int,          // INCOMING / OUTGOING / MISSED …
        val durationSec: Int
    )

    /**
     * Per-number summary filled by buildNumberDetail; durations are in seconds as Long sums.
     */
    data class NumberDetail(
        val number: String,
        val name: String?,
        val totalCalls: Int,
        val incomingCalls: Int,
        val outgoingCalls: Int,
        val missedCalls: Int,
        val rejectedCalls: Int,
        val totalDurationSec: Long,
        val incomingDurationSec: Long,
        val outgoingDurationSec: Long
    )

    /** Number with most calls — "Top Caller" metric */
    fun topCallerDetail(
        fromMs: Long, toMs: Long,
        excludeDigits: Set<String>, deselectedTypes: Set<String>,
        whatsappItems: List<CallItem> = emptyList()
    ): NumberDetail? {
        /**
         * Log rows come first and supplied items after them, so on a tie in count the number seen
         * first in the log wins, since groupBy keeps first-seen order and maxByOrNull keeps the
         * first maximum.
         */
        val calls = filteredCalls(fromMs, toMs, excludeDigits, deselectedTypes) +
            filterWhatsappItems(whatsappItems, fromMs, toMs, excludeDigits, deselectedTypes)
        /**
         * An empty merged list yields null rather than a detail with zero counts.
         */
        if (calls.isEmpty()) return null
        return calls.groupBy { it.number }
            .maxByOrNull { it.value.size }
            ?.let { (num, group) -> buildNumberDetail(num, group) }
    }

    /** Number with highest total duration — "Highest Duration" metric */
    fun highestTotalDurationDetail(
        fromMs: Long, toMs: Long,
        excludeDigits: Set<String>, deselectedTypes: Set<String>,
        whatsappItems: List<CallItem> = emptyList()
    ): NumberDetail? {
        // Durations are summed as Long so a heavy number cannot overflow Int.
        val calls = filteredCalls(fromMs, toMs, excludeDigits, deselectedTypes) +
            filterWhatsappItems(whatsappItems, fromMs, toMs, excludeDigits, deselectedTypes)
        if (calls.isEmpty()) return null
        return calls.groupBy { it.number }
            .maxByOrNull { (_, group) -> group.sumOf { rc -> rc.durationSec.toLong() } }
            ?.let { (num, group) -> buildNumberDetail(num, group) }
    }

    /** Single call with max duration — "Longest Call" metric */
    fun longestCallDetail(
        fromMs: Long, toMs: Long,
        excludeDigits: Set<String>, deselectedTypes: Set<String>,
        whatsappItems: List<CallItem> = emptyList()
    ): SingleCallDetail? {
        val calls = filteredCalls(fromMs, toMs, excludeDigits, deselectedTypes) +
            filterWhatsappItems(whatsappItems, fromMs, toMs, excludeDigits, deselectedTypes)
        // Any call type is eligible, and on equal durations the earlier entry in the merged list
        // wins; an empty list gives null.
        return calls.maxByOrNull { it.durationSec }
            ?.let { rc -> SingleCallDetail(rc.number, rc.name, rc.dateMs, rc.type, rc.durationSec) }
    }

    /** Per-day avg, per-call avg and totals over connected calls */
    fun avgDurationStats(
        fromMs: Long, toMs: Long,
        excludeDigits: Set<String>, deselectedTypes: Set<String>,
        whatsappItems: List<CallItem> = emptyList()
    ): AvgDurationResult {
        // Log rows and filtered supplied items are merged before any duration rule is applied.
        val base = filteredCalls(fromMs, toMs, excludeDigits, deselectedTypes) +
            filterWhatsappItems(whatsappItems, fromMs, toMs, excludeDigits, deselectedTypes)
        // Only calls with a positive duration count; e.g. incoming 60 s and 120 s on one day plus
        // outgoing 30 s on the next give total 210, 3 calls, 2 days, per-day 105, per-call 70,
        // incoming average 90.
        val connected  = base.filter { it.durationSec > 0 }
        val incCalls   = connected.filter { it.type == CallLog.Calls.INCOMING_TYPE }
        val outCalls   = connected.filter { it.type == CallLog.Calls.OUTGOING_TYPE }
        val incDur     = incCalls.sumOf { it.durationSec.toLong() }
        val outDur     = outCalls.sumOf { it.durationSec.toLong() }
        val totalDur   = incDur + outDur
        val totalCalls = incCalls.size + outCalls.size
        val df         = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // days counts distinct local dates across all connected rows, including types other than
        // incoming and outgoing.
        val days       = connected.map { df.format(Date(it.dateMs)) }.distinct().size
        return AvgDurationResult(
            perDayAvgSec    = if (days > 0)       totalDur / days       else 0L,
            days            = days,
            perDayTotalSec  = totalDur,
            perCallAvgSec   = if (totalCalls > 0)  totalDur / totalCalls else 0L,
            incomingCalls   = incCalls.size,
            incomingDurSec  = incDur,
            incomingAvgSec  = if (incCalls.isNotEmpty()) incDur / incCalls.size else 0L,
            outgoingCalls   = outCalls.size,
            outgoingDurSec  = outDur,
            outgoingAvgSec  = if (outCalls.isNotEmpty()) outDur / outCalls.size else 0L,
            totalCalls      = totalCalls,
            totalDurSec     = totalDur,
            totalAvgSec     = if (totalCalls > 0) totalDur / totalCalls else 0L
        )
    }

    /** Top-N list: direction = "incoming"|"outgoing"|"total", metric: byDuration or byCount */
    fun topList(
        fromMs: Long, toMs: Long,
        excludeDigits: Set<String>, deselectedTypes: Set<String>,
        direction: String,          // "incoming" | "outgoing" | "total"
        byDuration: Boolean,        // true = by total duration sec, false = by call count
        limit: Int = 10,
        whatsappItems: List<CallItem> = emptyList()
    ): List<NumberDetail> {
        // direction selects which rows are grouped; any value other than "incoming" or "outgoing"
        // acts as "total".
        val calls = filteredCalls(fromMs, toMs, excludeDigits, deselectedTypes) +
            filterWhatsappItems(whatsappItems, fromMs, toMs, excludeDigits, deselectedTypes)
        val filtered = when (direction) {
            "incoming" -> calls.filter { it.type == CallLog.Calls.INCOMING_TYPE }
            "outgoing" -> calls.filter { it.type == CallLog.Calls.OUTGOING_TYPE }
            else       -> calls.filter {
                it.type == CallLog.Calls.INCOMING_TYPE || it.type == CallLog.Calls.OUTGOING_TYPE
            }
        }
        // Each detail is built from the direction-filtered rows, so with "incoming" every
        // outgoingCalls value is 0.
        val grouped = filtered.groupBy { it.number }.map { (num, g) -> buildNumberDetail(num, g) }
        // Stable sort: ties keep the order of first appearance in the merged list before
        // take(limit) cuts.
        return if (byDuration) grouped.sortedByDescending { it.totalDurationSec }.take(limit)
        else grouped.sortedByDescending { it.totalCalls }.take(limit)
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private fun ok() = ContextCompat.checkSelfPermission(
        ctx, Manifest.permission.READ_CALL_LOG
    ) == PackageManager.PERMISSION_GRANTED

    /** Delegates to SimUtil.sameAccount with exact matching turned off. */
    private fun simMatches(acc: String?): Boolean =
        SimUtil.sameAccount(
            acc, phoneAccountId, false)

    /** Resolved telecom accountId for the user's chosen SIM slot (or null) */
    private val phoneAccountId: String? by lazy {
        // Read once on first use; a later change to the saved slot is not seen by this instance,
        // since lazy caches the resolved id.
        val slot = Prefs(ctx).simSlot
        SimUtil.resolvePhoneAccountId(ctx, slot)
    }
}
