/*
 * Exercises FeeConfig's quota methods on objects built in memory, with no database.
 */
package com.ralsato.material.room

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The fee-point quota rules: a point with nothing left refuses; the daily reset refills the free pool. */
class FeeConfigRulesTest {
    /**
     * freeCount is the fourth argument, and freeUnlocked fills both the sixteenth and seventeenth.
     * Every other argument is fixed.
     */
    private fun config(point: String, freeCount: Int, freeUnlocked: Int) = FeeConfig(
        point, false, false, freeCount, 0f, 0, 0, false, 0, 0, 0, 0, 0, 0,
        0, freeUnlocked, freeUnlocked, 2, 0, 1, 0, 0, 0, 0, 0, 1
    )

    @Test
    fun emptyPoolsRefuse() {
        val config = config("retouch_num", 3, 3)
        // Both the ad and share pools are emptied, so no pool has anything left.
        config.adsAvailableCount = 0
        config.shareAppAvailableCount = 0
        assertFalse(config.hasAvailableCount())
        assertEquals(0, config.totalAvailableCount())
    }

    @Test
    fun dailyResetRefillsFreeAndClearsAdsAndShare() {
        val config = config("retouch_num", 3, 3)
        config.resetCounts()
        assertEquals(3, config.freeAvailableCount)
        assertEquals(0, config.freeUnlockedCount)
        assertEquals(0, config.adsAvailableCount)
        assertEquals(0, config.preConsume)
        assertTrue(config.hasAvailableCount())

        // The same reset on cutout_save, with 2 unlocked, refills only 1 free use, while
        // retouch_num got 3.
        val other = config("cutout_save", 3, 2)
        other.resetCounts()
        assertEquals(1, other.freeAvailableCount)
    }
}
