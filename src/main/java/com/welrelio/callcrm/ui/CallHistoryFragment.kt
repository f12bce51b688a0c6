package com.welrelio.callcrm.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.welrelio.callcrm.ApiConfig
import com.welrelio.callcrm.R
import com.welrelio.callcrm.data.CallStats
import com.welrelio.callcrm.data.Prefs
import com.welrelio.callcrm.data.fetchWhatsappCallItems
import com.welrelio.callcrm.network.ApiClient
import com.welrelio.callcrm.network.CallNoteRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/** The device's recent calls and the WhatsApp calls from the server, newest first. */
class CallHistoryFragment : Fragment(R.layout.fragment_list) {

    private lateinit var adapter: CallAdapter
    private lateinit var prefs: Prefs
    internal var mediaPlayer: MediaPlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = Prefs(requireContext())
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
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        // The device's calls show at once; the WhatsApp calls join them when the server answers.
        val phoneItems = CallStats(requireContext()).recent()
        combineAndRender(phoneItems)
        viewLifecycleOwner.lifecycleScope.launch {
            combineAndRender(phoneItems + fetchWhatsappCallItems(prefs))
        }
    }

    private fun combineAndRender(items: List<CallStats.CallItem>) {
        adapter.submit(items.sortedWith(CallHistoryFragmentCombineAndRenderComparator()))
        view?.findViewById<TextView>(R.id.tvEmpty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun dial(number: String) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        } catch (_: Exception) { }
    }

    private fun notAvailableForWhatsapp() {
        Toast.makeText(requireContext(), "Not available for WhatsApp calls", Toast.LENGTH_SHORT).show()
    }

    private fun copyNumber(item: CallStats.CallItem) {
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Phone number", item.number))
        Toast.makeText(requireContext(), "Number copied", Toast.LENGTH_SHORT).show()
    }

    private fun sendWhatsapp(number: String) {
        val digits = number.filter { it.isDigit() }
        if (digits.isEmpty()) {
            Toast.makeText(requireContext(), "No number to message", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits")))
        } catch (_: Exception) {
            Toast.makeText(requireContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCallDetails(item: CallStats.CallItem) {
        val df = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
        AlertDialog.Builder(requireContext())
            .setTitle(item.name ?: "Unknown")
            .setMessage("Number: ${item.number}\nTime: ${df.format(Date(item.dateMs))}\nDuration: ${item.durationSec}s")
            .setPositiveButton("Close", null)
            .show()
    }

    private fun openNoteDialog(item: CallStats.CallItem) {
        val key = prefs.noteKey(item.number, item.dateMs, item.durationSec)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_note, null)
        val input = view.findViewById<EditText>(R.id.noteText)
        val chips = view.findViewById<ChipGroup>(R.id.chipGroup)
        input.setText(prefs.noteFor(key) ?: "")
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Call note")
            .setView(view)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val text = input.text.toString()
                prefs.saveNoteLocally(key, text)
                adapter.refreshNotes()
                saveNoteToServer(item, text)
                dialog.dismiss()
            }
        }
        dialog.show()
        if (!prefs.isRegistered) return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val templates = ApiClient.service.noteTemplates(prefs.bearer()).body()?.templates.orEmpty()
                chips.removeAllViews()
                templates.forEach { t ->
                    chips.addView(Chip(requireContext()).apply {
                        text = t.title
                        isClickable = true
                        setOnClickListener { input.setText(t.body ?: t.title) }
                    })
                }
            } catch (_: Exception) { }
        }
    }

    private fun saveNoteToServer(item: CallStats.CallItem, note: String) {
        if (!prefs.isRegistered) return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                ApiClient.service.saveCallNote(
                    prefs.bearer(),
                    CallNoteRequest(item.number, item.name, item.type, item.dateMs, item.durationSec, note, item.id)
                )
            } catch (_: Exception) {
                Toast.makeText(requireContext(), "Note saved on device; will sync when online", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Looks the call's recording up on the server, then downloads and plays it in a dialog. */
    private fun playRecording(item: CallStats.CallItem) {
        if (!prefs.isRegistered) {
            Toast.makeText(requireContext(), "Register the app first to fetch recordings", Toast.LENGTH_SHORT).show()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val body = try {
                ApiClient.service.findRecording(prefs.bearer(), item.number, item.dateMs, item.durationSec).body()
            } catch (_: Exception) {
                null
            }
            if (body == null || !body.ok || body.found != true || body.recordingId == null) {
                Toast.makeText(requireContext(), "No recording found for this call", Toast.LENGTH_SHORT).show()
                return@launch
            }
            mediaPlayer?.release()
            mediaPlayer = null
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle("Recording #${body.recordingId}")
                .setMessage("Downloading…")
                .setNegativeButton("Stop") { d, _ ->
                    mediaPlayer?.release()
                    mediaPlayer = null
                    d.dismiss()
                }
                .setCancelable(false)
                .create()
            dialog.show()
            playRecordingInDialog(dialog, ApiConfig.recordingStreamUrl(body.recordingId, prefs.apiToken.orEmpty()), body.recordingId)
        }
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
