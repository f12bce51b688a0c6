package com.welrelio.callcrm.data

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * Ties the chosen SIM slot to the telecom phone-account id that the call log keeps in
 * PHONE_ACCOUNT_ID.
 */
object SimUtil {
    /**
     * The phone-account id of the SIM in [slot] (0 = SIM1, 1 = SIM2), or null when no slot is set
     * or it can't be resolved: no READ_PHONE_STATE, no SIM in that slot, no account for it.
     */
    @SuppressLint("MissingPermission")
    fun resolvePhoneAccountId(ctx: Context, slot: Int): String? {
        if (slot < 0 || ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED) return null
        val sm = ContextCompat.getSystemService(ctx, SubscriptionManager::class.java) ?: return null
        val telecom = ContextCompat.getSystemService(ctx, TelecomManager::class.java) ?: return null
        val tm = ContextCompat.getSystemService(ctx, TelephonyManager::class.java) ?: return null
        return try {
            val sub = sm.activeSubscriptionInfoList?.firstOrNull { it.simSlotIndex == slot } ?: return null
            telecom.callCapablePhoneAccounts.firstOrNull { h ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) tm.getSubscriptionId(h) == sub.subscriptionId
                // Before API 30 a SIM's account id is its subscription id or its ICCID.
                else h.id == sub.subscriptionId.toString() || sameAccount(h.id, sub.iccId.orEmpty(), false)
            }?.id
        } catch (_: SecurityException) {
            null
        }
    }

    /**
     * Whether a call-log row's [acc] belongs to [accountId]; with no chosen account every row
     * passes. Unless [exact], the looser forms of one SIM's id match too: another letter case,
     * and an ICCID with or without its trailing "F" padding.
     */
    fun sameAccount(acc: String?, accountId: String?, exact: Boolean): Boolean {
        if (accountId == null) return true
        if (acc == null) return false
        if (exact || acc == accountId) return acc == accountId
        fun loose(id: String) = id.trim().uppercase().trimEnd('F')
        return loose(acc).isNotEmpty() && loose(acc) == loose(accountId)
    }
}
