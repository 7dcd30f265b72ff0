package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.ralsato.graft.blend.bean.Operation

/** The "mask" step of a layer's operation stack: the cached mask (maskKey) cuts the bitmap (MaskHelper). */
object MaskOperationApplier {
    fun applyMask(opera: Operation, resetBmp: Bitmap, operateCanvas: Canvas, paint: Paint): Bitmap =
        com.ralsato.graft.blend.delegate.utils.opera.applyMask(opera, resetBmp, operateCanvas, paint)
}
