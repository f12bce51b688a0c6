/*
 * The host of a run: the app under Robolectric with the stand-ins of stubs/ (the call log seeded
 * from data/calls.json, the server stand-in on a free port serving data/, its token in Prefs, the
 * recorder stand-in, a media-info provider for the player) and prints what the screen shows.
 * Argument: history (HomeActivity, the launcher), summary (SummaryDetailActivity) or mic
 * (TestMicActivity). Start: mvn -q test-compile exec:exec [-Dapp=summary|mic]
 */
package com.welrelio.callcrm.stubs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrelio.callcrm.R
import com.welrelio.callcrm.data.Prefs
import com.welrelio.callcrm.ui.CallAdapter
import com.welrelio.callcrm.ui.HomeActivity
import com.welrelio.callcrm.ui.SummaryDetailActivity
import com.welrelio.callcrm.ui.TestMicActivity
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecorderStandIn::class])
class AppHost {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        startServer()
        installPlayer()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
        CallLogStandIn.seed(CallLogStandIn.register(), File("stubs/data/calls.json"))
        Prefs(app).apiToken = ServerStandIn.TOKEN
        when (System.getProperty("callcrm.app")) {
            "mic" -> {
                val a = Robolectric.buildActivity(TestMicActivity::class.java).setup().get()
                a.findViewById<TextView>(R.id.btnRecord).performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
                println(a.findViewById<TextView>(R.id.statusText).text)
                a.findViewById<TextView>(R.id.btnShare).performClick()
                val send = shadowOf(a).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                println("Shared: ${send?.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)}")
            }
            "summary" -> {
                val a = Robolectric.buildActivity(SummaryDetailActivity::class.java).setup().get()
                printRows(a.findViewById(R.id.list))
            }
            else -> {
                val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
                printRows(a.findViewById(R.id.list))
            }
        }
    }

    /** Waits for the server's WhatsApp calls to join the list, then prints a line a row. */
    private fun printRows(list: RecyclerView) {
        val adapter = list.adapter as CallAdapter
        val phoneRows = adapter.itemCount
        val end = System.currentTimeMillis() + 5_000
        while (adapter.itemCount == phoneRows && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        for (i in 0 until adapter.itemCount) {
            val h = adapter.onCreateViewHolder(list, 0)
            adapter.onBindViewHolder(h, i)
            println(listOf(h.icon, h.name, h.number, h.time, h.duration, h.notesText).joinToString("  |  ") { it.text })
        }
    }

    companion object {
        /** Starts the server stand-in on a free port and points the app at it. */
        fun startServer(): ServerStandIn {
            val server = ServerStandIn(File("stubs/data"), ServerStandIn.TOKEN).start()
            System.setProperty("callcrm.baseUrl", server.baseUrl)
            return server
        }

        /** The media-info provider that Robolectric's player needs: every source plays for one second. */
        fun installPlayer() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("callcrm.app", args.firstOrNull() ?: "history")
            val result = JUnitCore().run(AppHost::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
