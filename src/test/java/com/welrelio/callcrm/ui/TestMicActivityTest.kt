package com.welrelio.callcrm.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.welrelio.callcrm.AppTest
import com.welrelio.callcrm.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

class TestMicActivityTest : AppTest() {
    private val screen by lazy { Robolectric.buildActivity(TestMicActivity::class.java).setup().get() }
    private val status get() = screen.findViewById<TextView>(R.id.statusText).text.toString()

    @Test
    fun recordsFiveSecondsAndSharesTheFileThroughTheFileProvider() {
        grant(Manifest.permission.RECORD_AUDIO)
        screen.findViewById<TextView>(R.id.btnRecord).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The recorder stand-in writes 96 kbit/s for 5 s.
        assertEquals("Done — 60000 bytes. Tap below to share it.", status)
        screen.findViewById<TextView>(R.id.btnShare).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.welrelio.callcrm.fileprovider", "${uri.scheme}://${uri.authority}")
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(60000L, File(screen.getExternalFilesDir(null), "callrec/${uri.lastPathSegment}").length())
    }

    @Test
    fun aRefusedMicrophoneShowsItsMessage() {
        screen.findViewById<TextView>(R.id.btnRecord).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Microphone permission is needed for this test.", status)
    }

    @Test
    @Config(shadows = [HeldRecorder::class])
    fun leavingDuringTheRecordingReleasesTheMicrophone() {
        grant(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(TestMicActivity::class.java).setup()
        controller.get().findViewById<TextView>(R.id.btnRecord).performClick()
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, HeldRecorder.last!!.state)
    }
}

/** The recorder shadow, keeping the last recorder made so a test can see its state. */
@Implements(MediaRecorder::class)
class HeldRecorder : ShadowMediaRecorder() {
    init { last = this }
    companion object { var last: HeldRecorder? = null }
}
