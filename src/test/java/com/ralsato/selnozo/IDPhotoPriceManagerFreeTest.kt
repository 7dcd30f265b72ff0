package com.ralsato.selnozo

import com.ralsato.selnozo.ui.save.IDPhotoPriceManagerFree
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Price rule: a save is free only while nothing blocks it; a pending payment blocks it. */
class IDPhotoPriceManagerFreeTest {
    @Test
    fun pendingPaymentBlocksTheFreeSave() {
        val m = IDPhotoPriceManagerFree()
        m.setProcessing(true)
        m.setProcessing(false)
        assertTrue(m.isFree)
        m.setPendingPayment(true)
        assertFalse(m.isFree)
    }
}
