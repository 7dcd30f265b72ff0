package com.ralsato.common_ui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.Size
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ralsato.common_ui.R

/**
 * Drawing helpers shared by the views: unit conversion, paints, the transparency chessboard and
 * measuring with an aspect ratio.
 */
object DrawUtils {

    private const val CHESSBOARD_SIZE = 10
    private var cachedChessboard: ChessBoardPaint? = null

    @JvmStatic
    fun dpToPx(dp: Float): Float = dpToPxRes(Resources.getSystem(), dp)

    @JvmStatic
    fun dpToPxRes(resources: Resources, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    @JvmStatic
    fun spToPx(resources: Resources, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

    @JvmStatic
    fun getColorRes(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun getContextDrawable(context: Context, drawableRes: Int): Drawable =
        ContextCompat.getDrawable(context, drawableRes)!!

    /** Tints the drawable in place with the colour. */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun getBitmapRect(bitmap: Bitmap): Rect = Rect(0, 0, bitmap.width, bitmap.height)

    @JvmStatic
    fun createPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    @JvmStatic
    fun createDefaultPaint(): Paint = createPaint()

    @JvmStatic
    fun getDefaultPaint(): Paint = createPaint()

    /** A square tile of two colours, size px per cell, 2 x 2 cells. */
    @JvmStatic
    fun createChessboardBitmap(size: Int, color1: Int, color2: Int): Bitmap {
        val s = size.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(s * 2, s * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = color1
        canvas.drawRect(0f, 0f, s * 2f, s * 2f, paint)
        paint.color = color2
        canvas.drawRect(s.toFloat(), 0f, s * 2f, s.toFloat(), paint)
        canvas.drawRect(0f, s.toFloat(), s.toFloat(), s * 2f, paint)
        return bitmap
    }

    /** A paint whose shader repeats the chessboard tile. */
    @JvmStatic
    fun createChessBoardPaint(size: Int, color1: Int, color2: Int): Paint {
        val paint = createPaint()
        paint.shader = BitmapShader(createChessboardBitmap(size, color1, color2), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        return paint
    }

    @JvmStatic
    fun createChessBoardPaint(): Paint = createChessBoardPaint(
        dpToPx(CHESSBOARD_SIZE / 2f).toInt(), 0xFFFFFFFF.toInt(), 0xFFE1E1E1.toInt()
    )

    @JvmStatic
    fun getChessboardPaint(): Paint = createChessBoardPaint()

    @JvmStatic
    fun getChessboardPaint(context: Context): Paint = createChessBoardPaint(
        dpToPxRes(context.resources, CHESSBOARD_SIZE / 2f).toInt(),
        getColorRes(context, R.color.chessboard_0), getColorRes(context, R.color.chessboard_1)
    )

    /** The last chessboard paint asked for, made again only when the size or colours change. */
    @JvmStatic
    fun getCachedChessboardPaint(size: Int, color1: Int, color2: Int): Paint {
        val cached = cachedChessboard
        if (cached != null && cached.isMatch(size, color1, color2)) return cached.paint
        val paint = createChessBoardPaint(size, color1, color2)
        if (cached == null) cachedChessboard = ChessBoardPaint(size, color1, color2, paint)
        else cached.updateChessBoardPaint(size, color1, color2, paint)
        return paint
    }

    /** Sets the matrix so that the bitmap fits centred in the view. */
    @JvmStatic
    fun setBitmapToViewMatrix(bitmap: Bitmap, view: View, matrix: Matrix) {
        matrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    /** The size within the spec, at least the desired one unless the spec is exact or smaller. */
    @JvmStatic
    fun resolveMeasuredSize(desired: Int, measured: Int, measureSpec: Int): Int =
        View.resolveSize(desired.coerceAtLeast(measured), measureSpec)

    /** [DimenUtils]' measure with no caps. */
    @JvmStatic
    fun measureWithAspect(view: View, aspect: Float, widthMeasureSpec: Int, heightMeasureSpec: Int): Size? =
        with(DimenUtils) { view.measureWithAspectRatio(aspect, widthMeasureSpec, heightMeasureSpec) }

    /** [DimenUtils]' measure: aspect is width / height, maxWidth and maxHeight only cap the sides. */
    @JvmStatic
    fun measureWithAspectRatio(
        view: View, aspect: Float, widthMeasureSpec: Int, heightMeasureSpec: Int, maxWidth: Int, maxHeight: Int
    ): Size? = with(DimenUtils) { view.measureWithAspectRatio(aspect, widthMeasureSpec, heightMeasureSpec, maxWidth, maxHeight) }
}
