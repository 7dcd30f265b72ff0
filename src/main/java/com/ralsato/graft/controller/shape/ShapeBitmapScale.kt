/*
 * Bitmap shape content for the scaling state: it reports the bitmap's raw and transform-scaled
 * size and can return to an untransformed state.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Bitmap

import com.ralsato.graft.blend.MatrixUtils

/**
 * ShapeBitmapScale: Bitmap内容 - 缩放态
 */
class ShapeBitmapScale(entityContent: Bitmap) : BitmapShapeContent(entityContent) {


    /**
     * Clears the transform together with both flags, so afterwards the scaled sizes match the raw
     * bitmap sizes.
     */
    fun reset() {
        transform.reset()
        locked = false
        needsRefresh = false
    }
    val bitmapWidth: Int get() {
        return bitmap.width
    }

    val bitmapHeight: Int get() {
        return bitmap.height
    }

    val scaledWidth: Float get() {
        return bitmapWidth * MatrixUtils.getScaleXMagnitude(transform)
    }

    val scaledHeight: Float get() {
        return bitmapHeight * MatrixUtils.getScaleYMagnitude(transform)
    }


}
