/*
 * Rotates and mirrors a bitmap with a matrix that GraftLayerHelper.fillTransformMatrix fills from
 * the operation's rotate value, the two flip flags and the bitmap's size.
 */
@file:JvmName("RotateHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.bean.Operation

/**
 * 旋转操作
 */
fun applyRotate(opera: Operation, resetBmp: Bitmap): Bitmap {
    var resetBmp1 = resetBmp
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>>start ROTATE ")
    val matrix = Matrix()
    GraftLayerHelper.fillTransformMatrix(
        fillBoundsW = resetBmp1.width, fillBoundsH = resetBmp1.height,
        rotate = opera.rotate,
        opera.isHorizontalFlip,
        opera.isVerticalFlip,
        matrix
    )
    Log.e("BitmapLayerDelegate", "========>>opera.rotate -> ${opera.rotate}  $matrix ${opera.isHorizontalFlip} ${opera.isVerticalFlip}")
    // An identity matrix means there is nothing to apply, so the input is returned as the same
    // object. Otherwise a filtered copy is returned, and resetBmp is not touched here.
    if (!matrix.isIdentity) {
        val newBmp = Bitmap.createBitmap(resetBmp1, 0, 0, resetBmp1.width, resetBmp1.height, matrix, true)
        resetBmp1 = newBmp
    }
    Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack ROTATE successfully")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    return resetBmp1
}
