/*
 * Stand-in for the device's call log, for Robolectric runs and tests (Robolectric has no call-log
 * provider): a ContentProvider for authority "call_log" that keeps rows with CallLog.Calls' columns
 * in an in-memory SQLite database, answers query with the projection, selection, arguments and sort
 * order it is given, and takes insert.
 */
package com.welrelio.callcrm.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CallLog.Calls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import org.robolectric.Robolectric

class CallLogStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE calls (${Calls._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Calls.NUMBER} TEXT, " +
                "${Calls.CACHED_NAME} TEXT, ${Calls.TYPE} INTEGER, ${Calls.DATE} INTEGER, " +
                "${Calls.DURATION} INTEGER, ${Calls.PHONE_ACCOUNT_ID} TEXT)"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query("calls", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(Calls.CONTENT_URI, db.insert("calls", null, values))

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** Registers a new, empty call log for this Robolectric run. */
        fun register(): CallLogStandIn =
            Robolectric.buildContentProvider(CallLogStandIn::class.java).create("call_log").get()

        /** Inserts the calls of a JSON file: a list of rows keyed by CallLog.Calls' column names. */
        fun seed(provider: CallLogStandIn, file: File) {
            val rows: List<Map<String, Any?>> = Gson().fromJson(file.readText(), object : TypeToken<List<Map<String, Any?>>>() {}.type)
            rows.forEach { row ->
                provider.insert(Calls.CONTENT_URI, ContentValues().apply {
                    row.forEach { (k, v) -> if (v is Number) put(k, v.toLong()) else put(k, v as String?) }
                })
            }
        }
    }
}
