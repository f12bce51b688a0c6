/*
 * Stand-in for the device's microphone recorder under Robolectric, whose MediaRecorder writes no
 * file: a shadow of MediaRecorder that, when recording stops, writes to the output path it was given
 * as many bytes (silence) as its bit rate gives for the time it recorded.
 */
package com.welrelio.callcrm.stubs

import android.media.MediaRecorder
import android.os.SystemClock
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

@Implements(MediaRecorder::class)
class RecorderStandIn : ShadowMediaRecorder() {
    private var startedAt = 0L

    @Implementation
    override fun start() {
        super.start()
        startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        super.stop()
        val ms = SystemClock.uptimeMillis() - startedAt
        File(outputPath).writeBytes(ByteArray((audioEncodingBitRate / 8L * ms / 1000).toInt()))
    }
}
