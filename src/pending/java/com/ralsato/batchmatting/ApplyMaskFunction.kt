/*
 * A mask effect on a bitmap. The source layer's mask bitmap is handed to the activity's cacheMask,
 * and the layer's result is then drawn onto it. A mutable ARGB_8888 copy of the result is
 * processed by CUtils.rmwcpp with the given mode. That copy becomes the target layer's mask and is
 * returned.
 */
package com.ralsato.batchmatting

import android.graphics.Bitmap
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import functions.EffectItem2

internal class ApplyMaskFunction<T,R>(
    private val layer: BaseCutoutLayer,
    private val mode: Int,
    private val targetLayer: BaseCutoutLayer,
    private val activity: BatchMattingActivity
) : EffectItem2<Bitmap, Bitmap> {

    override fun apply(it: Bitmap): Bitmap {
        val cacheMask = layer.maskBitmap
        activity.cacheMask(cacheMask) // 缓存蒙板
        val cacheCanvas = ImageUtils3.obtainCanvas()
        cacheCanvas.setBitmap(cacheMask)
        cacheCanvas.drawBitmap(layer.resultBitmap, 0F, 0F, null)
        ImageUtils3.releaseCanvas(cacheCanvas)

        // The copy is a new bitmap that serves as both input and output of rmwcpp.
        val editBuffer = layer.resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
        CUtils.rmwcpp(editBuffer, editBuffer, mode, true)
        targetLayer.updateMask(editBuffer)
        return editBuffer
    }
}
