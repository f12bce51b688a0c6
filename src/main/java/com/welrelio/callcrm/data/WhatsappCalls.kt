package com.welrelio.callcrm.data

import com.welrelio.callcrm.network.ApiClient

/**
 * The registered device's WhatsApp calls from the server, as items with source "whatsapp". Empty
 * when the app is not registered or the server can't be reached.
 */
suspend fun fetchWhatsappCallItems(prefs: Prefs): List<CallStats.CallItem> {
    if (!prefs.isRegistered) return emptyList()
    return try {
        ApiClient.service.whatsappCalls(prefs.bearer()).body()?.calls.orEmpty().map {
            CallStats.CallItem(it.id, it.number, it.name, it.type, it.dateMs, it.durationSec, null, "whatsapp")
        }
    } catch (_: Exception) {
        emptyList()
    }
}
