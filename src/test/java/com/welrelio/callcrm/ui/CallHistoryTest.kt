package com.welrelio.callcrm.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.CallLog.Calls
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrelio.callcrm.AppTest
import com.welrelio.callcrm.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CallHistoryTest : AppTest() {
    private lateinit var home: HomeActivity
    private val list get() = home.findViewById<RecyclerView>(R.id.list)
    private val fragment get() = home.supportFragmentManager.fragments.single() as CallHistoryFragment
    private fun open() { home = Robolectric.buildActivity(HomeActivity::class.java).setup().get() }
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheDevicesCallsAndTheServersWhatsappCallsNewestFirst() {
        grant(Manifest.permission.READ_CALL_LOG)
        register()
        insert("+1 555-010-0199", Calls.INCOMING_TYPE, RECORDED_CALL, 184)
        insert("5550111", Calls.MISSED_TYPE, DEC_17_NOON, 0)
        open()
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("+1 555-010-0199", "+91 98450 12345", "+91 98450 67890", "5550111"), rows(list))
        assertEquals(View.GONE, home.findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun withoutTheCallLogPermissionTheListIsEmptyUntilItIsGranted() {
        insert("5550111", Calls.MISSED_TYPE, DEC_17_NOON, 0)
        open()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvEmpty).visibility)
        val request = shadowOf(home).lastRequestedPermission
        assertTrue(Manifest.permission.READ_CALL_LOG in request.requestedPermissions)
        grant(*request.requestedPermissions)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil { list.adapter?.itemCount == 1 }
    }

    @Test
    fun rowButtonsDialMessageCopyShowDetailsAndOpenTheNote() {
        grant(Manifest.permission.READ_CALL_LOG)
        insert("+1 (555) 010-0199", Calls.OUTGOING_TYPE, DEC_17_NOON, 65, "Asha")
        open()
        val r = row(list, 0)
        r.callBtn.performClick()
        shadowOf(home).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:+1 (555) 010-0199", it.action to it.data.toString()) }
        r.whatsappBtn.performClick()
        assertEquals("https://wa.me/15550100199", shadowOf(home).nextStartedActivity.data.toString())
        r.copyBtn.performClick()
        assertEquals("+1 (555) 010-0199", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        r.moreBtn.performClick()
        assertTrue(dialogText(android.R.id.message).startsWith("Number: +1 (555) 010-0199\n"))
        r.notesRow.performClick()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.noteText))
    }

    @Test
    fun playDownloadsTheRecordingPlaysItAndDeletesTheFile() {
        grant(Manifest.permission.READ_CALL_LOG)
        register()
        insert("+1 555-010-0199", Calls.INCOMING_TYPE, RECORDED_CALL, 184)
        open()
        row(list, 0).playBtn.performClick()
        waitUntil { fragment.mediaPlayer != null }
        val file = File(app.cacheDir, "play_1.m4a")
        assertEquals(File("stubs/data/recordings/call-1.wav").length(), file.length())
        assertTrue(fragment.mediaPlayer!!.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Finished", dialogText(android.R.id.message))
        assertFalse(file.exists())
    }

    @Test
    fun playFailuresToast() {
        grant(Manifest.permission.READ_CALL_LOG)
        insert("5550111", Calls.OUTGOING_TYPE, DEC_17_NOON, 30)
        open()
        row(list, 0).playBtn.performClick()
        assertEquals("Register the app first to fetch recordings", ShadowToast.getTextOfLatestToast())
        register()
        row(list, 0).playBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No recording found for this call" }
    }

    companion object {
        /** The call that stubs/data/recordings.json holds recording 1 of. */
        const val RECORDED_CALL = 1_797_585_120_000L
        const val DEC_17_NOON = 1_797_508_800_000L
    }
}
