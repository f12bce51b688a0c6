/*
 * Lists active SIM subscriptions as SimInfo sorted by slot, returning an empty list when
 * permission, the subscription service or the list is unavailable.
 */
package com.welrelio.callcrm.data

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager

import androidx.core.content.ContextCompat

object SimHelper {
    private fun hasPhonePerm(ctx: Context) =
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    fun listSims(ctx: Context): List<SimInfo> {
        if (!hasPhonePerm(ctx)) return emptyList()
        val sm = ContextCompat.getSystemService(ctx, SubscriptionManager::class.java)
            ?: return emptyList()
        // A SecurityException is treated like a null list, so both return empty.
        val active = try { sm.activeSubscriptionInfoList } catch (e: SecurityException) { null }
            ?: return emptyList()
        return active.map { s ->
            val num = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, any exception while reading the number yields null.
                try { s.number } catch (_: Exception) { null }
            } else {
                @Suppress("DEPRECATION") s.number
            }
            // A missing carrier name falls back to a 1-based label, e.g. slot 0 becomes "SIM 1";
            // blank numbers become null.
            SimInfo(
                slotIndex = s.simSlotIndex,
                subscriptionId = s.subscriptionId,
                carrier = s.carrierName?.toString() ?: "SIM ${s.simSlotIndex + 1}",
                number = num?.takeIf { it.isNotBlank() }
            )
        }.sortedBy { it.slotIndex }
    }
}
