/*
 * Writes a CropOperationParcelData to a Parcel, rewinds, reads it back through createFromParcel
 * and checks that the matrix values, frame rectangle, both flips, rotation and the four sizes come
 * back equal.
 */
package com.ralbenex.newcrop.data

import android.graphics.RectF
import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CropOperationParcelDataTest {

    @Test
    fun parcelRoundTripKeepsTheOperation() {
        val matrix = floatArrayOf(0.5f, 0f, 10f, 0f, 0.5f, 20f, 0f, 0f, 1f)
        val data = CropOperationParcelData(
            matrix, RectF(1f, 2f, 201f, 202f), true, false, true, 90f,
            200, 200, 400, 200, floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f),
        )
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // Writing leaves the data position at the end, so without rewinding to 0 the read would
        // start past the written data.
        parcel.setDataPosition(0)
        val back = CropOperationParcelData.createFromParcel(parcel)
        // The parcel is recycled only after createFromParcel has read from it.
        parcel.recycle()

        assertArrayEquals(matrix, back.contentMatrixData, 0f)
        assertEquals(RectF(1f, 2f, 201f, 202f), back.frameRectF)
        assertEquals(true, back.isHorizontalFlip)
        assertEquals(false, back.isVerticalFlip)
        assertEquals(90f, back.rotate, 0f)
        assertEquals(listOf(200, 200, 400, 200), listOf(back.targetWidth, back.targetHeight, back.operateWidth, back.operateHeight))
    }
}
