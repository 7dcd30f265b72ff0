/*
 * Checks how PathHistory splits stroke bounds into a mask rect and a restore rect, and the change
 * count after the newest entry is removed.
 */
package app.path

import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Erase strokes: restore strokes (style 2) and mask strokes keep separate padded bounds. */
@RunWith(RobolectricTestRunner::class)
class PathHistoryTest {
    private fun line(x0: Float, x1: Float) = Path().apply { moveTo(x0, 10f); lineTo(x1, 20f) }

    @Test
    fun boundsSplitByStyleAndUndoCounts() {
        val history = PathHistory()
        // The width-4 line from 10,10 to 20,20, padded by 4, gives mask 6..24. The style-2 line
        // from 50,10 to 60,20 with width 2, padded by 2, gives restore 48..62 by 8..22.
        history.addPath(line(10f, 20f), 4f, 0, 1)
        history.addPath(line(50f, 60f), 2f, 1, 2)
        val mask = RectF()
        val restore = RectF()
        history.computeBounds(mask, restore)
        assertEquals(RectF(6f, 6f, 24f, 24f), mask)
        assertEquals(RectF(48f, 8f, 62f, 22f), restore)
        // Dropping the restore stroke leaves one change and an empty restore rect.
        history.removeLastEntry()
        assertEquals(1, history.changeCount)
        history.computeBounds(mask, restore)
        assertEquals(true, restore.isEmpty)
    }
}
