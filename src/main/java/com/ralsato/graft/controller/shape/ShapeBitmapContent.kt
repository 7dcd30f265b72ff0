/*
 * Wraps bitmap shape content with an optional image URI and caption. It keeps the constructor
 * bitmap's pixel size and reports the current bitmap's size, both raw and scaled by the inherited
 * transform.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri

import com.ralsato.graft.blend.MatrixUtils

/**
 * ShapeBitmapContent: Bitmap内容状态
 */
class ShapeBitmapContent(entityContent: Bitmap) : BitmapShapeContent(entityContent) {

    var imageUri: Uri? = null
    var caption: String? = null

    /**
     * A snapshot taken in init from the constructor bitmap. It is not updated when the inherited
     * bitmap is read later, and only this class can replace the Point.
     */
    var size: Point = Point()
        private set

    init {
        size.x = entityContent.width
        size.y = entityContent.height
    }


    val bitmapWidth: Int get() {
        return bitmap.width
    }

    val bitmapHeight: Int get() {
        return bitmap.height
    }

    val scaledWidth: Float get() {
        // For example, a 200-pixel-wide bitmap under a transform with an X scale magnitude of 1.5
        // gives 300f.
        return bitmapWidth * MatrixUtils.getScaleXMagnitude(transform)
    }

    val scaledHeight: Float get() {
        return bitmapHeight * MatrixUtils.getScaleYMagnitude(transform)
    }


}
