/*
 * Static forwarders that let Java callers reach this package's top-level and extension helpers
 * through one object. Each method passes its arguments on unchanged and keeps no state.
 */
package com.ralsato.common_utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.View
import java.io.File

/** The helpers of CommonHelpers.kt under the class name these callers use. */
object ImageDrawUtils {

    /**
     * Both drawBitmap and drawBitmapWithMatrix call the same extension, so the two can be used in
     * place of each other.
     */
    @JvmStatic
    fun drawBitmap(bitmap: Bitmap, canvas: Canvas, matrix: Matrix, paint: Paint?) =
        bitmap.drawBitmapWithMatrix(canvas, matrix, paint)

    @JvmStatic
    fun drawBitmapWithMatrix(bitmap: Bitmap, canvas: Canvas, matrix: Matrix, paint: Paint?) =
        bitmap.drawBitmapWithMatrix(canvas, matrix, paint)

    @JvmStatic
    fun drawBitmapRectF(bitmap: Bitmap, canvas: Canvas, src: Rect?, dst: RectF?, paint: Paint?) =
        bitmap.drawBitmapRectF(canvas, src, dst, paint)

    @JvmStatic
    @JvmOverloads
    fun drawBitmapAtOrigin(bitmap: Bitmap, canvas: Canvas, paint: Paint? = null) =
        bitmap.drawBitmapAtOrigin(canvas, paint)

    /**
     * The fully qualified name is needed because inside the object a bare dpToPx would resolve to
     * this member and call itself forever.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = com.ralsato.common_utils.dpToPx(dp, context)

    /**
     * An alias of dpToPx with the same result.
     */
    @JvmStatic
    fun dp2px(dp: Float, context: Context): Int = com.ralsato.common_utils.dpToPx(dp, context)

    @JvmStatic
    fun imageUriFromFile(file: File, context: Context): Uri? = com.ralsato.common_utils.imageUriFromFile(file, context)

    @JvmStatic
    fun hideKeyboard(view: View, clearFocus: Long?) = view.hideKeyboard(clearFocus)
}
