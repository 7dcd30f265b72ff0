/*
 * Every method forwards to a top-level helper, an extension function or CanvasPool, so Java code
 * can call them as statics; the conversions take the value first and the context second.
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
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File

/**
 * Static entry points over the helpers of CommonHelpers.kt, for callers that name the class.
 */
object CommonHelpers {
    @JvmStatic fun dpToPx(dp: Float, context: Context): Int = com.ralsato.common_utils.dpToPx(dp, context)
    /**
     * The same conversion as dpToPx.
     */
    @JvmStatic fun dp2px(dp: Float, context: Context): Int = com.ralsato.common_utils.dpToPx(dp, context)
    @JvmStatic fun spToPx(sp: Float, context: Context): Int = com.ralsato.common_utils.spToPx(sp, context)
    @JvmStatic fun pxToDp(px: Float, context: Context): Int = com.ralsato.common_utils.pxToDp(px, context)

    /**
     * The same call as drawBitmapAtOrigin below, just as the matrix overload is the same call as
     * drawBitmapWithMatrix.
     */
    @JvmStatic fun drawBitmap(bitmap: Bitmap, canvas: Canvas, paint: Paint?) = bitmap.drawBitmapAtOrigin(canvas, paint)
    @JvmStatic fun drawBitmap(bitmap: Bitmap, canvas: Canvas, matrix: Matrix, paint: Paint?) =
        bitmap.drawBitmapWithMatrix(canvas, matrix, paint)
    @JvmStatic fun drawBitmapAt(bitmap: Bitmap, canvas: Canvas, left: Float, top: Float, paint: Paint?) =
        bitmap.drawBitmapAt(canvas, left, top, paint)
    @JvmStatic fun drawBitmapAtOrigin(bitmap: Bitmap, canvas: Canvas, paint: Paint?) = bitmap.drawBitmapAtOrigin(canvas, paint)
    @JvmStatic fun drawBitmapWithMatrix(bitmap: Bitmap, canvas: Canvas, matrix: Matrix, paint: Paint?) =
        bitmap.drawBitmapWithMatrix(canvas, matrix, paint)
    @JvmStatic fun drawBitmapRect(bitmap: Bitmap, canvas: Canvas, src: Rect?, dst: Rect?, paint: Paint?) =
        bitmap.drawBitmapRect(canvas, src, dst, paint)
    @JvmStatic fun drawBitmapRectF(bitmap: Bitmap, canvas: Canvas, src: Rect?, dst: RectF?, paint: Paint?) =
        bitmap.drawBitmapRectF(canvas, src, dst, paint)
    /**
     * Identical to drawBitmapRectF.
     */
    @JvmStatic fun drawBitmapToRect(bitmap: Bitmap, canvas: Canvas, src: Rect?, dst: RectF?, paint: Paint?) =
        bitmap.drawBitmapRectF(canvas, src, dst, paint)

    /**
     * Hands out a pooled canvas or a new one. Give it back through releaseCanvas, which detaches
     * its bitmap, clears the draw filter, restores the save stack and keeps at most eight
     * canvases.
     */
    @JvmStatic fun obtainCanvas(): Canvas = CanvasPool.obtainCanvas()
    @JvmStatic fun releaseCanvas(canvas: Canvas?) = CanvasPool.releaseCanvas(canvas)

    @JvmStatic fun imageUriFromFile(file: File, context: Context): Uri? = com.ralsato.common_utils.imageUriFromFile(file, context)
    @JvmStatic fun findItemView(adapter: BaseQuickAdapter<*, *>, index: Int): View? = adapter.findItemView(index)
    @JvmStatic fun moveCursorToEnd(editText: EditText) = editText.moveCursorToEnd()
    @JvmStatic fun showKeyboard(view: View) = view.showKeyboard()
    @JvmStatic fun hideKeyboard(view: View) = view.hideKeyboard()
}
