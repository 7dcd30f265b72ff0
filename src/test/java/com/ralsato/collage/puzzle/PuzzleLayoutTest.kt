/*
 * Checks puzzle layouts against fixed bounds of 0 to 100 on each axis, comparing area rectangles
 * edge by edge within 0.01. A helper sets the bounds, runs layout() and then applies padding, and
 * the tests use it with a plain grid, a layout split off the middle, and a padded grid. The last
 * two tests place pieces by ratio, one of them on bounds moved down from the origin.
 */
package com.ralsato.collage.puzzle

import android.graphics.RectF
import app.collage.layout.MixedRegionLayout
import app.collage.layout.TemplateLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Areas come from the lines' crossings, in top-to-bottom, left-to-right order. */
@RunWith(RobolectricTestRunner::class)
class PuzzleLayoutTest {
    /**
     * The steps run in a fixed order: bounds first, so layout() has a rectangle to split, then
     * padding on the built areas; apply hands back the same layout so the tests can read its
     * areas.
     */
    private fun laidOut(layout: PuzzleLayout, padding: Float = 0f) = layout.apply {
        setOuterBounds(RectF(0f, 0f, 100f, 100f))
        layout()
        setPadding(padding)
    }

    /**
     * Each edge is compared with a 0.01 tolerance, since comparing two RectF objects would need
     * exact float matches.
     */
    private fun assertRect(expected: RectF, actual: RectF) {
        assertEquals(expected.left, actual.left, 0.01f)
        assertEquals(expected.top, actual.top, 0.01f)
        assertEquals(expected.right, actual.right, 0.01f)
        assertEquals(expected.bottom, actual.bottom, 0.01f)
    }

    @Test
    fun gridSplitsIntoEqualCells() {
        val layout = laidOut(TemplateLayout(0))
        assertEquals(4, layout.areaCount)
        // Area 1 is the top-right cell and area 2 the bottom-left, so areas run left to right
        // before moving down.
        assertRect(RectF(50f, 0f, 100f, 50f), layout.getArea(1).areaRect)
        assertRect(RectF(0f, 50f, 50f, 100f), layout.getArea(2).areaRect)
    }

    @Test
    fun linesSplitTheAreaAtTheirPosition() {
        val layout = laidOut(TemplateLayout(1))
        assertEquals(4, layout.areaCount)
        assertRect(RectF(0f, 0f, 100f, 70f), layout.getArea(0).areaRect)
        // Only the right edge is checked: area 1 ends at x 33 of 100, about a third of the width
        // rather than the middle.
        assertEquals(33f, layout.getArea(1).areaRect.right, 0.01f)
    }

    @Test
    fun paddingInsetsOuterBoundsAndEachCell() {
        val layout = laidOut(TemplateLayout(0), 10f)
        // Worked number: the bounds 0 to 100 are inset by 10 to 10 to 90, the 2 by 2 grid makes
        // cell 0 span 10 to 50, and a further inset of 10 on each edge leaves 20 to 40.
        assertRect(RectF(20f, 20f, 40f, 40f), layout.getArea(0).areaRect)
    }

    @Test
    fun placedPiecesKeepTheirRatios() {
        val layout = laidOut(MixedRegionLayout(0))
        assertEquals(3, layout.areaCount)
        // Area 2 starts at 51 rather than 50 on both axes and runs to the far corner.
        assertRect(RectF(51f, 51f, 100f, 100f), layout.getArea(2).areaRect)
    }

    @Test
    fun placedPiecesFollowBoundsAwayFromTheOrigin() {
        val layout = MixedRegionLayout(0).apply {
            setOuterBounds(RectF(0f, 50f, 100f, 150f))
            layout()
        }
        // This is the same piece with the bounds' top at 50, so 51 becomes 101 and 100 becomes
        // 150; placed pieces are positioned from the bounds, not from the origin.
        assertRect(RectF(51f, 101f, 100f, 150f), layout.getArea(2).areaRect)
    }
}
