package com.welrelio.callcrm.data

import com.welrelio.callcrm.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class WhatsappCallsTest : AppTest() {
    @Test
    fun fetchGivesTheServersCallsOnlyWhenRegisteredAndReachable() = runBlocking {
        assertEquals(emptyList<CallStats.CallItem>(), fetchWhatsappCallItems(prefs))
        register()
        assertEquals(
            CallStats.CallItem("wa-1", "+91 98450 12345", "Dev Patel (WhatsApp)", 1, 1_797_584_100_000L, 305, null, "whatsapp"),
            fetchWhatsappCallItems(prefs).first()
        )
        prefs.apiToken = "wrong"
        assertEquals(emptyList<CallStats.CallItem>(), fetchWhatsappCallItems(prefs))
        register()
        server.stop()
        try {
            assertEquals(emptyList<CallStats.CallItem>(), fetchWhatsappCallItems(prefs))
        } finally {
            server.start(serverPort)
        }
    }
}
