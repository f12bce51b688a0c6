package com.welrelio.callcrm.ui

import android.media.MediaPlayer
import androidx.appcompat.app.AlertDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the recording, plays it through a [MediaPlayer] while [dialog] shows the progress,
 * and deletes the cached file when playback finishes or fails.
 */
internal suspend fun CallHistoryFragment.playRecordingInDialog(dialog: AlertDialog, url: String, recordingId: Long) {
    // The download runs on IO. Any failure dismisses the dialog and returns, so playback never
    // starts without a file.
    val file = try {
        withContext(Dispatchers.IO) { downloadRecording(url, recordingId) }
    } catch (e: Exception) {
        dialog.dismiss()
        android.widget.Toast.makeText(context, "Couldn't download the recording: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        return
    }
    dialog.setMessage("Playing…")

    val mp = MediaPlayer()
    // On completion the player and the cached file are freed, while the dialog stays open showing
    // "Finished".
    mp.setOnCompletionListener {
        dialog.setMessage("Finished")
        mp.release()
        mediaPlayer = null
        file.delete()
    }
    mp.setOnErrorListener { _, _, _ ->
        dialog.dismiss()
        android.widget.Toast.makeText(context, "Couldn't play the recording", android.widget.Toast.LENGTH_SHORT).show()
        file.delete()
        true    // we handled it — don't also fire the completion listener
    }
    try {
        mp.setDataSource(file.absolutePath)
        // prepare blocks, but the source is a local file, so it does not wait on the network.
        mp.prepare()
        mp.start()
    } catch (e: Exception) {
        dialog.dismiss()
        android.widget.Toast.makeText(context, "Couldn't play the recording", android.widget.Toast.LENGTH_SHORT).show()
        file.delete()
    }
    // The fragment keeps this reference, and the completion listener sets it back to null.
    mediaPlayer = mp
}
