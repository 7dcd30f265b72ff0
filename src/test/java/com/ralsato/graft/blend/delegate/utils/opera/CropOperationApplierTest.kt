/*
 * A crop is recorded against a 100x50 frame and replayed on a 200x100 bitmap, red on the left half
 * and blue on the right. Scaling by two maps the cut (50,0)-(100,50) to (100,0)-(200,100), so the
 * test expects the 100x100 blue half.
 */
package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.ralsato.graft.blend.bean.Operation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A recorded crop, replayed on a bitmap twice the size it was made at, cuts the same part. */
@RunWith(RobolectricTestRunner::class)
class CropOperationApplierTest {
    @Test
    fun cropIsScaledFromItsFrameToTheBitmap() {
        val src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 100) src.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        val op = Operation("crop").apply {
            srcCropRect = Rect(0, 0, 100, 50)
            cropRectF = RectF(50f, 0f, 100f, 50f)
        }
        val out = CropOperationApplier.applyCrop(op, src)
        assertEquals(100, out.width)
        assertEquals(100, out.height)
        // Blue near the left edge and near the top-right shows that no red pixel from x < 100 was
        // taken.
        assertEquals(Color.BLUE, out.getPixel(10, 50))
        assertEquals(Color.BLUE, out.getPixel(90, 10))
    }
}
