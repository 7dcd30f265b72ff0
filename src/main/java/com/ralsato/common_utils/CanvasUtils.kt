package com.ralsato.common_utils

import android.graphics.Canvas

/** The shared canvases of CanvasPool under the name some callers use. */
object CanvasUtils {
    @JvmStatic fun obtainCanvas(): Canvas = CanvasPool.obtainCanvas()
    @JvmStatic fun getCanvas(): Canvas = CanvasPool.getCanvas()
    @JvmStatic fun releaseCanvas(canvas: Canvas?) = CanvasPool.releaseCanvas(canvas)
}
