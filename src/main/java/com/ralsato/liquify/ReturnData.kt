/*
 * Pairs a result bitmap with a float array. The overridden equals and hashCode compare the array
 * by content, while the bitmap uses its own equality. The Raw getters return the same references.
 */
package com.ralsato.liquify

import android.graphics.Bitmap

data class ReturnData(
    val resultBitmap: Bitmap,
    val meshData: FloatArray
) {
    val resultBitmapRaw: Bitmap get() = resultBitmap

    val meshDataRaw: FloatArray get() = meshData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReturnData

        if (resultBitmap != other.resultBitmap) return false
        if (!meshData.contentEquals(other.meshData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resultBitmap.hashCode()
        result = 31 * result + meshData.contentHashCode()
        return result
    }
}
