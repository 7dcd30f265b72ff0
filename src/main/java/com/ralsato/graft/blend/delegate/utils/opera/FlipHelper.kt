/*
 * Builds a mirror matrix from the two flip flags and copies the bitmap through it at the same
 * size.
 */
@file:JvmName("FlipHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.ralsato.graft.blend.bean.Operation

/**
 * Mirrors the bitmap about its centre and recycles the input unless it is returned as is.
 */
fun applyFlip(opera: Operation, resetBmp: Bitmap): Bitmap {
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>> start FLIP")
    Log.e("BitmapLayerDelegate", "========>> FLIP  ${opera.isHorizontalFlip}  ${opera.isVerticalFlip}")
    val matrix = Matrix()
    // 只在中心翻转
    val fx = resetBmp.width / 2f
    val fy = resetBmp.height / 2f
    // Scaling by -1 around the centre (fx, fy) keeps the image inside its own bounds; for a
    // 200x100 bitmap the pivot is 100,50, so x=0 lands at x=200. With neither flag set, the matrix
    // stays identity.
    if (opera.isHorizontalFlip && opera.isVerticalFlip) {
        matrix.postScale(-1f, -1f, fx, fy)
    } else if (opera.isHorizontalFlip) {
        matrix.postScale(-1f, 1f, fx, fy)
    } else if (opera.isVerticalFlip) {
        matrix.postScale(1f, -1f, fx, fy)
    }
    val newBmp = Bitmap.createBitmap(resetBmp, 0, 0, resetBmp.width, resetBmp.height, matrix, true)
    // With an identity matrix, createBitmap can hand back the same immutable source object, and
    // recycling it would destroy the result.
    if (newBmp !== resetBmp) resetBmp.recycle()
    Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack Flip successfully")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    return newBmp
}
