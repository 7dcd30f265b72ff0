package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.ralsato.graft.BaseApp
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.photoedit.controller.watermark.window.FillLayer
import com.ralsato.photoedit.controller.watermark.window.WatermarkDrawContext
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.operation.WatermarkOperation

/**
 * The "watermark" step of a layer's operation stack: the recorded watermark layers, placed in the
 * containerSizeW x containerSizeH view, are drawn again on the bitmap scaled to it, the single
 * texts first and the tiled fill over them (as the photo editor's watermark operation draws them).
 */
object WatermarkBitmapRenderer {
    fun applyWatermark(opera: Operation, resetBmp: Bitmap): Bitmap {
        val beans = opera.watermarkOperationBeanList ?: return resetBmp
        val containerW = opera.containerSizeW ?: return resetBmp
        val containerH = opera.containerSizeH ?: return resetBmp
        if (containerW <= 0 || containerH <= 0) return resetBmp
        val context = BaseApp.context
        val drawContext = WatermarkDrawContext(context)
        val windowGroup = WindowGroup(context)
        var fillLayer: FillLayer? = null
        for (bean in beans) {
            WatermarkOperation.createFillLayer(bean, drawContext, context)?.let { fillLayer = it }
                ?: WatermarkOperation.createTextDrawable(bean, drawContext, context, windowGroup, true)
                    ?.let { windowGroup.add(it) }
        }
        val bmp = if (resetBmp.isMutable) resetBmp else resetBmp.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bmp)
        canvas.scale(bmp.width / containerW.toFloat(), bmp.height / containerH.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        windowGroup.onlyShowContent()
        windowGroup.draw(canvas, paint)
        fillLayer?.drawShaderFill(canvas, RectF(0f, 0f, containerW.toFloat(), containerH.toFloat()))
        return bmp
    }
}
