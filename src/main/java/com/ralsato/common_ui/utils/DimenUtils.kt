/*
 * Helpers for dimensions, colours, theme lookups, drawables, overlay highlights and aspect-ratio
 * measuring, all static on one object so Java callers can reach them through @JvmStatic. The
 * chessboard helpers work as a chain: getChessboardPaint turns 10dp and two colour resources into
 * pixel and colour values, getCachedChessboardPaint reuses or rebuilds a tiled Paint, and
 * createChessboardBitmap draws the single tile it repeats. The one shared state is
 * chessboardCache, a single slot overwritten whenever a different size or colour pair is asked
 * for.
 */
package com.ralsato.common_ui.utils

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.view.View.MeasureSpec
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.app.hubert.guide.listener.OnHighlightDrewListener
import com.app.hubert.guide.model.HighlightOptions
import com.ralsato.common_ui.R
import com.ralsato.common_utils.BaseApp
import kotlin.math.min
import kotlin.math.roundToInt

object DimenUtils {

    /**
     * Draws a 2×size square tile split into four cells: top-left and bottom-right in color0,
     * top-right and bottom-left in color1, so repeating it gives an alternating board.
     */
    @JvmStatic
    fun createChessboardBitmap(
        size: Int,
        color0: Int,
        color1: Int
    ): Bitmap {
        val bitmap =
            Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        val canvas = Canvas(bitmap)
        paint.color = color0
        val rect = Rect(0, 0, size, size)
        canvas.drawRect(rect, paint)
        // The single Rect is moved rather than reallocated: (0,0,s,s) moves to (s,s,2s,2s), the
        // bottom-right cell.
        rect.offset(size, size)
        canvas.drawRect(rect, paint)
        paint.color = color1
        // Moves to (s,0,2s,s), the top-right cell, now in color1.
        rect.offset(0, -size)
        canvas.drawRect(rect, paint)
        // Moves to (0,s,s,2s), the bottom-left cell, in color1.
        rect.offset(-size, size)
        canvas.drawRect(rect, paint)
        return bitmap
    }

    /**
     * Single-entry cache shared by every caller of getCachedChessboardPaint; it holds only the
     * last size and colour combination built.
     */
    @JvmField
    var chessboardCache: ChessBoardPaint? = null
    /**
     * Returns the cached Paint when matches() agrees on all three inputs, otherwise builds a new
     * tile and shader and stores it in the existing holder or a new one.
     */
    @JvmStatic
    fun getCachedChessboardPaint(size: Int, color0: Int, color1: Int): Paint {
        val cache = chessboardCache
        if (cache != null && cache.matches(size, color0, color1)) {
            return cache.paintValue
        }
        val bitmap = createChessboardBitmap(size, color0, color1)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // REPEAT on both axes tiles the 2×size bitmap across any shape the paint fills.
        paint.shader =
            BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        if (cache != null) {
            cache.update(size, color0, color1, paint)
        } else {
            chessboardCache = ChessBoardPaint(size, color0, color1, paint)
        }
        return paint
    }

    /**
     * With a density of 3, dpToPx(10f) gives 30px cells and a 60×60 tile; the Float is truncated
     * by toInt().
     */
    @JvmStatic
    @JvmOverloads
    fun getChessboardPaint(context: Context = BaseApp.context): Paint {
        return getCachedChessboardPaint(
            dpToPx(10f).toInt(),
            getColorRes(context, R.color.chessboard_0),
            getColorRes(context, R.color.chessboard_1)
        )
    }

    /**
     * Multiplies each RGB channel by scale and truncates, keeping alpha; for example red 200 with
     * scale 0.5 becomes 100.
     */
    @JvmStatic
    fun darkenColor(color: Int, scale: Float): Int {
        val a = Color.alpha(color)
        var r = Color.red(color)
        var g = Color.green(color)
        var b = Color.blue(color)
        r = (r * scale).toInt().coerceAtLeast(0)
        g = (g * scale).toInt().coerceAtLeast(0)
        b = (b * scale).toInt().coerceAtLeast(0)
        return Color.argb(a, r, g, b)
    }

