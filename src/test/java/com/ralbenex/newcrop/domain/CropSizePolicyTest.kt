/*
 * Checks CropSizePolicy.normalizeDialog on the size dialog's width and height text: a locked ratio
 * derives the side not edited, the area stays between 9 and 64M pixels with each side at most
 * 9999, an empty field brings back the previous size, and in Ratio mode the preset caps the sides.
 */
package com.ralbenex.newcrop.domain

import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.DialogField
import com.ralbenex.newcrop.ui.DialogState
import org.junit.Assert.assertEquals
import org.junit.Test

class CropSizePolicyTest {

    private fun sides(state: DialogState) = state.widthText to state.heightText

    @Test
    fun lockedRatioDerivesTheOtherSide() {
        val state = DialogState(widthText = "4000", heightText = "1", lockedRatio = 2f)
        assertEquals("4000" to "2000", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Pixel)))
    }

    @Test
    fun areaAboveSixtyFourMegapixelsIsScaledBack() {
        val state = DialogState(widthText = "9999", heightText = "1", lockedRatio = 1f)
        // 9999 by 9999 is about 99.98M pixels, and the expected 8000 by 8000 is exactly 64M.
        assertEquals("8000" to "8000", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Pixel)))
    }

    @Test
    fun tallLockedRatioKeepsItsRatioWhenTheHeightReachesTheCap() {
        val state = DialogState(widthText = "4000", heightText = "1", lockedRatio = 0.25f)
        // Width 4000 at ratio 0.25 asks for a height of 16000, so the height stops at 9999 and the
        // width follows as 9999 × 0.25 = 2499.75, shown as 2500.
        assertEquals("2500" to "9999", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Pixel)))
    }

    @Test
    fun emptyFieldRestoresThePreviousSize() {
        val state = DialogState(widthText = "", heightText = "77", previousWidth = 120, previousHeight = 60)
        // Both sides come back from previousWidth and previousHeight, so the height text 77 is
        // dropped as well.
        assertEquals("120" to "60", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Pixel)))
    }

    @Test
    fun ratioModeCapsAtThePresetWhenLocked() {
        val state = DialogState(widthText = "500", heightText = "250", presetWidth = 400, presetHeight = 200, lockedRatio = 2f)
        assertEquals("400" to "200", sides(CropSizePolicy.normalizeDialog(state, DialogField.Height, CropMode.Ratio)))
    }

    @Test
    fun unlockedWidthIsCappedByTheHeightsPixelBudget() {
        val state = DialogState(widthText = "9000", heightText = "9000", ratioLocked = false)
        // 64,000,000 / 9000 = 7111.1, so the edited width drops to 7111 while the height stays at
        // 9000.
        assertEquals("7111" to "9000", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Pixel)))
    }

    @Test
    fun heightEditDerivesTheWidth() {
        val state = DialogState(widthText = "1", heightText = "300", lockedRatio = 2f)
        assertEquals("600" to "300", sides(CropSizePolicy.normalizeDialog(state, DialogField.Height, CropMode.Pixel)))
    }

    @Test
    fun ratioModeUnlockedCapsOnlyTheEditedSide() {
        val state = DialogState(widthText = "500", heightText = "123", presetWidth = 400, presetHeight = 200, ratioLocked = false)
        assertEquals("400" to "123", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Ratio)))
    }

    @Test
    fun areaBelowNinePixelsIsScaledUp() {
        val state = DialogState(widthText = "3", heightText = "1", lockedRatio = 3f)
        // 3 by 1 is 3 pixels, under the floor of 9, and the expected result is 5 by 3.
        assertEquals("5" to "3", sides(CropSizePolicy.normalizeDialog(state, DialogField.Width, CropMode.Pixel)))
    }
}
