/*
 * Binds a list of call-log entries to item_call rows, showing name, number, time, duration, a
 * coloured direction glyph and a note preview. Every tap is passed to a callback supplied in the
 * constructor, so the adapter itself only displays data. Notes are fetched through noteFor at bind
 * time rather than stored here, which is why refreshNotes simply rebinds every row.
 */
package com.welrelio.callcrm.ui

import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrelio.callcrm.R
import com.welrelio.callcrm.data.CallStats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each callback receives the item bound to the row, and onMore also receives the tapped button
 * view.
 */
class CallAdapter(
    private var items: List<CallStats.CallItem>,
    private val noteFor: (CallStats.CallItem) -> String?,
    private val onCall: (CallStats.CallItem) -> Unit,
    private val onWhatsapp: (CallStats.CallItem) -> Unit,
    private val onPlay: (CallStats.CallItem) -> Unit,
    private val onCopy: (CallStats.CallItem) -> Unit,
    private val onMore: (CallStats.CallItem, View) -> Unit,
    private val onNote: (CallStats.CallItem) -> Unit
) : RecyclerView.Adapter<CallAdapter.VH>() {

    /**
     * Looks up every child view once when the row is created, so later binds reuse the references.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val icon = v.findViewById<TextView>(R.id.icon)
        val name = v.findViewById<TextView>(R.id.name)
        val number = v.findViewById<TextView>(R.id.number)
        val time = v.findViewById<TextView>(R.id.time)
        val duration = v.findViewById<TextView>(R.id.duration)
        val callBtn = v.findViewById<ImageView>(R.id.callBtn)
        val whatsappBtn = v.findViewById<ImageView>(R.id.whatsappBtn)
        val playBtn = v.findViewById<ImageView>(R.id.playBtn)
        val copyBtn = v.findViewById<ImageView>(R.id.copyBtn)
        val moreBtn = v.findViewById<ImageView>(R.id.moreBtn)
        val notesRow = v.findViewById<View>(R.id.notesRow)
        val notesText = v.findViewById<TextView>(R.id.notesText)
    }

    /**
     * Replaces the whole list and redraws every row without diffing, so the work grows with list
     * size.
     */
    fun submit(list: List<CallStats.CallItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun refreshNotes() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(p: ViewGroup, vt: Int): VH {
        val v = LayoutInflater.from(p.context).inflate(R.layout.item_call, p, false)
        return VH(v)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Listeners are set again on every bind because rows are recycled, and an old listener would
     * otherwise act on the previous item.
     */
    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.name.text = item.name ?: "Unknown"
        h.number.text = item.number
        // tf is declared below this method, but property initialisers run during construction,
        // before any bind.
        h.time.text = tf.format(Date(item.dateMs))
        h.duration.text = fmtDur(item.durationSec)

        // A type outside these four cases falls back to a grey dot.
        val (glyph, color) = when (item.type) {
            CallLog.Calls.OUTGOING_TYPE -> "↗" to 0xFFF59E0B.toInt()
            CallLog.Calls.INCOMING_TYPE -> "↙" to 0xFF16A34A.toInt()
            CallLog.Calls.MISSED_TYPE -> "✕" to 0xFFDC2626.toInt()
            CallLog.Calls.REJECTED_TYPE -> "⊘" to 0xFF9333EA.toInt()
            else -> "•" to 0xFF64748B.toInt()
        }
        h.icon.text = glyph
        h.icon.setBackgroundColor(color)

        val note = noteFor(item)
        // A null or blank note shows a prompt, so the row still invites a tap.
        h.notesText.text = if (note.isNullOrBlank()) "Tap here to add notes" else note

        h.callBtn.setOnClickListener { onCall(item) }
        h.whatsappBtn.setOnClickListener { onWhatsapp(item) }
        h.playBtn.setOnClickListener { onPlay(item) }
        h.copyBtn.setOnClickListener { onCopy(item) }
        h.moreBtn.setOnClickListener { onMore(item, it) }
        h.notesRow.setOnClickListener { onNote(item) }
    }

    /**
     * Uses the device locale and a 12-hour clock with an AM/PM marker.
     */
    private val tf = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
    /**
     * Always shows all three units; for example, 3725 gives h=1, m=125/60=2, sec=5, which is "1h
     * 2m 5s", and 0 gives "0h 0m 0s".
     */
    private fun fmtDur(s: Int): String {
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        return "%dh %dm %ds".format(h, m, sec)
    }
}
