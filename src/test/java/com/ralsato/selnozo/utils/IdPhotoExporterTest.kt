/*
 * Lays out a solid blue photo on a print sheet with IdPhotoExporter and inspects the sheet pixel
 * by pixel. runs scans rows or columns and counts separate blue stretches, so 4 across and 2 down
 * means a grid of 4 by 2 copies. A spec too big for the sheet must give null.
 */
package com.ralsato.selnozo.utils

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Print layout: copies of the photo laid out on the 6x4 inch sheet. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoExporterTest {
    private fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60

    /** Most common number of separate blue runs along the scanned lines that cross any photo. */
    private fun runs(sheet: Bitmap, horizontal: Boolean): Int {
        // Horizontal scans walk each row across the width, and vertical ones walk each column down
        // the height.
        val lines = if (horizontal) sheet.height else sheet.width
        val len = if (horizontal) sheet.width else sheet.height
        val counts = mutableListOf<Int>()
        // Only every seventh line is sampled to keep the scan cheap. Lines with no blue at all are
        // dropped, so the gaps between photo rows cannot win the vote.
        for (l in 0 until lines step 7) {
            var n = 0
            var inRun = false
            for (i in 0 until len) {
                val blue = isBlue(if (horizontal) sheet.getPixel(i, l) else sheet.getPixel(l, i))
                if (blue && !inRun) n++
                inRun = blue
            }
            if (n > 0) counts += n
        }
        // Taking the most frequent count keeps a few lines that only graze a photo edge from
        // deciding the result.
        return counts.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
    }

    @Test
    fun oneInchSheetHoldsEightUprightCopies() {
        val type = IdPhotoSpecs.createDefaultOneInch()
        val photo = Bitmap.createBitmap(type.pixelW, type.pixelH, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val sheet = IdPhotoExporter.buildPrintSheet(ApplicationProvider.getApplicationContext(), photo, type)!!
        assertEquals(1795, sheet.width)
        assertEquals(1205, sheet.height)
        assertEquals(4, runs(sheet, true))
        assertEquals(2, runs(sheet, false))
        var blue = 0
        for (y in 0 until sheet.height) for (x in 0 until sheet.width) if (isBlue(sheet.getPixel(x, y))) blue++
        val expected = 8 * type.pixelW * type.pixelH
        assertTrue("blue pixels $blue, expected about $expected", Math.abs(blue - expected) < expected / 50)
    }

    @Test
    fun specLargerThanTheSheetGivesNoLayout() {
        val type = IdPhotoSpecs.createCustomSizeByPixels(1500, 1800, 300)
        val photo = Bitmap.createBitmap(150, 180, Bitmap.Config.ARGB_8888)
        assertNull(IdPhotoExporter.buildPrintSheet(ApplicationProvider.getApplicationContext(), photo, type))
    }
}
