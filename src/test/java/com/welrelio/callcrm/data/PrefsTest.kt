package com.welrelio.callcrm.data

import com.welrelio.callcrm.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PrefsTest : AppTest() {
    @Test
    fun onlyANonEmptyTokenRegisters() {
        assertFalse(prefs.isRegistered)
        assertEquals("Bearer ", prefs.bearer())
        prefs.apiToken = ""
        assertFalse(prefs.isRegistered)
        prefs.apiToken = "t1"
        assertTrue(prefs.isRegistered)
        assertEquals("Bearer t1", prefs.bearer())
    }

    @Test
    fun notesCacheKeepsNotesByCallAndABlankNoteRemoves() {
        val key = prefs.noteKey("5550101", 1_000L, 42)
        assertEquals("5550101|1000|42", key)
        prefs.saveNoteLocally(key, "Call back")
        prefs.saveNoteLocally("other", "Keep")
        assertEquals("Call back", Prefs(app).noteFor(key))
        prefs.saveNoteLocally(key, "  ")
        assertNull(prefs.noteFor(key))
        assertEquals("Keep", prefs.noteFor("other"))
    }

    @Test
    fun uploadedSetsTrimTo1500OncePastTwoThousand() {
        prefs.uploadedRecordings = (1..1999).map { "r$it" }.toSet()
        prefs.markUploaded("r2000")
        assertEquals(2000, prefs.uploadedRecordings.size)
        prefs.markUploaded("r2001")
        assertEquals(1500, prefs.uploadedRecordings.size)
        prefs.uploadedSafRecordings = (1..2000).map { "content://d/$it" }.toSet()
        prefs.markSafUploaded("content://d/2001")
        assertEquals(1500, prefs.uploadedSafRecordings.size)
    }
}
