/*
 * Holds the settings of one clone stroke: a path key, brush width, hardness, alpha, a nine-value
 * transform matrix and optional offset and mirror data. A data class's generated equals and
 * hashCode would compare the FloatArray by reference, so both are written out by hand to compare
 * it by content and to keep the two consistent.
 */
package com.ralsato.clone.bean

import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.Keep
import androidx.annotation.Size

@Keep
data class CloneOperationData(
    var pathKey: String,
    var strokeWidth: Float,
    var hardness: Float,
    var alpha: Int,
    @Size(9)
    var transformMatrix: FloatArray,
    val offsetPoint: PointF?,
    val mirrorType: Int?,
    val mirrorPoint: PointF?,
    val mirrorBounds: RectF?,
    var changeOval: Boolean = false
) {

    // changeOval is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CloneOperationData

        if (pathKey != other.pathKey) return false
        if (strokeWidth != other.strokeWidth) return false
        if (hardness != other.hardness) return false
        if (alpha != other.alpha) return false
        // contentEquals compares element by element, so two separate arrays holding the same
        // values count as equal.
        if (!transformMatrix.contentEquals(other.transformMatrix)) return false
        if (offsetPoint != other.offsetPoint) return false
        if (mirrorType != other.mirrorType) return false
        if (mirrorPoint != other.mirrorPoint) return false
        if (mirrorBounds != other.mirrorBounds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pathKey.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + hardness.hashCode()
        result = 31 * result + alpha
        result = 31 * result + transformMatrix.contentHashCode()
        result = 31 * result + (offsetPoint?.hashCode() ?: 0)
        // A null mirrorType adds 0, the same as a mirrorType of 0; equals still tells the two
        // apart.
        result = 31 * result + (mirrorType ?: 0)
        result = 31 * result + (mirrorPoint?.hashCode() ?: 0)
        result = 31 * result + (mirrorBounds?.hashCode() ?: 0)
        return result
    }
}