    /**
     * Uses the system display density rather than a Context's, so it ignores any per-context
     * configuration.
     */
    @JvmStatic
    fun dpToPx(value: Float): Float {
        return value * getDisplayDensity()
    }

    @JvmStatic
    fun dpToPx(resources: Resources, value: Float): Float {
        return value * resources.displayMetrics.density
    }

    @JvmStatic
    fun getColorRes(context: Context, resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    @JvmStatic
    fun getDisplayDensity(): Float {
        return Resources.getSystem().displayMetrics.density
    }

    /**
     * If ContextCompat throws NotFoundException, the stack trace is printed and the same id is
     * tried again through AppCompatResources.
     */
    @JvmStatic
    fun getAppDrawable(iconId: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(BaseApp.context, iconId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            AppCompatResources.getDrawable(BaseApp.context, iconId)
        }
    }


    @JvmStatic
    fun getContextDrawable(context: Context, iconId: Int): Drawable? {
        return ContextCompat.getDrawable(context, iconId)
    }

    @JvmStatic
    fun getDrawableAttr(
        context: Context,
        typedArray: TypedArray,
        attr: Int
    ): Drawable? {
        return typedArray.getDrawable(attr)
    }

    /**
     * The returned options draw a white 10px dashed stroke (20px dash, 20px gap) around the
     * highlighted area when the guide library reports the highlight drawn.
     */
    @JvmStatic
    fun createDashedBorderSpec(isRound: Boolean): HighlightOptions? {
        val defSettings = HighlightOptions.Builder()
            .setOnHighlightDrewListener(object : OnHighlightDrewListener {
                override fun onHighlightDrew(
                    canvas: Canvas, rectF: RectF
                ) {
                    // A new Paint is built on every draw callback.
                    val paint = Paint()
                    paint.color = Color.WHITE
                    paint.style = Paint.Style.STROKE
                    paint.strokeCap = Paint.Cap.ROUND
                    paint.strokeJoin = Paint.Join.ROUND
                    paint.strokeWidth = 10f
                    paint.pathEffect = DashPathEffect(
                        floatArrayOf(20f, 20f), 0f
                    )
                    if (isRound) {
                        // The radius comes from the width alone, so the circle sits 10px outside
                        // the left and right edges; a rect 100 wide gets radius 60.
                        val radius = rectF.width() / 2 + 10
                        canvas.drawCircle(
                            rectF.centerX(), rectF.centerY(), radius, paint
                        ) //画圆形的边框
                    } else {
                        val rect = RectF(rectF)
                        canvas.drawRect(rect, paint)
                    }
                }
            })
            .build()
        return defSettings
    }

    /**
     * scaledDensity includes the user's font scale, so the result grows with system text size.
     */
    @JvmStatic
    fun spToPx(resources: Resources, sp: Float): Float {
        return sp * resources.displayMetrics.scaledDensity
    }

    /**
     * Works out to channel×(1−ratio) + 255×ratio, moving each channel toward white; red 100 with
     * ratio 0.5 gives 50 + 127.5 = 177 after truncation.
     */
    @JvmStatic
    fun lightenColor(color: Int, ratio: Float): Int {
        val a = Color.alpha(color)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return Color.argb(
            a,
            ((r * (1 - ratio) / 255 + ratio) * 255).toInt(),
            ((g * (1 - ratio) / 255 + ratio) * 255).toInt(),
            ((b * (1 - ratio) / 255 + ratio) * 255).toInt()
        )
    }

    /**
     * Reads one theme attribute at index 0 of a one-element array; colorDef, 0 by default, is
     * returned when the theme does not resolve it.
     */
    @JvmStatic
    @JvmOverloads
    fun getThemeColor(context: Context, attr: Int, colorDef: Int = 0): Int {
        val ta = context.theme.obtainStyledAttributes(intArrayOf(attr))
        val color: Int
        try {
            color = ta.getColor(0, colorDef)
        } finally {
            // Recycling in finally returns the TypedArray even when getColor throws.
            ta.recycle()
        }
        return color
    }

    /**
     * Same pattern as getThemeColor but gives a pixel size, with -1 as default when the attribute
     * is not resolved.
     */
    @JvmStatic
    @JvmOverloads
    fun getThemeDimension(context: Context, attr: Int, def: Int = -1): Int {
        val ta = context.theme.obtainStyledAttributes(intArrayOf(attr))
        val color: Int
        try {
            color = ta.getDimensionPixelSize(0, def)
        } finally {
            ta.recycle()
        }
        return color
    }

    /**
     * mutate() gives the drawable its own state, so the tint does not spread to other drawables
     * loaded from the same resource.
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int) {
        val wrapped = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(wrapped, color)
    }


    /**
     * CENTER keeps the bitmap's aspect ratio and centres it: a 200×100 bitmap in a 400×400 view
     * scales by 2 to 400×200 and shifts down 100. Reads the view's current size, so it must run
     * after layout.
     */
    fun setBitmapToViewMatrix(bitmap: Bitmap, view: View, matrix: Matrix) {
        val src = RectF(
            0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()
        )
        val dest = RectF(
            0f, 0f, view.width.toFloat(), view.height.toFloat()
        )
        matrix.setRectToRect(src, dest, Matrix.ScaleToFit.CENTER)
    }

    fun Bitmap.getBitmapRect(): RectF {
        return RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )
    }

