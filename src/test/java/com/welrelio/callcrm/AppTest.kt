package com.welrelio.callcrm

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.os.Looper
import android.provider.CallLog.Calls
import androidx.recyclerview.widget.RecyclerView
import com.welrelio.callcrm.data.Prefs
import com.welrelio.callcrm.stubs.AppHost
import com.welrelio.callcrm.stubs.CallLogStandIn
import com.welrelio.callcrm.stubs.RecorderStandIn
import com.welrelio.callcrm.stubs.ServerStandIn
import com.welrelio.callcrm.ui.CallAdapter
import java.net.URI
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** The app as it runs on its host: call-log stand-in registered, server stand-in on a free port. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecorderStandIn::class])
abstract class AppTest {
    lateinit var app: Application
    val prefs get() = Prefs(app)

    @Before
    fun setUpHost() {
        app = RuntimeEnvironment.getApplication()
        server.notes.clear()
        CallLogStandIn.register()
        AppHost.installPlayer()
    }

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    fun register() { prefs.apiToken = ServerStandIn.TOKEN }

    fun insert(number: String?, type: Int, date: Long, duration: Int, name: String? = null, account: String? = "sim-1") {
        app.contentResolver.insert(Calls.CONTENT_URI, ContentValues().apply {
            put(Calls.NUMBER, number); put(Calls.CACHED_NAME, name); put(Calls.TYPE, type)
            put(Calls.DATE, date); put(Calls.DURATION, duration); put(Calls.PHONE_ACCOUNT_ID, account)
        })
    }

    /** SIM 1 (subscription 1, account "sim-1", carrier Airtel) and SIM 2 (subscription 2, account "sim-2"), listed out of slot order. */
    fun twoSims() {
        grant(android.Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Airtel").buildSubscriptionInfo()
        )
        for ((id, sub) in listOf("sim-1" to 1, "sim-2" to 2)) {
            val handle = PhoneAccountHandle(ComponentName(app, "Telephony"), id)
            app.getSystemService(TelecomManager::class.java).registerPhoneAccount(
                PhoneAccount.builder(handle, id).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build()
            )
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setPhoneAccountHandleSubscriptionId(handle, sub)
        }
    }

    /** Runs the main looper until [done] holds, while the server answers on its own threads. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Row [i] of a call list, bound by its adapter as the list binds it. */
    fun row(list: RecyclerView, i: Int): CallAdapter.VH {
        val adapter = list.adapter as CallAdapter
        return adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, i) }
    }

    fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it).number.text.toString() }

    companion object {
        val server: ServerStandIn by lazy { AppHost.startServer() }
        val serverPort get() = URI(server.baseUrl).port
    }
}
