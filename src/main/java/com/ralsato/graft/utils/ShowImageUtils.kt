/*
 * Shows a bitmap or drawable in a dialog for inspection. A red caption with the given name and the
 * drawable's intrinsic size sits above the image, which is drawn over a grey checkerboard so that
 * transparent pixels stay visible. Bitmaps are first wrapped as drawables, and large bitmaps are
 * downscaled with scaleToFit before display. The caller gets a Deferred that completes when the
 * dialog is cancelled.
 */
package com.ralsato.graft.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_ui.save.utils.ImageSize
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object ShowImageUtils {
    /**
     * Wraps the bitmap with the resources from Utils.getApp(). A null bitmap still opens the
     * dialog, with no image and a "null" size.
     */
    fun showBitmapAsync(bitmap:Bitmap?,name:String?=null,): Deferred<Boolean> {
        val bd: BitmapDrawable? = if (bitmap != null) {
            BitmapDrawable(Utils.getApp().resources,bitmap)
        }else {
            null
        }
        return shawImageAsync(bd,name,2)
    }

    /**
     * Builds and shows the dialog on the main thread over the activity from ActivityUtils.getTopActivity(). The
     * result completes with true only when the dialog is cancelled. If no activity is returned, it
     * never completes.
     */
    fun shawImageAsync(imageDrawable: Drawable?,
                     name: String? = null,ext:Int = 1): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        // Returns at once; the views are built later on the main thread in the process-wide
        // lifecycle scope.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            val activity = ActivityUtils.getTopActivity()?:return@launch
            val dialog = AppCompatDialog(activity)
            val ivShowImage = ImageView(activity)
            // Background drawable that fills its bounds with the tiled checkerboard paint; alpha
            // and colour filter are passed on to that paint.
            ivShowImage.background = object : Drawable() {
                val paint = buildPatternPaint(SizeUtils.dp2px(10f),
                    Color.parseColor("#E5E5E5"),
                    Color.parseColor("#A8A8A8") )
                override fun draw(canvas: Canvas) {
                    canvas.drawRect(bounds, paint)
                }

                @Deprecated(
                    "Deprecated in Java",
                    ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
                )
                override fun getOpacity() = PixelFormat.TRANSLUCENT

                override fun setAlpha(alpha: Int) {
                    paint.alpha = alpha
                }

                override fun setColorFilter(colorFilter: ColorFilter?) {
                    paint.colorFilter = colorFilter
                }
            }
            if (imageDrawable is BitmapDrawable) {
                val bitmap = imageDrawable.bitmap
                // Only BitmapDrawables with a side above 1500 are replaced by a scaled copy, so
                // 3000x2000 becomes 1500x1000; other drawables are shown as given.
                if (bitmap.width > 1500 || bitmap.height > 1500) {
                    val maxLength = 1500
                    val imageSize = scaleToFit(bitmap.width, bitmap.height, maxLength)
                    val bitmap1 = bitmap.scale(imageSize.width, imageSize.height, true)
                    ivShowImage.setImageBitmap(bitmap1)
                }
            }
            // The drawable is still null when no scaled copy was set, so the original drawable,
            // possibly null, is shown unchanged.
            if (ivShowImage.drawable == null) {
                ivShowImage.setImageDrawable(imageDrawable)
            }
            ivShowImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val textView = AppCompatTextView(activity)
            // The caption uses the original drawable's intrinsic size, not the scaled copy, so a
            // downscaled image still reports its full size; a null name prints as null.
            textView.text = java.lang.String.format("%s(%s)",
                name,
                if(imageDrawable == null) "null" else
                "${imageDrawable.intrinsicWidth}*${imageDrawable.intrinsicHeight}")
            textView.setTextColor(Color.RED)
            textView.textSize = 24f
            textView.gravity = Gravity.CENTER
            val linearLayoutCompat = androidx.appcompat.widget.LinearLayoutCompat(activity)
            linearLayoutCompat.orientation = LinearLayoutCompat.VERTICAL
            linearLayoutCompat.addView(textView,LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
            linearLayoutCompat.addView(ivShowImage)
            dialog.setContentView(linearLayoutCompat)
            // Only a cancel completes the result; a dismiss without a cancel leaves it pending.
            dialog.setOnCancelListener {
                deferred.complete(true)
            }
            dialog.show()
        }
        return deferred
    }

    /** 构建正/负格纹理 Paint */
    private fun buildPatternPaint(size: Int,color1:Int,color2:Int): Paint {
        // The tile is 2x2 squares of side size. color1 fills top-left, then bottom-right after
        // offset (size,size); color2 fills top-right after offset (0,-size), then bottom-left
        // after offset (-size,size).
        val pb = 2 * size
        val pattern = createBitmap(pb, pb)
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        val cv  = Canvas(pattern)

        p.color = color1
        val rect = Rect(0, 0, size, size)
        cv.drawRect(rect, p)

        rect.offset(size, size)
        cv.drawRect(rect, p)

        p.color = color2
        rect.offset(0, -size)
        cv.drawRect(rect, p)

        rect.offset(-size, size)
        cv.drawRect(rect, p)

        // REPEAT in both directions turns the single tile into an endless checkerboard for
        // whatever rect is drawn.
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    /**
     * Keeps the aspect ratio while making the longer side maxSize: a 3000x2000 landscape gives
     * 1500x1000, a 1000x3000 portrait gives 500x1500, and squares go through the portrait branch.
     */
    fun scaleToFit(w: Int, h: Int, maxSize: Int): ImageSize {
        // 若原图本身已经够小，就直接返回原尺寸
        if (w <= maxSize && h < maxSize) return ImageSize(w, h)

        return if (w > h) {          // 横图
            val fitH = (h * (maxSize / w.toFloat())).roundToInt()
            ImageSize(maxSize, fitH)
        } else {                     // 竖图 or 正方形
            val fitW = (w * (maxSize / h.toFloat())).roundToInt()
            ImageSize(fitW, maxSize)
        }
    }
}
