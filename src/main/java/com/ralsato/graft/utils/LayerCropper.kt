/*
 * Shrinks a bitmap-backed layer to the content bounds of its rendered source. It builds a crop
 * rectangle and rejects empty, oversized or full-size ones. It then cuts the source and the mask
 * with that rectangle, swaps them into the delegate, resets its bounds and matrix, and logs a crop
 * operation. Both cropped bitmaps are created before the delegate is touched, so an exception from
 * those two cuts leaves the layer as it was.
 */
package com.ralsato.graft.utils

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.ralsato.common_utils.CUtils
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import animation2.ImageFitter

/**
 * Crops the layer bitmap and its mask to the content bounds found by [CUtils.kQlTR]
 * and returns [output] cropped to the same area, or null.
 */
fun GraftLayer.cropToContent(
    recycleMaskedContent:Boolean = false,
    recycleMask:Boolean = false,
    output:Bitmap? = null
) : Bitmap? {
    // Layers without a bitmap delegate are left alone and yield null.
    val delegate2 = getDelegateAs(BitmapLayerDelegate::class.java)

    if (delegate2 != null) {
        val layerBitmap = delegate2.newSrcRender() ?: return null
        val maskBitmap = delegate2.maskBitmap

        val coordinate = CUtils.kQlTR(layerBitmap)
        // Left and top come from entries 2 and 7 of the bounds array, and right and bottom from
        // entries 0 and 5 plus one. So entries 2 and 0 both equal to 4, with entries 7 and 5 both
        // equal to 9, give the 1x1 rect (4,9,5,10).
        val rect = Rect(
            coordinate[2],
            coordinate[7],
            coordinate[0]+1,
            coordinate[5]+1)
        rect.left = rect.left.coerceAtLeast(0)
        rect.top = rect.top.coerceAtLeast(0)

        // 检验区域有效性
        if (
            rect.isEmpty
            || rect.width() > layerBitmap.width
            || rect.height() > layerBitmap.height
            || rect.left + rect.width() > layerBitmap.width
            || rect.top +rect.height() > layerBitmap.height) {
            return null
        }

        // 若恰好等于整图尺寸，无需裁剪
        if (rect.width() == layerBitmap.width &&
            rect.height() == layerBitmap.height) {
            // Null is also returned when nothing was cropped, so a null result alone does not tell
            // the caller whether the layer changed.
            return null
        }

        // 执行裁剪
        try {
            val maskedContentBitmap = Bitmap.createBitmap(
                layerBitmap, rect.left, rect.top, rect.width(), rect.height()
            )
            val croppedMaskBitmap = maskBitmap?.let {
                Bitmap.createBitmap(
                    it, rect.left, rect.top, rect.width(), rect.height()
                )
            }

            delegate2.setSrcRender(maskedContentBitmap)
            delegate2.maskBitmap = croppedMaskBitmap
            //内容尺寸为本身
            delegate2.setOriginalBounds(0, 0, delegate2.getLayerWidth(), delegate2.getLayerHeight())
            if (rect.left != 0 || rect.top != 0) {
                //平移至坐标上
                delegate2.getLayerMatrix2().preTranslate(rect.left.toFloat(),rect.top.toFloat())
            }

            //记录一个操作
            delegate2.operations?.apply {
                val cropOp = Operation("crop")
                cropOp.srcCropRect = Rect(0, 0, layerBitmap.width, layerBitmap.height)
                cropOp.cropRectF = RectF(rect) //cropRect
                add(cropOp)
            }

            if (recycleMaskedContent) {
                layerBitmap.recycle()
            }
            if (recycleMask) {
                maskBitmap?.recycle()
            }

            if (this.isBackgroundLayer) {
                ImageFitter.fitToPoint(null,getDelegateInstance())
            }

            return output?.let {
                Bitmap.createBitmap(
                    it, rect.left, rect.top, rect.width(), rect.height()
                )
            }

        }catch (e:Exception) {
            e.printStackTrace()
            return null
        }
    }
    return null
}
