package com.ralsato.graft.blend.delegate

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF

/**
 * A layer placed by one transform matrix on a canvas of known size: what RenderContent needs to
 * fit it to the canvas (source rect, rotation and flips, applied about the image centre).
 */
interface MatrixLayerDelegate<V, D> {
    fun getCanvasSize(): Point?

    fun getSourceRect(): RectF

    fun getRotationAngle(): Float

    fun getTransformMatrix(): Matrix

    fun isFlipHorizontal(): Boolean

    fun isFlipVertical(): Boolean

    fun getImageWidth(): Int

    fun getImageHeight(): Int
}
