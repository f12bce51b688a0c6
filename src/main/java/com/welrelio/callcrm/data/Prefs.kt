package com.welrelio.callcrm.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Typed view of the private "dmc_call_crm" preferences file. Each setter writes at once through
 * the KTX edit block, which applies asynchronously.
 */
class Prefs(ctx: Context) {
    private val sp: SharedPreferences =
        ctx.getSharedPreferences("dmc_call_crm", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Null until a token is stored. A stored empty string still counts as unregistered.
     */
    var apiToken: String?
        get() = sp.getString("api_token", null)
        set(v) = sp.edit { putString("api_token", v) }
    /**
     * Reads 0 when no id has been stored.
     */
    var employeeId: Long
        get() = sp.getLong("employee_id", 0L)
        set(v) = sp.edit { putLong("employee_id", v) }
    var name: String?
        get() = sp.getString("name", null)
        set(v) = sp.edit { putString("name", v) }
    var mobile: String?
        get() = sp.getString("mobile", null)
        set(v) = sp.edit { putString("mobile", v) }

    /** Selected SIM slot index. 0=SIM1, 1=SIM2, -1=not set */
    var simSlot: Int
        get() = sp.getInt("sim_slot", -1)
        set(v) = sp.edit { putInt("sim_slot", v) }

    /**
     * Each of these timestamps reads 0 until first written.
     */
    var lastCallDate: Long
        get() = sp.getLong("last_call_date", 0L)
        set(v) = sp.edit { putLong("last_call_date", v) }
    var lastDeepCallCheck: Long
        get() = sp.getLong("last_deep_call_check", 0L)
        set(v) = sp.edit { putLong("last_deep_call_check", v) }
    var lastRecordingScan: Long
        get() = sp.getLong("last_rec_scan", 0L)
        set(v) = sp.edit { putLong("last_rec_scan", v) }

    /** One-time flag for the recording cursor migration. */
    var recordingCursorMigratedV1: Boolean
        get() = sp.getBoolean("recording_cursor_migrated_v1", false)
        set(v) = sp.edit { putBoolean("recording_cursor_migrated_v1", v) }

    /** Granted SAF tree URI for the recordings folder. */
    var safRecordingsTreeUri: String?
        get() = sp.getString("saf_recordings_tree_uri", null)
        set(v) = sp.edit { putString("saf_recordings_tree_uri", v) }

    /**
     * The set from SharedPreferences must not be modified, so the getter copies it into a new
     * HashSet.
     */
    var uploadedRecordings: Set<String>
        get() = HashSet(sp.getStringSet("uploaded_recs", emptySet()) ?: emptySet())
        set(v) = sp.edit { putStringSet("uploaded_recs", v) }

    /**
     * Trims to 1500 entries once the set passes 2000, e.g. 2001 becomes 1500. The new path always
     * stays; which others survive follows HashSet iteration order.
     */
    fun markUploaded(path: String) {
        // The getter returns a fresh HashSet
        val set = uploadedRecordings as MutableSet<String>
        set.add(path)
        // Writing a new set instance makes SharedPreferences persist the change.
        if (set.size > 2000) uploadedRecordings = (set - path).toList().takeLast(1499).toMutableSet() + path
        else uploadedRecordings = set
    }

    /** SAF document URIs (content://…) that were already uploaded. */
    var uploadedSafRecordings: Set<String>
        get() = HashSet(sp.getStringSet("uploaded_saf_recs", emptySet()) ?: emptySet())
        set(v) = sp.edit { putStringSet("uploaded_saf_recs", v) }

    /**
     * Same cap as markUploaded: above 2000 entries, keep 1500, the new URI among them.
     */
    fun markSafUploaded(docUri: String) {
        // The getter returns a fresh HashSet
        val set = uploadedSafRecordings as MutableSet<String>
        set.add(docUri)
        if (set.size > 2000) uploadedSafRecordings = (set - docUri).toList().takeLast(1499).toMutableSet() + docUri
        else uploadedSafRecordings = set
    }

    /**
     * True only for a non-null, non-empty token.
     */
    val isRegistered: Boolean get() = !apiToken.isNullOrEmpty()
    /**
     * With no token this yields "Bearer " with nothing after it.
     */
    fun bearer(): String = "Bearer " + (apiToken ?: "")

    /** Unique key for a call note: number|dateMs|duration — stable across reinstalls for the same call */
    fun noteKey(number: String, dateMs: Long, durationSec: Int) =
        "$number|$dateMs|$durationSec"

    /**
     * Missing or unparseable JSON yields an empty map, so a corrupt blob loses every cached note.
     */
    private fun getNotesCacheRaw(): MutableMap<String, String> {
        val json = sp.getString("notes_cache", null) ?: return mutableMapOf()
        return try {
            val type = object : TypeToken<MutableMap<String, String>>() {}.type
            gson.fromJson(json, type) ?: mutableMapOf()
        } catch (_: Exception) { mutableMapOf() }
    }

    private fun setNotesCacheRaw(map: Map<String, String>) {
        sp.edit { putString("notes_cache", gson.toJson(map)) }
    }

    /** Get the locally-cached note for a call key, or null if none */
    fun noteFor(key: String): String? = getNotesCacheRaw()[key]

    /** Save note locally; a blank note removes the entry */
    fun saveNoteLocally(key: String, note: String) {
        // Every save reads and rewrites the whole JSON map.
        val m = getNotesCacheRaw()
        if (note.isBlank()) m.remove(key) else m[key] = note
        // Cap at 3000 entries, trimming to the last 2000
        if (m.size > 3000) {
            val trimmed = m.entries.toList().takeLast(2000).associate { it.key to it.value }.toMutableMap()
            setNotesCacheRaw(trimmed)
        } else {
            setNotesCacheRaw(m)
        }
    }

    /** Digits-only excluded numbers. */
    var excludedNumberDigits: Set<String>
        get() = sp.getStringSet("excluded_digits", emptySet()) ?: emptySet()
        set(v) = sp.edit { putStringSet("excluded_digits", v) }
    /** Time (ms) of the last excluded-number fetch. */
    var excludedLastFetch: Long
        get() = sp.getLong("excluded_last_fetch", 0L)
        set(v) = sp.edit { putLong("excluded_last_fetch", v) }

    /** Analytics: when true, exclude calls to excluded contacts. Default false. */
    var analyticsExcludeExcluded: Boolean
        get() = sp.getBoolean("analytics_exclude_excluded", false)
        set(v) = sp.edit { putBoolean("analytics_exclude_excluded", v) }

    /** Analytics: call-type names the user has turned off in the breakdown. Default empty = all shown. */
    var analyticsDeselectedTypes: Set<String>
        get() = sp.getStringSet("analytics_deselected_types", emptySet()) ?: emptySet()
        set(v) = sp.edit { putStringSet("analytics_deselected_types", v) }
}
