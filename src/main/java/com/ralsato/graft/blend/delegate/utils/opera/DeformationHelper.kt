/*
 * Resizes a bitmap to the aspect ratio stored in the operation and can mirror it, returning a new
 * bitmap and recycling the input. One side of the input is kept and the other is recomputed from
 * deformationW / deformationH. The whole source is then stretched into the new size on a canvas
 * that is flipped about its centre.
 */
@file:JvmName("DeformationHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import androidx.core.graphics.createBitmap
import com.ralsato.graft.blend.bean.Operation
import kotlin.math.roundToInt

/**
 * 形变操作
 */
fun applyDeformation(opera: Operation, resetBmp: Bitmap): Bitmap {
    Log.e("BitmapLayerDelegate", "================>>start DEFORMATION")
    Log.e("BitmapLayerDelegate", "========>>opera.deformationW: ${opera.deformationW} opera.deformationH： ${opera.deformationH} ")
    Log.e("BitmapLayerDelegate", "========>>current.width: ${resetBmp.width} height： ${resetBmp.height} ")
    Log.e("BitmapLayerDelegate", "========>>opera.isHorizontalFlip: ${opera.isHorizontalFlip} opera.isVerticalFlip： ${opera.isVerticalFlip} ")
    val scale: Float = opera.deformationW * 1f / opera.deformationH
    Log.e("BitmapLayerDelegate", "========>>scale : $scale ")
    var dstW = resetBmp.width
    var dstH = resetBmp.height
    // A wider target keeps the width: a 1000x1000 input with 4:3 gives scale 1.333 and dstH 750.
    // Otherwise the height is kept, so 3:4 gives dstW 750, and equal sides give a square at the
    // input height.
    if (opera.deformationW > opera.deformationH) {
        dstH = (dstW / scale).roundToInt()
    } else {
        dstW = (dstH * scale).roundToInt()
    }
    Log.e("BitmapLayerDelegate", "========>>dstWH : $dstW * $dstH ")

    Log.e("BitmapLayerDelegate", "========>>dstWH / dstH : ${((dstW) / dstH.toFloat())} ")
    val resultBmp = createBitmap(width = dstW, height = dstH)
    val newCanvas = Canvas(resultBmp)
    newCanvas.save()
    // 基于画布中心水平或垂直翻转处理
    if (opera.isHorizontalFlip && opera.isVerticalFlip) {
        newCanvas.scale(-1f, -1f, (dstW) / 2f, (dstH) / 2f)
    } else if (opera.isHorizontalFlip) {
        newCanvas.scale(-1f, 1f, dstW / 2f, dstH / 2f)
    } else if (opera.isVerticalFlip) {
        newCanvas.scale(1f, -1f, dstW / 2f, dstH / 2f)
    }
    newCanvas.drawBitmap(resetBmp, null, Rect(0, 0, dstW, dstH), null)
    newCanvas.restore()
    resetBmp.recycle()
    Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack DEFORMATION successfully")
    return resultBmp
}
