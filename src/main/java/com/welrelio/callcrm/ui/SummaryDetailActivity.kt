/*
 * Shows the calls behind one summary metric for a time range, merging phone call-log items with
 * WhatsApp call items that arrive later. The companion's start packs the metric, range, excluded
 * digits and deselected types into intent extras; onCreate reads them, renders the phone items at
 * once, then renders again with the WhatsApp items appended. Row actions dial, open a WhatsApp
 * chat, copy the number, show details, edit notes (saved on the device, then sent to the server),
 * or look up and stream a recording. The mediaPlayer field is shared by the player dialog, its
 * Stop button and onDestroy.
 */
package com.welrelio.callcrm.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrelio.callcrm.ApiConfig
import com.welrelio.callcrm.R
import com.welrelio.callcrm.data.CallStats
import com.welrelio.callcrm.data.Prefs
import com.welrelio.callcrm.data.fetchWhatsappCallItems
import com.welrelio.callcrm.network.ApiClient
import com.welrelio.callcrm.network.CallNoteRequest
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryDetailActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the first renderList, which reads it through adapter.submit.
     */
    private lateinit var adapter: CallAdapter
    private lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_summary_detail)
        prefs = Prefs(this)

        // A missing metric falls back to total, which filterFor's else branch returns unfiltered;
        // a missing FROM of 0 and TO of now span the whole history.
        val metric = intent.getStringExtra(METRIC) ?: METRIC_TOTAL
        val title = intent.getStringExtra(TITLE) ?: "Calls"
        val from = intent.getLongExtra(FROM, 0L)
        val to = intent.getLongExtra(TO, System.currentTimeMillis())
        // Both lists arrive as ArrayList extras and become sets, so later membership checks ignore
        // duplicates and order.
        val excludeDigits = intent.getStringArrayListExtra(EXCLUDE_DIGITS)?.toSet() ?: emptySet()
        val deselectedTypes = intent.getStringArrayListExtra(DESELECTED_TYPES)?.toSet() ?: emptySet()
        val rangeLabel = intent.getStringExtra(RANGE_LABEL) ?: ""

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvRange).text = rangeLabel
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }

        // Phone-source items load synchronously.
        val phoneItems = CallStats(this).itemsInRange(from, to, excludeDigits, deselectedTypes)

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        // noteFor builds the same key from number, date and duration as openNoteDialog, so a saved
        // note shows on the row it was written for.
        adapter = CallAdapter(
            items = emptyList(),
            noteFor = { prefs.noteFor(prefs.noteKey(it.number, it.dateMs, it.durationSec)) },
            onCall = { if (it.source == "phone") dial(it.number) else notAvailableForWhatsapp() },
            onWhatsapp = { sendWhatsapp(it.number) },
            onPlay = { if (it.source == "phone") playRecording(it) else notAvailableForWhatsapp() },
            onCopy = { copyNumber(it) },
            onMore = { item, _ -> showCallDetails(item) },
            onNote = { openNoteDialog(it) }
        )
        list.adapter = adapter

        // The phone items are shown before the network fetch, so the list never waits on WhatsApp.
        renderList(metric, phoneItems)

        // WhatsApp-source items are fetched asynchronously, filtered by the same range,
        // types and excluded numbers, and merged in.
        lifecycleScope.launch {
            // Types are compared as strings because deselectedTypes holds type codes as text.
            // Digits match by suffix either way: excluded "9876543210" hides "+91 98765 43210"
            // (digits "919876543210"). A number with no digits is always kept.
            val wa = fetchWhatsappCallItems(prefs).filter { w ->
                w.dateMs in from..to &&
                    w.type.toString() !in deselectedTypes &&
                    w.number.filter { it.isDigit() }.let { d ->
                        d.isEmpty() || excludeDigits.none { d.endsWith(it) || it.endsWith(d) }
                    }
            }
            // Replaces the first list rather than adding to it; WhatsApp items follow the phone
            // items with no re-sort.
            renderList(metric, phoneItems + wa)
        }
    }

    private fun renderList(metric: String, base: List<CallStats.CallItem>) {
        val items = filterFor(metric, base)
        adapter.submit(items)
        findViewById<TextView>(R.id.tvEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Incoming counts only answered calls (duration above 0), while never_attended is incoming
     * with 0 seconds and not_pickup is outgoing with 0 seconds. The unique metrics keep the first
     * item per exact number string, so "+919876543210" and "9876543210" count as two.
     */
    private fun filterFor(metric: String, items: List<CallStats.CallItem>): List<CallStats.CallItem> = when (metric) {
        METRIC_INCOMING -> items.filter { it.type == CallLog.Calls.INCOMING_TYPE && it.durationSec > 0 }
        METRIC_OUTGOING -> items.filter { it.type == CallLog.Calls.OUTGOING_TYPE }
        METRIC_MISSED -> items.filter { it.type == CallLog.Calls.MISSED_TYPE }
        METRIC_REJECTED -> items.filter { it.type == CallLog.Calls.REJECTED_TYPE }
        METRIC_NEVER_ATTENDED -> items.filter { it.type == CallLog.Calls.INCOMING_TYPE && it.durationSec == 0 }
        METRIC_NOT_PICKUP -> items.filter { it.type == CallLog.Calls.OUTGOING_TYPE && it.durationSec == 0 }
        METRIC_CONNECTED -> items.filter { isConnected(it) }
        METRIC_UNIQUE_CONNECTED -> items.filter { isConnected(it) }.distinctBy { it.number }
        METRIC_UNIQUE -> items.distinctBy { it.number }
        else -> items
    }

    /**
     * Connected means an incoming or outgoing call that lasted at least one second; missed and
     * rejected calls never qualify.
     */
    private fun isConnected(i: CallStats.CallItem) =
        (i.type == CallLog.Calls.INCOMING_TYPE || i.type == CallLog.Calls.OUTGOING_TYPE) && i.durationSec > 0

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; if no
     * app handles it, nothing happens.
     */
    private fun dial(number: String) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        } catch (_: Exception) { }
    }

    private fun notAvailableForWhatsapp() {
        Toast.makeText(this, "Not available for WhatsApp calls", Toast.LENGTH_SHORT).show()
    }

    private fun copyNumber(item: CallStats.CallItem) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Phone number", item.number))
        Toast.makeText(this, "Number copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * wa.me takes digits only: "+1 (555) 010-9999" becomes "15550109999".
     */
    private fun sendWhatsapp(number: String) {
        val digits = number.filter { it.isDigit() }
        if (digits.isEmpty()) {
            Toast.makeText(this, "No number to message", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits")))
        } catch (_: Exception) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCallDetails(item: CallStats.CallItem) {
        // hh with a gives 12-hour time with an AM/PM marker, in the device locale.
        val df = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
        AlertDialog.Builder(this)
            .setTitle(item.name ?: "Unknown")
            .setMessage("Number: ${item.number}\nTime: ${df.format(Date(item.dateMs))}\nDuration: ${item.durationSec}s")
            .setPositiveButton("Close", null)
            .show()
    }

    /**
     * Uses the same key as the adapter's noteFor, so the dialog opens with the note already stored
     * for this call.
     */
    private fun openNoteDialog(item: CallStats.CallItem) {
        val key = prefs.noteKey(item.number, item.dateMs, item.durationSec)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_note, null)
        val input = view.findViewById<EditText>(R.id.noteText)
        val chips = view.findViewById<ChipGroup>(R.id.chipGroup)
        input.setText(prefs.noteFor(key) ?: "")
        // Save gets a null listener here and its real handler in the show listener, because the
        // button exists only once the dialog is shown.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Call note")
            .setView(view)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val text = input.text.toString()
                // The note is stored and the list refreshed before the server call, so the row
                // shows it even if the upload fails.
                prefs.saveNoteLocally(key, text)
                adapter.refreshNotes()
                saveNoteToServer(item, text)
                dialog.dismiss()
            }
        }
        dialog.show()
        // Templates are fetched only for a registered app and only after the dialog is visible; on
        // any failure the chip group keeps its inflated content.
        if (!prefs.isRegistered) return
        lifecycleScope.launch {
            try {
                val templates = ApiClient.service.noteTemplates(prefs.bearer()).body()?.templates.orEmpty()
                chips.removeAllViews()
                templates.forEach { t ->
                    chips.addView(Chip(this@SummaryDetailActivity).apply {
                        text = t.title
                        isClickable = true
                        // A template without a body fills the input with its title.
                        setOnClickListener { input.setText(t.body ?: t.title) }
                    })
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * Returns quietly when unregistered, so the note then exists only on the device.
     */
    private fun saveNoteToServer(item: CallStats.CallItem, note: String) {
        if (!prefs.isRegistered) return
        lifecycleScope.launch {
            try {
                ApiClient.service.saveCallNote(
                    prefs.bearer(),
                    CallNoteRequest(item.number, item.name, item.type, item.dateMs, item.durationSec, note, item.id)
                )
            } catch (_: Exception) {
                // Runs only when the request throws; a reply that arrives with an error status
                // shows no message.
                Toast.makeText(this@SummaryDetailActivity, "Note saved on device; will sync when online", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun playRecording(item: CallStats.CallItem) {
        if (!prefs.isRegistered) {
            Toast.makeText(this, "Register the app first to fetch recordings", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            // Both a thrown request and an empty body end as null, so they reach the same "no
            // recording" message.
            val body = try {
                ApiClient.service.findRecording(prefs.bearer(), item.number, item.dateMs, item.durationSec).body()
            } catch (_: Exception) {
                null
            }
            // found is nullable, so it must be exactly true; ok alone does not prove a recording
            // exists.
            if (body == null || !body.ok || body.found != true || body.recordingId == null) {
                Toast.makeText(this@SummaryDetailActivity, "No recording found for this call", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // The API token is handed to ApiConfig to build the stream URL.
            showPlayerDialog(body.recordingId, prefs.apiToken.orEmpty())
        }
    }

    private fun showPlayerDialog(recordingId: Long, token: String) {
        // Drops any player left from an earlier play before a new one is built.
        mediaPlayer?.release()
        val url = ApiConfig.recordingStreamUrl(recordingId, token)
        val dialog = AlertDialog.Builder(this)
            .setTitle("Loading recording…")
            .setMessage("Downloading…")
            .setNegativeButton("Stop") { d, _ ->
                mediaPlayer?.release()
                mediaPlayer = null
                d.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
        lifecycleScope.launch {
            val player = MediaPlayer()
            try {
                player.setDataSource(url)
                // prepare() blocks while the stream is fetched, so it runs on the IO dispatcher.
                // The calls before and after stay on the main thread. mediaPlayer takes the player
                // only once it is prepared, so Stop and onDestroy never release it during prepare();
                // after a Stop, or a cancel at destroy, it is released here instead.
                withContext(Dispatchers.IO) { player.prepare() }
                // Stop dismisses the dialog during prepare(); this check sees that and releases
                // the player itself.
                if (!dialog.isShowing) { player.release(); return@launch }
                mediaPlayer = player
                dialog.setTitle("Recording #$recordingId")
                dialog.setMessage("Playing…")
                // Completion only closes the dialog; the player stays in mediaPlayer until the
                // next showPlayerDialog or onDestroy releases it.
                player.setOnCompletionListener { dialog.dismiss() }
                player.start()
            } catch (_: Exception) {
                // Once mediaPlayer holds the player, its release is left to Stop or onDestroy.
                if (mediaPlayer !== player) player.release()
                dialog.dismiss()
            }
        }
    }

    /**
     * Holds only a prepared player; it is null before any playback and after Stop or onDestroy.
     */
    internal var mediaPlayer: MediaPlayer? = null
    override fun onDestroy() {
        // lifecycleScope is cancelled at destroy, so a player still in prepare() is not here; its
        // coroutine releases it instead.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * Intent extra keys that start writes and onCreate reads; both sides must use the same names.
     */
    companion object {
        const val METRIC = "metric"
        const val TITLE = "title"
        const val FROM = "from"
        const val TO = "to"
        const val EXCLUDE_DIGITS = "exclude_digits"
        const val DESELECTED_TYPES = "deselected_types"
        const val RANGE_LABEL = "range_label"

        /**
         * Metric values that filterFor switches on; any other value shows every item.
         */
        const val METRIC_TOTAL = "total"
        const val METRIC_INCOMING = "incoming"
        const val METRIC_OUTGOING = "outgoing"
        const val METRIC_MISSED = "missed"
        const val METRIC_REJECTED = "rejected"
        const val METRIC_NEVER_ATTENDED = "never_attended"
        const val METRIC_NOT_PICKUP = "not_pickup"
        const val METRIC_UNIQUE = "unique"
        const val METRIC_CONNECTED = "connected"
        const val METRIC_UNIQUE_CONNECTED = "unique_connected"

        /**
         * The sets are copied into ArrayLists because string-list intent extras take that type;
         * onCreate turns them back into sets.
         */
        fun start(
            ctx: Context,
            metric: String,
            title: String,
            fromMs: Long,
            toMs: Long,
            excludeDigits: Set<String>,
            deselectedTypes: Set<String>,
            rangeLabel: String
        ) {
            ctx.startActivity(
                Intent(ctx, SummaryDetailActivity::class.java)
                    .putExtra(METRIC, metric)
                    .putExtra(TITLE, title)
                    .putExtra(FROM, fromMs)
                    .putExtra(TO, toMs)
                    .putStringArrayListExtra(EXCLUDE_DIGITS, ArrayList(excludeDigits))
                    .putStringArrayListExtra(DESELECTED_TYPES, ArrayList(deselectedTypes))
                    .putExtra(RANGE_LABEL, rangeLabel)
            )
        }
    }
}
