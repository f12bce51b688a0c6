package com.welrelio.callcrm.data

/**
 * One active subscription. slotIndex is zero-based and matches Prefs.simSlot.
 */
data class SimInfo(
    val slotIndex: Int,      // 0=SIM1, 1=SIM2
    val subscriptionId: Int,
    val carrier: String,
    val number: String?      // phone number if the SIM exposes it (often null)
)
