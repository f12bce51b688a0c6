/*
 * Records a five-second microphone clip into app-specific external storage and lets the tester
 * share it. The record button checks RECORD_AUDIO, and when it is missing asks through the
 * permission launcher, whose grant runs the same routine. Recording starts right away; a lifecycle
 * coroutine then waits, stops and releases the recorder, and keeps a non-empty file in lastFile
 * for the share button.
 */
package com.welrelio.callcrm.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.welrelio.callcrm.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Records 5 seconds of voice with MediaRecorder and lets the tester share the
 *  resulting file.
 */
class TestMicActivity : AppCompatActivity() {

    private lateinit var statusText: TextView
    /**
     * Set only after a recording produced a non-empty file; while null, the share click does
     * nothing.
     */
    private var lastFile: File? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; a denial only updates the status text.
     */
    private val micPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) doRecording() else statusText.text = "Microphone permission is needed for this test."
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_mic)
        statusText = findViewById(R.id.statusText)
        findViewById<TextView>(R.id.btnRecord).setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
                doRecording()
            } else {
                micPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
            }
        }
        findViewById<TextView>(R.id.btnShare).setOnClickListener { shareLastRecording() }
    }

    /**
     * The record button is disabled so a second recorder cannot start while one runs; it is
     * re-enabled after a failed start or when the timed recording ends.
     */
    private fun doRecording() {
        val btn = findViewById<TextView>(R.id.btnRecord)
        btn.isEnabled = false
        findViewById<TextView>(R.id.btnShare).visibility = View.GONE
        statusText.text = "Recording… talk now (5 seconds)"

        val outDir = File(getExternalFilesDir(null), "callrec").apply { mkdirs() }
        val f = File(outDir, "mictest_${System.currentTimeMillis()}.m4a")
        // The Context constructor exists only from API 31 (S); older versions use the deprecated
        // no-argument constructor.
        val r = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else @Suppress("DEPRECATION") MediaRecorder()
        try {
            // MediaRecorder needs this order of source, format, encoder settings, output file,
            // prepare and start; a wrong order throws, which the catch reports.
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setAudioSamplingRate(44_100)
            r.setAudioEncodingBitRate(96_000)
            r.setOutputFile(f.absolutePath)
            r.prepare()
            r.start()
        } catch (e: Exception) {
            statusText.text = "Couldn't start recording: ${e.message}"
            r.release()
            btn.isEnabled = true
            return
        }

        lifecycleScope.launch {
            // Leaving the screen cancels the wait; the recorder is then released so it frees the mic.
            try { delay(5_000) } catch (e: CancellationException) { r.release(); throw e }
            // stop() throws when no valid audio was captured, so the failure is shown but release
            // and the file check still run.
            try { r.stop() } catch (e: Exception) { statusText.text = "Recording failed to stop cleanly: ${e.message}" }
            try { r.release() } catch (e: Exception) { /* best effort */ }
            btn.isEnabled = true
            // A failed stop can leave a missing or empty file, so only a non-empty one becomes
            // shareable.
            if (f.exists() && f.length() > 0) {
                lastFile = f
                statusText.text = "Done — ${f.length()} bytes. Tap below to share it."
                findViewById<TextView>(R.id.btnShare).visibility = View.VISIBLE
            } else {
                statusText.text = "No file was produced."
            }
        }
    }

    private fun shareLastRecording() {
        val f = lastFile ?: return
        // getUriForFile throws unless a FileProvider with this authority covers the file's
        // directory.
        val uri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", f)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "audio/mp4"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the receiving app cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(Intent.createChooser(intent, "Share mic test recording"))
        } catch (e: Exception) {
            Toast.makeText(this, "Couldn't open share sheet: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
