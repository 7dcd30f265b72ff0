package com.ralsato.graft.controller.shape

import android.graphics.Bitmap

import com.ralsato.graft.blend.MatrixUtils

/**
 * ShapeBitmapScale: Bitmap内容 - 缩放态
 */
class ShapeBitmapScale(entityContent: Bitmap) : BitmapShapeContent(entityContent) {


    /**
     * Clears the transform to identity and drops both the locked and needsRefresh flags. The
     * bitmap itself is kept.
     */
    fun reset() {
        transform.reset()
        locked = false
        needsRefresh = false
    }
    fun getBitmapWidth(): Int {
        return bitmap.width
    }

    fun getBitmapHeight(): Int {
        return bitmap.height
    }

    fun getScaledWidth(): Float {
        return getBitmapWidth() * MatrixUtils.getScaleXMagnitude(transform)
    }

    fun getScaledHeight(): Float {
        return getBitmapHeight() * MatrixUtils.getScaleYMagnitude(transform)
    }


}
