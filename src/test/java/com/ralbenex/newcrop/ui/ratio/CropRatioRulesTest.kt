/*
 * Builds a CropRatioCoordinator over a fixed five-item list and a 400×200 original, then checks
 * the items made for Ratio and Pixel mode, the turning of a clip-only ratio, what changeMode
 * keeps, and the selection withResetSelection restores.
 */
package com.ralbenex.newcrop.ui.ratio

import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.CropUiState
import com.ralbenex.newcrop.ui.withResetSelection
import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_ui.crop.SizeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The crop screen's ratio list: kinds by slot, ids per mode, which items turn, and what a mode switch keeps. */
@RunWith(RobolectricTestRunner::class)
class CropRatioRulesTest {
    // The list as CropDataSource hands it on: free, original, phone, then the presets.
    private val list = listOf(
        SizeData("Free", "Free", 9, 16, ""), SizeData("Original", "Original", 400, 200, ""),
        SizeData("Phone", "Phone", 1080, 2340, ""), SizeData("16:9", "16:9", 16, 9, "", isOnlyClip = true),
        SizeData("A4", "A4", 2480, 3508, ""),
    )
    /**
     * The list lambda ignores both its arguments, so each mode is built from the same five
     * SizeData.
     */
    private val coordinator = CropRatioCoordinator({ _, _ -> list }, { IntSize(400, 200) })

    @Test
    fun slotsGiveTheKindsOfEachMode() {
        val ratio = coordinator.items(CropMode.Ratio)
        assertEquals(
            listOf(RatioOptionKind.Free, RatioOptionKind.Original, RatioOptionKind.Phone, RatioOptionKind.FixedRatio, RatioOptionKind.FixedRatio),
            ratio.map { it.kind },
        )
        // Only the 16:9 entry, the one marked isOnlyClip, can be turned; the A4 preset cannot.
        assertEquals(listOf(false, false, false, true, false), ratio.map { it.canReverse })
        assertEquals("16 : 9", ratio[3].title)
        val pixel = coordinator.items(CropMode.Pixel)
        assertEquals(
            listOf(RatioOptionKind.CustomSize, RatioOptionKind.Original, RatioOptionKind.Phone, RatioOptionKind.PixelPreset, RatioOptionKind.PixelPreset),
            pixel.map { it.kind },
        )
        // Ids are the mode name, a colon and the slot index, so the fourth slot is Pixel:3 in
        // Pixel mode and Ratio:3 in Ratio mode.
        assertEquals(RatioOptionId("Pixel:3"), pixel[3].id)
        assertEquals(false, pixel.any { it.canReverse })
    }

    @Test
    fun turningAClipRatioSwapsItsSidesAndOnlyThose() {
        val state = coordinator.changeMode(CropUiState(), CropMode.Ratio, 0)
        // Turning 16:9 gives 9/16 = 0.5625 and leaves the turned item selected.
        val (turned, item) = coordinator.toggleOrientation(state, RatioOptionId("Ratio:3"))
        assertEquals(9f / 16f, item!!.aspectRatio, 0.0001f)
        assertEquals(RatioOptionId("Ratio:3"), turned.selectedRatioId)
        // A size preset doesn't turn.
        assertNull(coordinator.toggleOrientation(turned, RatioOptionId("Ratio:4")).second)

        // The same mode keeps the turned item; the other mode and back rebuilds the list.
        assertEquals(true, coordinator.changeMode(turned, CropMode.Ratio, 0).ratioItems[3].reversed)
        val pixel = coordinator.changeMode(turned, CropMode.Pixel, 1)
        // Going to Pixel and back rebuilds the Ratio list, so the 16:9 item is no longer turned.
        assertEquals(false, coordinator.changeMode(pixel, CropMode.Ratio, 0).ratioItems[3].reversed)
        // 9 lies past slot 4, the last of the five, and leaves no item selected.
        assertNull(coordinator.changeMode(turned, CropMode.Pixel, 9).selectedRatioId)
    }

    @Test
    fun resetSelectsFreeInRatioModeAndOriginalInPixelMode() {
        val ratio = coordinator.changeMode(CropUiState(), CropMode.Ratio, 3)
        // Reset goes to slot 0, Free, in Ratio mode and to slot 1, Original, in Pixel mode,
        // whatever slot was chosen before.
        assertEquals(RatioOptionId("Ratio:0"), ratio.withResetSelection().selectedRatioId)
        val pixel = coordinator.changeMode(ratio, CropMode.Pixel, 4)
        assertEquals(RatioOptionId("Pixel:1"), pixel.withResetSelection().selectedRatioId)
    }
}