    fun View.getViewRect(): RectF {
        return RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )
    }

    // Recomputes the non-exact dimensions from the aspect ratio; returns null when the size is unchanged
    fun View.measureWithAspectRatio(
        aspectRatio: Float, widthMeasureSpec: Int,
        heightMeasureSpec: Int, maxWidth: Int = Int.MAX_VALUE, maxHeight: Int = Int.MAX_VALUE
    ): Size? {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = 0
        var heightSize = 0
        var needChange = false
        val widthFit = widthMode != MeasureSpec.EXACTLY
        val heightFit = heightMode != MeasureSpec.EXACTLY
        if (widthFit || heightFit) {
            // Reads measuredWidth and measuredHeight, so it only makes sense after a measure pass
            // has already set them, such as after super.onMeasure.
            widthSize = measuredWidth
            heightSize = measuredHeight
            if (widthFit) {
                // aspectRatio is width divided by height: with ratio 2 and measured height 100 the
                // desired width is 200, then capped by the spec and maxWidth.
                val adjustedWidth = (heightSize * aspectRatio).roundToInt()
                widthSize = resolveMeasuredSize(adjustedWidth, maxWidth, widthMeasureSpec)
            }
            if (heightFit) {
                // Height is derived from the width just resolved, so when both sides are flexible
                // the new width drives the height.
                val adjustedHeight = (widthSize / aspectRatio).roundToInt()
                heightSize = resolveMeasuredSize(adjustedHeight, maxHeight, heightMeasureSpec)
            }
            if (widthSize != measuredWidth || heightSize != measuredHeight) {
                needChange = true
            }
        }
        return if (needChange) Size(widthSize, heightSize) else null
    }

    /**
     * UNSPECIFIED caps only by maxSize, AT_MOST also by the spec size, and EXACTLY returns the
     * spec size even when it exceeds maxSize.
     */
    fun resolveMeasuredSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.UNSPECIFIED -> min(desiredSize, maxSize)
            MeasureSpec.AT_MOST -> min(min(desiredSize, specSize), maxSize)
            MeasureSpec.EXACTLY -> specSize
            else -> desiredSize
        }
    }

}
