/*
 * Sizing helpers: calculateCurrent fits a box of a given aspect ratio within crop limits,
 * calculateImageTransformMatrix scales an image to cover a crop rect and centres it, and
 * centralizeCropRect centres a rect of a given size within the view.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Matrix
import android.graphics.RectF
import android.util.SizeF

class CropImageCalculator {

    fun calculateCurrent(
        scaleImg: Float,
        cropWRatio: Float,
        cropHRatio: Float
    ): SizeF {
        var cropWidth = cropWRatio
        var cropHeight = cropHRatio

        val newSize: SizeF
        // Ratio 0.5 with limits 1000 by 800 gives c=500, which is not above 800, so the result is
        // 500 by 1000. When c exceeds the height limit, both sides shrink by cropHeight / c.
        if (scaleImg < 1 && scaleImg > 0) {
            val c = scaleImg * cropWidth
            newSize = if (c > cropHeight) {
                SizeF(cropHeight, cropWidth * (cropHeight / c))
            } else {
                SizeF(c, cropWidth)
            }
        } else if (scaleImg > 1) {
            // Ratio 2 with the same limits gives c2=400, so the result is 800 by 400.
            val c2 = cropHeight / scaleImg
            newSize = if (c2 > cropWidth) {
                SizeF(cropHeight * (cropWidth / c2), cropWidth)
            } else {
                SizeF(cropHeight, c2)
            }
        } else {
            // A ratio of exactly 1, or one that is zero, negative or NaN, gives a square with the
            // smaller limit as its side.
            newSize = SizeF(
                kotlin.math.min(cropHeight, cropWidth),
                kotlin.math.min(cropHeight, cropWidth)
            )
        }

        return newSize
    }

    fun calculateImageTransformMatrix(
        suggestedWidth: Float,
        suggestedHeight: Float,
        cropRect: RectF
    ): Matrix {

        val dstImg = RectF(0f, 0f, suggestedWidth, suggestedHeight)
        val mapMatrix = Matrix()
        // Width is matched first, and the factor grows if the height would fall short; 200x100
        // into 400x400 gives 2, then 4, for an 800x400 image.
        var scale = cropRect.width() / dstImg.width()
        if (dstImg.height() * scale < cropRect.height()) {
            scale *= cropRect.height() / (dstImg.height() * scale)
        }
        mapMatrix.postScale(scale, scale)
        mapMatrix.mapRect(dstImg)
        mapMatrix.postTranslate(
            cropRect.centerX() - dstImg.centerX(),
            cropRect.centerY() - dstImg.centerY()
        )
        return mapMatrix
    }

    fun centralizeCropRect(
        width: Float,
        height: Float,
        offset: Float,
        viewWidth: Float,
        viewHeight: Float,
        cropRect: RectF
    ) {
        // For example, with offset 0, a 1080x1920 view and a 1000x800 rect, the result has left 40
        // and top 560.
        cropRect.left = 0F
        cropRect.top = 0f
        cropRect.right = width
        cropRect.bottom = height

        val viewRect = RectF(offset, offset, viewWidth, viewHeight)
        val mapMatrix = Matrix()
        mapMatrix.postTranslate(
            viewRect.centerX() - cropRect.centerX(),
            viewRect.centerY() - cropRect.centerY()
        )
        mapMatrix.mapRect(cropRect)
    }

    /**
     * The ratio is ow / oh, and it falls back to 1, which gives a square, when either value is not
     * positive.
     */
    fun calculateCurrent(
        ow: Float,
        oh: Float,
        cropWidth: Float,
        cropHeight: Float
    ): SizeF {
        val newSize: SizeF
        val scale = if (ow > 0 && oh > 0) {
            ow / oh
        } else {
            1F
        }
        if (scale < 1 && scale > 0) {
            val c = scale * cropWidth
            newSize = if (c > cropHeight) {
                SizeF(cropHeight, cropWidth * (cropHeight / c))
            } else {
                SizeF(c, cropWidth)
            }
        } else if (scale > 1) {
            val c2 = cropHeight / scale
            newSize = if (c2 > cropWidth) {
                SizeF(cropHeight * (cropWidth / c2), cropWidth)
            } else {
                SizeF(cropHeight, c2)
            }
        } else {
            newSize = SizeF(
                kotlin.math.min(cropHeight, cropWidth),
                kotlin.math.min(cropHeight, cropWidth)
            )
        }

        return newSize
    }
}
