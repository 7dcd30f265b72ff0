/*
 * Exercises one release-and-reuse cycle of BitmapPool2 with a 100x100 ARGB bitmap. It checks
 * object identity, the reshaped size, the cleared pixels and the pooled count from getStats.
 */
package app.cache

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A released bitmap serves a smaller request, reshaped and cleared; a request over twice its size gets a new one. */
@RunWith(RobolectricTestRunner::class)
class BitmapPool2Test {
    @Test
    fun releasedBitmapIsReusedWithinTheLookupRange() {
        val pool = BitmapPool2(maxSize = 1_000_000)
        val first = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        pool.release(first)
        // 80x90 fits the released 100x100, so the same object returns resized, its red erased to
        // transparent, and the pool is left empty.
        val reused = pool.getBitmap(80, 90)
        assertSame(first, reused)
        assertEquals(80, reused.width)
        assertEquals(90, reused.height)
        assertEquals(Color.TRANSPARENT, reused.getPixel(5, 5))
        assertEquals(0, pool.getStats().pooledCount)

        pool.release(reused)
        // The released 80x90 holds 7,200 pixels, more than twice the 1,600 requested, so a new
        // bitmap is made and the old one stays pooled.
        assertNotSame(first, pool.getBitmap(40, 40))
        assertEquals(1, pool.getStats().pooledCount)
    }
}
