/*
 * Parcelable data model for one cutoff entry: an image string, id, type and scale, plus DrawData,
 * whose ellipse and line geometry is stored entirely as floats.
 */
package com.ralsato.common_ui.cutoff

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CutoffLineBean(
    val converImage: String,
    val id: Int,
    val type: Int,
    val scale: Float,
    val drawData: DrawData,
) : Parcelable {
    /**
     * The nested classes are Parcelable too, so the whole tree is written into one Parcel together
     * with the outer bean.
     */
    @Keep
    @Parcelize
    data class DrawData(
        val ellipses: ArrayList<Ellipses>,
        val lines: ArrayList<Line>,
    ) : Parcelable

    @Keep
    @Parcelize
    data class Ellipses(
        val width: Float,
        val height: Float,
        val centerX: Float,
        val centerY: Float,
        val rotation: Float,
    ) : Parcelable

    @Keep
    @Parcelize
    data class Line(
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
        val isDashPattern: Boolean,
    ) : Parcelable
}
