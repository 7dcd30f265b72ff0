/*
 * Checks how SaveDialogFactory.applyPaletteColor hands a palette colour to
 * DialogCallback.onColorSelected. An opaque colour is passed on unchanged, while a translucent
 * colour arrives as an opaque colour blended over white.
 */
package com.ralsato.common_ui.save.utils

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaveDialogFactoryTest {

    private fun pick(color: Int): Int? {
        var picked: Int? = null
        // A plain, unattached Fragment is enough, since no dialog is shown, and a new factory and
        // callback are built for each pick.
        val factory = SaveDialogFactory(Fragment(), 0)
        factory.callback = object : SaveDialogFactory.DialogCallback {
            override fun onPrimaryAction() {}
            override fun onNegativeAction() {}
            override fun onNeutralAction() {}
            override fun onDismissAction() {}
            override fun onColorSelected(color: Int) {
                picked = color
            }
        }
        factory.applyPaletteColor(color)
        // Null means onColorSelected was never called.
        return picked
    }

    @Test
    fun opaquePaletteColorIsPassedOn() {
        assertEquals(0xFF336699.toInt(), pick(0xFF336699.toInt()))
    }

    /**
     * Worked numbers: alpha 0x80 is 128 of 255, so white adds 255 × 127/255 = 127 to each channel;
     * green and blue get 0 + 127, and red gets 255 × 128/255 + 127 = 255.
     */
    @Test
    fun translucentPaletteColorIsBlendedOverWhite() {
        // Half-transparent red over white: red stays 255, green and blue become 127.
        assertEquals(0xFFFF7F7F.toInt(), pick(0x80FF0000.toInt()))
    }
}
