/*
 * Checks scaleBitmap's size rules on blank bitmaps. A shrunk result keeps the aspect ratio and has
 * an area near 100² pixels. A bitmap that already fits comes back as the very same object.
 */
package com.ralsato.batchmatting

import android.graphics.Bitmap
import com.ralsato.batchmatting.BitmapUtils2.scaleBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Batch images are shrunk to about maxSize² pixels, aspect kept; small ones pass untouched. */
@RunWith(RobolectricTestRunner::class)
class BitmapUtils2Test {

    @Test
    fun largeImageShrinksKeepingAspectAndRecyclesOriginal() {
        val big = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val small = big.scaleBitmap(100)
        // 400×300 is 120000 px; scaling by √(10000/120000) ≈ 0.289 gives 115.5 × 86.6, kept as
        // 115×86.
        assertEquals(115, small.width)
        assertEquals(86, small.height)
        assertTrue(big.isRecycled)
    }

    @Test
    fun imageWithOneSideWithinLimitShrinksToPixelLimit() {
        val narrow = Bitmap.createBitmap(80, 500, Bitmap.Config.ARGB_8888)
        val shrunk = narrow.scaleBitmap(100)
        // 80×500 is 40000 px, four times the limit, so both sides halve to 40×250 even though the
        // width alone is under 100.
        assertEquals(40, shrunk.width)
        assertEquals(250, shrunk.height)
        val small = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888)
        // 80×120 is 9600 px, under 10000, so the input itself comes back.
        assertSame(small, small.scaleBitmap(100))
    }
}
