package com.welrelio.callcrm.data

import com.welrelio.callcrm.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SimTest : AppTest() {
    @Test
    fun listSimsGivesTheActiveSimsInSlotOrderWithCarrierOrSimN() {
        assertEquals(emptyList<SimInfo>(), SimHelper.listSims(app))
        twoSims()
        assertEquals(listOf(0 to "Airtel", 1 to "SIM 2"), SimHelper.listSims(app).map { it.slotIndex to it.carrier })
    }

    @Test
    fun resolveNeedsASlotThePermissionAndThatSim() {
        assertNull(SimUtil.resolvePhoneAccountId(app, 1))
        twoSims()
        assertEquals("sim-2", SimUtil.resolvePhoneAccountId(app, 1))
        assertNull(SimUtil.resolvePhoneAccountId(app, -1))
        assertNull(SimUtil.resolvePhoneAccountId(app, 2))
    }

    @Test
    fun sameAccountTakesLooseFormsUnlessExact() {
        assertTrue(SimUtil.sameAccount("sim-2", null, true))
        assertFalse(SimUtil.sameAccount(null, "sim-1", false))
        assertFalse(SimUtil.sameAccount("sim-2", "sim-1", false))
        assertTrue(SimUtil.sameAccount("8991101200003204510f", "8991101200003204510", false))
        assertFalse(SimUtil.sameAccount("8991101200003204510f", "8991101200003204510", true))
    }
}
