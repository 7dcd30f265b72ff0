/*
 * Debug helpers that log an image and then show it in a dialog over the top activity, under a red
 * caption with its name and intrinsic size. showBitmapAsync can first outline its bitmap, then
 * wraps it in a BitmapDrawable and hands it to showDrawableAsync. showDrawableAsync returns a
 * Deferred that completes with true when the dialog is cancelled, or with false at once when
 * DeviceBrandUtils.isBuildFlag() is false. The image sits on a tiled checkerboard background made
 * by createCheckerboardPaint. Bitmaps over 5000 px on a side are shrunk with fitSize before
 * display.
 */
package com.ralsato.common_ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.DeviceBrandUtils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Returns a paint whose repeating shader tiles one 2*cellSize square bitmap of four cells. For
 * cellSize 10 the tile is 20x20, with color1 at (0,0) and (10,10) and color2 at (10,0) and (0,10).
 * The first paint only fills the tile; only the returned paint carries the shader.
 */
fun createCheckerboardPaint(cellSize: Int, color1: Int, color2: Int): Paint {
    val bitmap = Bitmap.createBitmap(2 * cellSize, 2 * cellSize, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    //做法说明，首先用第一种颜色填充左上角的方块，再在右下角也填充一个同样大小的方块
    //然后通过 offset 移动矩形，用第二种颜色在右上角和左下角分别填充一个方块
    //这样一个边长为 2*cellSize 的棋盘格就填充好了
    paint.style = Paint.Style.FILL
    val width = cellSize
    var rect: Rect = Rect(0, 0, width, width)
    paint.color = color1
    val canvas = Canvas(bitmap)
    canvas.drawRect(rect, paint)
    rect.offset(width, width)//这是偏移量
    canvas.drawRect(rect, paint)
    paint.color = color2
    // The rect moves from the bottom-right cell (w,w) to the top-right cell (w,0), and the next
    // offset moves it to the bottom-left cell (0,w).
    rect.offset(0, -width)
    canvas.drawRect(rect, paint)
    rect.offset(-width, width)
    canvas.drawRect(rect, paint)
    val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
    return paint2
}

fun showBitmapAsync(
    bitmap: Bitmap?,
    name: String? = null,
    outlined: Boolean = false,
): Deferred<Boolean> {
    bitmap?.let {
        // The outline is drawn into the caller's own bitmap, so it stays on that bitmap after the
        // dialog closes. Canvas(Bitmap) throws IllegalStateException for an immutable bitmap.
        if (outlined) {
            val canvas = Canvas(it)
            val path = Path().apply {
                addRect(
                    RectF(0f, 0f, it.width.toFloat(), it.height.toFloat()),
                    Path.Direction.CW,
                )
            }
            // The 10 px stroke is centred on the bitmap's edge, so about 5 px of red falls inside
            // the image.
            canvas.drawPath(path, Paint().apply {
                color = Color.RED
                style = Paint.Style.STROKE
                strokeWidth = 10f
            })
        }
    }

    // A null bitmap becomes a null drawable, which the dialog captions as "name(null)". Log.DEBUG
    // is passed as the level that becomes the LogUtils stack offset.
    return showDrawableAsync(bitmap?.let { BitmapDrawable(it) }, name, Log.DEBUG)
}

// Scales width/height down so that the larger side becomes max.
fun fitSize(width: Int, height: Int, max: Int): Size {
    if (width <= max && height < max) return Size(width, height)

    var scaleWidth = 0
    var scaleHeight = 0
    // For example, 10000x5000 with max 5000 takes this branch with ratio 0.5 and gives 5000x2500.
    // Square inputs take the else branch, where the height is set to max.
    if (width > height) {
        val ratio = max.toFloat() / width
        scaleWidth = max
        scaleHeight = (height * ratio).roundToInt()
    } else {
        val ratio = max.toFloat() / height
        scaleWidth = (width * ratio).roundToInt()
        scaleHeight = max
    }
    return Size(scaleWidth, scaleHeight)
}

// Shows the drawable in a dialog; the result completes when the dialog is cancelled.
fun showDrawableAsync(
    drawable: Drawable?,
    name: String? = null,
    level: Int = 1,
): Deferred<Boolean> {
    // When the flag check fails, nothing is logged or shown and an already completed false
    // deferred is returned.
    if (!DeviceBrandUtils.isBuildFlag()) return CompletableDeferred(false)
    val complete = CompletableDeferred<Boolean>()
    // The stack offset is set to level only for this one log call and is reset to 0 right after
    // it.
    LogUtils.getConfig().setStackOffset(level)
    LogUtils.e(
        "test_",
        name,
        drawable,
        drawable?.intrinsicWidth,
        drawable?.intrinsicHeight,
        (drawable as? BitmapDrawable)?.bitmap
    )
    LogUtils.getConfig().setStackOffset(0)
    // The dialog work runs on the main thread in the process lifecycle scope, so the function
    // returns before the dialog appears. With no top activity the coroutine ends and this code
    // never completes complete.
    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
        val activity = ActivityUtils.getTopActivity() ?: return@launch

        val dialog = AppCompatDialog(activity)

        // Checkerboard background so transparent areas are visible
        val drawable1 = object : Drawable() {
            val checkerPaint: Paint = createCheckerboardPaint(
                SizeUtils.dp2px(10f),
                Color.parseColor("#E5E5E5"),
                Color.parseColor("#A8A8A8")
            )

            override fun draw(canvas: Canvas) {
                canvas.drawRect(bounds, checkerPaint)
            }

            @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
            override fun getOpacity(): Int {
                return PixelFormat.TRANSLUCENT
            }

            override fun setAlpha(alpha: Int) {
                checkerPaint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                checkerPaint.colorFilter = colorFilter
            }
        }

        val view = TouchImageView(activity).apply {
            // Inside apply, drawable is the function parameter while this.drawable is the view's
            // current image. An image under 100 px on either side gets a fixed 500x500 pixel
            // layout size.
            if (drawable != null && (drawable.intrinsicWidth < 100 || drawable.intrinsicHeight < 100)) {
                layoutParams = ViewGroup.LayoutParams(500, 500)
            }
            val drawable2 = drawable1
            background = drawable2
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // An image with either side over 5000 px is drawn from a new scaled bitmap, for
                // example 8000x6000 becomes 5000x3750. The caller's bitmap is left unchanged.
                if (bitmap.width > 5000 || bitmap.height > 5000) {
                    val size = fitSize(bitmap.width, bitmap.height, 5000)
                    val bitmap =
                        Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
                    setImageBitmap(bitmap)
                }
            }

            // The original drawable is set only when the scaling branch did not already give the
            // view an image.
            if (this.drawable == null) {
                setImageDrawable(drawable)
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        val textView = AppCompatTextView(activity).apply {
            // A null name formats as "null". The size shown is the drawable's intrinsic size, not
            // the scaled one.
            text = String.format(
                "%s(%s)", name,
                if (drawable == null) "null"
                else "${drawable.intrinsicWidth}*${drawable.intrinsicHeight}"
            )
            setTextColor(Color.RED)
            textSize = 24f
            gravity = Gravity.CENTER
        }
        val frameLayout = LinearLayoutCompat(activity).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(
                textView,
                LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                ),
            )

            addView(view)
        }
        dialog.setContentView(frameLayout)
        // complete resolves only through cancel, such as a back press. A dismiss() call in code
        // does not trigger this listener.
        dialog.setOnCancelListener { complete.complete(true) }
        dialog.show()
    }

    return complete
}
