/*
 * Carries one layer's deformation data: its operation, a bitmap key and an array of matrix values.
 */
package com.ralsato.graft.blend

import androidx.annotation.Keep
import com.ralsato.graft.blend.bean.Operation

@Keep
data class DeformationBean(
    val layerID: String,
    val operation: Operation,
    val bitmapKey: String,
    val matrixValue: FloatArray
) {
    /**
     * Equality and hash use layerID alone, so beans that differ only in other fields still count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeformationBean

        if (layerID != other.layerID) return false

        return true
    }

    override fun hashCode(): Int {
        return layerID.hashCode()
    }
}
