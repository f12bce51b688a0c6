/*
 * Downloads a recording to a local file and plays it with a MediaPlayer, showing progress in the
 * given dialog. A failed download or playback dismisses the dialog with a toast, and the file is
 * deleted once playback finishes, errors or fails to start.
 */
package com.welrelio.callcrm.ui

import android.media.MediaPlayer
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

internal suspend fun SummaryDetailActivity.showPlayer(dialog: AlertDialog, url: String, recordingId: Long) {
    val localFile = try {
        downloadRecording(url, recordingId)
    } catch (e: Exception) {
        dialog.dismiss()
        Toast.makeText(this, "Couldn't download the recording: ${e.message}", Toast.LENGTH_SHORT).show()
        return
    }
    dialog.setMessage("Playing…")
    val mp = MediaPlayer()
    mp.setOnCompletionListener {
        dialog.setMessage("Finished")
        it.release()
        mediaPlayer = null
        localFile.delete()
    }
    mp.setOnErrorListener { _, _, _ ->
        dialog.dismiss()
        Toast.makeText(this, "Couldn't play the recording", Toast.LENGTH_SHORT).show()
        localFile.delete()
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        true
    }
    try {
        mp.setDataSource(localFile.absolutePath)
        mp.prepare()
        mp.start()
    } catch (e: Exception) {
        dialog.dismiss()
        Toast.makeText(this, "Couldn't play the recording", Toast.LENGTH_SHORT).show()
        localFile.delete()
    }
    mediaPlayer = mp
}
