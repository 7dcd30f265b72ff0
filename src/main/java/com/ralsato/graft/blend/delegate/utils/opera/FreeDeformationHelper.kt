/*
 * Crops and scales a bitmap according to a stored free transform. The saved matrix places the
 * image, the show rect picks the visible window, and the result keeps that window's aspect ratio
 * with its longer side equal to the input's longer side. Without a show rect the input is returned
 * unchanged and is not recycled; otherwise the input is recycled.
 */
@file:JvmName("FreeDeformationHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Log
import androidx.core.graphics.createBitmap
import androidx.core.graphics.withSave
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.getTranslation
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 自由变换操作
 */
fun applyFreeDeformation(opera: Operation, resetBmp: Bitmap): Bitmap {
    Log.e("BitmapLayerDelegate", "================>>start free deformation")
    Log.e("BitmapLayerDelegate", "========>>opera.freeDeformationMatrix: ${opera.freeDeformationMatrix?.joinToString()}   ")
    Log.e("BitmapLayerDelegate", "========>>opera.freeDeformationShowRect: ${opera.freeDeformationShowRect}  w*h: ${opera.freeDeformationShowRect?.width()} *  ${opera.freeDeformationShowRect?.height()} ")
    Log.e("BitmapLayerDelegate", "========>>current.width: ${resetBmp.width} height： ${resetBmp.height} ")
    Log.e("BitmapLayerDelegate", "========>>freeImage.width: ${opera.freeDeformationImageW} height： ${opera.freeDeformationImageH} ")
    opera.freeDeformationShowRect?.run {
        val scale: Float = width() * 1f / height()
        Log.e("BitmapLayerDelegate", "========>>scale : $scale ")
        val max = max(resetBmp.width, resetBmp.height)
        var dstW = max
        var dstH = max
        // Example: a 2000x1000 input and a 400x300 rect give scale 1.333 and max 2000, so the
        // output is 2000x1500 and scale1 is 2000/400 = 5.
        if (width() > height()) {
            dstH = (dstW / scale).roundToInt()
        } else {
            dstW = (dstH * scale).roundToInt()
        }
        val scale1 = max(dstW, dstH) / max(width(), height()).toFloat()
        Log.e("BitmapLayerDelegate", "========>>dstWH : $dstW * $dstH ")
        Log.e("BitmapLayerDelegate", "========>>dstWH / dstH : ${((dstW) / dstH.toFloat())}  ${scale1} ")
        val resultBmp = createBitmap(width = dstW, height = dstH)
        val newCanvas = Canvas(resultBmp)
        val matrix = Matrix()
        matrix.setValues(opera.freeDeformationMatrix)
        Log.e("BitmapLayerDelegate", "========>>matrix : ${matrix.getTranslation()} ")
        // The saved matrix was recorded for an image of freeDeformationImageW x
        // freeDeformationImageH, so preScale first maps this bitmap's pixels onto that size. The
        // post steps then shift the rect's top-left to the origin and enlarge the rect to fill the
        // output.
        matrix.preScale(opera.freeDeformationImageW / resetBmp.width.toFloat(), opera.freeDeformationImageH / resetBmp.height.toFloat())
        matrix.postTranslate(-left.toFloat(), -top.toFloat())
        matrix.postScale(scale1, scale1)

        newCanvas.withSave { drawBitmap(resetBmp, matrix, null) }

        resetBmp.recycle()
        Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack DEFORMATION successfully")
        return resultBmp
    }
    return resetBmp
}
