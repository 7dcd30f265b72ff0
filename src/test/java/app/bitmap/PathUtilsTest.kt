/*
 * Checks PathUtils bounds comparison, containment and overlap against a square path from x 10.5 to
 * 50 and y 10 to 50.
 */
package app.bitmap

import android.graphics.Path
import android.graphics.Rect
import app.bitmap.PathUtils.containsRect
import app.bitmap.PathUtils.intersectsAnyRect
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stroke's area against a selection rect: bounds equal within a pixel, containment and overlap by region. */
@RunWith(RobolectricTestRunner::class)
class PathUtilsTest {
    private val square = Path().apply { addRect(10.5f, 10f, 50f, 50f, Path.Direction.CW) }

    @Test
    fun pathAgainstRects() {
        // A left edge of 10.5 against 10 passes, while against 9 it fails: a gap of 0.5 against
        // one of 1.5.
        assertTrue(PathUtils.isBoundsEqual(square, Rect(10, 10, 50, 50)))
        assertFalse(PathUtils.isBoundsEqual(square, Rect(9, 10, 50, 50)))
        // A rect well inside counts as contained; one reaching past the corner at 50,50 does not.
        assertTrue(square.containsRect(Rect(20, 20, 30, 30)))
        assertFalse(square.containsRect(Rect(40, 40, 60, 60)))
        // Overlap with any one rect in the list is enough; the rect at 0..5 alone lies outside the
        // square.
        assertTrue(square.intersectsAnyRect(listOf(Rect(0, 0, 5, 5), Rect(40, 40, 60, 60))))
        assertFalse(square.intersectsAnyRect(listOf(Rect(0, 0, 5, 5))))
    }
}
