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
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import java.io.File

/** Small drawing, unit and view helpers. */
object ImageDrawUtils {

    @JvmStatic
    fun drawBitmap(bitmap: Bitmap, canvas: Canvas, matrix: Matrix, paint: Paint?) =
        canvas.drawBitmap(bitmap, matrix, paint)

    @JvmStatic
    fun drawBitmapWithMatrix(bitmap: Bitmap, canvas: Canvas, matrix: Matrix, paint: Paint?) =
        canvas.drawBitmap(bitmap, matrix, paint)

    @JvmStatic
    fun drawBitmapRectF(bitmap: Bitmap, canvas: Canvas, src: Rect?, dst: RectF, paint: Paint?) =
        canvas.drawBitmap(bitmap, src, dst, paint)

    @JvmStatic
    @JvmOverloads
    fun drawBitmapAtOrigin(bitmap: Bitmap, canvas: Canvas, paint: Paint? = null) =
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float, context: Context): Int = dpToPx(dp, context)

    /** A content uri for the file through the app's file provider. */
    @JvmStatic
    fun imageUriFromFile(file: File, context: Context): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    /** Hides the soft keyboard from the view's window; the listener, if any, is told afterwards. */
    @JvmStatic
    fun hideKeyboard(view: View, onHidden: Runnable?) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        onHidden?.run()
    }
}
