package com.welrelio.callcrm.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.provider.CallLog.Calls
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.welrelio.callcrm.AppTest
import com.welrelio.callcrm.R
import com.welrelio.callcrm.ui.CallHistoryTest.Companion.DEC_17_NOON
import com.welrelio.callcrm.ui.CallHistoryTest.Companion.RECORDED_CALL
import com.welrelio.callcrm.ui.SummaryDetailActivity.Companion as S
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

class SummaryDetailActivityTest : AppTest() {
    private lateinit var screen: SummaryDetailActivity
    private val list get() = screen.findViewById<RecyclerView>(R.id.list)
    private fun open(intent: Intent? = null) { screen = Robolectric.buildActivity(SummaryDetailActivity::class.java, intent).setup().get() }
    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Before
    fun permission() = grant(Manifest.permission.READ_CALL_LOG)

    @Test
    fun startListsTheRangesCallsOfTheMetricWithWhatsappCallsMerged() {
        register()
        insert("+1 555-010-0199", Calls.INCOMING_TYPE, RECORDED_CALL, 184)
        insert("5550111", Calls.INCOMING_TYPE, DEC_17_NOON, 0)
        insert("5550222", Calls.INCOMING_TYPE, DEC_17_NOON + 1, 50)
        insert("5550333", Calls.INCOMING_TYPE, DEC_17_NOON - 1, 30)
        insert("5550444", Calls.OUTGOING_TYPE, DEC_17_NOON + 2, 20)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        S.start(caller, S.METRIC_CONNECTED, "Connected", DEC_17_NOON, RECORDED_CALL, setOf("0222"), setOf("2"), "Today")
        open(shadowOf(caller).nextStartedActivity)
        assertEquals("Connected" to "Today", text(R.id.tvTitle) to text(R.id.tvRange))
        // The WhatsApp call of Dec 18 08:55 joins; the outgoing one of Dec 17 is a deselected type.
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("+1 555-010-0199", "+91 98450 12345"), rows(list))
        screen.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun eachMetricKeepsItsCalls() {
        insert("a", Calls.INCOMING_TYPE, 1, 60)
        insert("a", Calls.INCOMING_TYPE, 2, 0)
        insert("b", Calls.OUTGOING_TYPE, 3, 30)
        insert("b", Calls.OUTGOING_TYPE, 4, 0)
        insert("c", Calls.MISSED_TYPE, 5, 0)
        insert("d", Calls.REJECTED_TYPE, 6, 10)
        insert("a", Calls.INCOMING_TYPE, 7, 20)
        val expected = mapOf(
            S.METRIC_TOTAL to 7, S.METRIC_INCOMING to 2, S.METRIC_OUTGOING to 2, S.METRIC_MISSED to 1,
            S.METRIC_REJECTED to 1, S.METRIC_NEVER_ATTENDED to 1, S.METRIC_NOT_PICKUP to 1,
            S.METRIC_CONNECTED to 3, S.METRIC_UNIQUE_CONNECTED to 2, S.METRIC_UNIQUE to 4
        )
        val counts = expected.keys.associateWith { metric ->
            open(Intent(app, SummaryDetailActivity::class.java).putExtra(S.METRIC, metric))
            list.adapter!!.itemCount
        }
        assertEquals(expected, counts)
        open(Intent(app, SummaryDetailActivity::class.java).putExtra(S.METRIC, S.METRIC_REJECTED).putExtra(S.TO, 5L))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun rowButtonsDialMessageCopyAndShowDetailsAndWhatsappRowsRefuseCallAndPlay() {
        register()
        insert("+1 (555) 010-0199", Calls.OUTGOING_TYPE, RECORDED_CALL, 65, "Asha")
        open()
        waitUntil { list.adapter!!.itemCount == 3 }
        val r = row(list, 0)
        r.callBtn.performClick()
        shadowOf(screen).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:+1 (555) 010-0199", it.action to it.data.toString()) }
        r.whatsappBtn.performClick()
        assertEquals("https://wa.me/15550100199", shadowOf(screen).nextStartedActivity.data.toString())
        r.copyBtn.performClick()
        assertEquals("+1 (555) 010-0199", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        r.moreBtn.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.startsWith("Number: +1 (555) 010-0199\n"))
        val wa = row(list, 1)
        for (button in listOf(wa.callBtn, wa.playBtn)) {
            ShadowToast.reset()
            button.performClick()
            assertEquals("Not available for WhatsApp calls", ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun playLooksTheRecordingUpAndStreamsIt() {
        register()
        insert("+1 555-010-0199", Calls.INCOMING_TYPE, RECORDED_CALL, 184)
        insert("5550111", Calls.OUTGOING_TYPE, DEC_17_NOON, 30)
        open()
        row(list, 0).playBtn.performClick()
        waitUntil { screen.mediaPlayer?.isPlaying == true }
        assertEquals("Recording #1", shadowOf(ShadowDialog.getLatestDialog()).title)
        row(list, 1).playBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No recording found for this call" }
    }

    @Test
    @Config(shadows = [SlowPlayer::class])
    fun stopWhileTheRecordingIsPreparedReleasesItOnlyOncePrepared() {
        register()
        insert("+1 555-010-0199", Calls.INCOMING_TYPE, RECORDED_CALL, 184)
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        open()
        row(list, 0).playBtn.performClick()
        waitUntil { SlowPlayer.preparing.count == 0L }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        SlowPlayer.stopped.countDown()
        waitUntil { SlowPlayer.prepared.count == 0L }
        assertFalse(SlowPlayer.releasedDuringPrepare)
        waitUntil { shadowOf(player!!).state == ShadowMediaPlayer.State.END }
        assertNull(screen.mediaPlayer)
    }

    @Test
    fun noteDialogTakesTemplatesSavesOnDeviceAndServerAndABlankNoteRemoves() {
        register()
        insert("5550111", Calls.OUTGOING_TYPE, DEC_17_NOON, 30, "Ben")
        open()
        row(list, 0).notesRow.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val chips = dialog.findViewById<ChipGroup>(R.id.chipGroup)!!
        waitUntil { chips.childCount == 3 }
        chips.getChildAt(2).performClick()
        assertEquals("Not interested", dialog.findViewById<EditText>(R.id.noteText)!!.text.toString())
        chips.getChildAt(0).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val note = "Interested; send the price list."
        assertEquals(note, prefs.noteFor(prefs.noteKey("5550111", DEC_17_NOON, 30)))
        assertEquals(note, row(list, 0).notesText.text)
        waitUntil { server.notes.size == 1 }
        assertEquals(listOf("5550111", note), listOf(server.notes[0]["number"], server.notes[0]["note"]))

        row(list, 0).notesRow.performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.noteText)!!.setText(" ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertNull(prefs.noteFor(prefs.noteKey("5550111", DEC_17_NOON, 30)))
        assertEquals("Tap here to add notes", row(list, 0).notesText.text)
    }

    @Test
    fun withoutTokenNoChipsAndWithTheServerDownTheNoteStaysOnTheDevice() {
        insert("5550111", Calls.OUTGOING_TYPE, DEC_17_NOON, 30)
        open()
        row(list, 0).notesRow.performClick()
        idle()
        assertEquals(0, ShadowDialog.getLatestDialog().findViewById<ChipGroup>(R.id.chipGroup).childCount)
        register()
        server.stop()
        try {
            row(list, 0).notesRow.performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.noteText)!!.setText("Call back")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Note saved on device; will sync when online" }
            assertEquals("Call back", prefs.noteFor(prefs.noteKey("5550111", DEC_17_NOON, 30)))
        } finally {
            server.start(serverPort)
        }
    }
}

/** The player shadow, its prepare() held until Stop is tapped, as a slow stream holds it. */
@Implements(MediaPlayer::class)
class SlowPlayer : ShadowMediaPlayer() {
    @Implementation
    override fun prepare() {
        preparing.countDown()
        stopped.await(5, TimeUnit.SECONDS)
        releasedDuringPrepare = state == State.END
        super.prepare()
        prepared.countDown()
    }

    companion object {
        val preparing = CountDownLatch(1)
        val stopped = CountDownLatch(1)
        val prepared = CountDownLatch(1)
        var releasedDuringPrepare = false
    }
}
