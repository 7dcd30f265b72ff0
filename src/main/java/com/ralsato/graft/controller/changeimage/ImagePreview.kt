package com.ralsato.graft.controller.changeimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.utils.ImageType
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * Holds either a bitmap or a solid fill color and draws it centered and scaled inside the bounds
 * set by setViewSize.
 */
class ImagePreview {
    val imageRect = RectF()
    private val viewBounds = RectF()
    private val matrix: Matrix by lazy(LazyThreadSafetyMode.NONE) { Matrix() }
    /**
     * Only used to draw the fill color when no [Paint] is passed to [draw].
     */
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } }

    var bitmap: Bitmap? = null
        private set
    private var imageBean: ImageBean? = null
    /**
     * Fill color.
     */
    @ColorInt
    var fillColor: Int? = null

    /**
     * Calculate the matrix according to the input image size for preview.
     */
    fun fitToSize(width: Int, height: Int) {
        imageRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Keeps the aspect ratio and moves imageRect into view coordinates. A 2000x1000 image in a
        // 1000x1000 view gives 0,250 to 1000,750. With empty viewBounds the result is empty and
        // nothing is drawn.
        matrix.setRectToRect(imageRect, viewBounds, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(imageRect)
    }

    /**
     * Draw self onto [canvas].
     *
     * Set a [paint] if you don't want to paint with the default.
     * Set a [paint] if you want to use the properties of a specific paint.
     *
     */
    fun draw(canvas: Canvas, paint: Paint? = null) {
        // The clip stays on the canvas after return. Callers that need it scoped must save and
        // restore the canvas.
        canvas.clipRect(imageRect)
        val bitmap = bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            canvas.drawBitmap(bitmap, null, imageRect, paint)
        }
        val fillColor = fillColor
        if (fillColor != null) {
            if (paint != null) {
                // Style and color of the borrowed paint are put back, so the caller's paint is
                // unchanged afterwards.
                val oldStyle = paint.style
                val oldColor = paint.color
                paint.style = Paint.Style.FILL
                paint.color = fillColor
                canvas.drawRect(imageRect, paint)
                paint.style = oldStyle
                paint.color = oldColor
            } else {
                this.paint.color = fillColor
                canvas.drawRect(imageRect, this.paint)
            }
        }
    }

    /**
     *
     * 如果[imageBean]不为空，则返回[imageBean]，否则返回一个默认的[ImageBean]
     */
    fun getImageBeanOrDefault(): ImageBean {
        return imageBean ?: ImageBean(
            ImageType.SIZE,
            sizBean = createSizeBean()
        )
    }

    /**
     * 根据 [imageRect.width] 和 [imageRect.height] 创建一个[SizeBean],最长边不超过1460
     */
    fun createSizeBean(): SizeBean {
        var width = imageRect.width().roundToInt()
        var height = imageRect.height().roundToInt()
        // A zero size means nothing has been fitted yet, so 1024x1024 is used.
        if (width == 0 || height == 0) {
            width = 1024
            height = 1024
        } else if (width > height && width > 1460) {
            height = ((height.toFloat() / width) * 1460f).roundToInt()
            width = 1460
        } else if (height > 1460) {
            width = ((width.toFloat() / height) * 1460f).roundToInt()
            height = 1460

        }
        return SizeBean(width, height, fillColor ?: Color.WHITE)
    }

    /**
     * Recycles the bitmap and clears the fill color.
     */
    fun clear() {
        bitmap?.recycle()
        fillColor = null
    }

    /**
     * Sets the bitmap to preview and clears the fill color.
     * The previous bitmap is recycled if [recycleOld] is true.
     */
    fun setBitmap(
        bitmap: Bitmap?,
        imageBean: ImageBean?,
        recycleOld: Boolean = true
    ) {
        // Pass recycleOld = false while the old bitmap is still used elsewhere.
        if (recycleOld) {
            this.bitmap?.recycle()
        }
        // Bitmap and fill color are exclusive, since draw paints the fill over the bitmap.
        fillColor = null
        this.bitmap = bitmap
        this.imageBean = imageBean
        // A null bitmap keeps the previous imageRect.
        if (bitmap != null) {
            fitToSize(bitmap.width, bitmap.height)
        }
    }

    fun setSolidColor(@ColorInt color: Int, recycleOld: Boolean = true) {
        if (recycleOld) {
            this.bitmap?.recycle()
        }
        // imageRect keeps the last fitted area, so the color fills it and createSizeBean uses it.
        bitmap = null
        imageBean = null
        fillColor = color
    }

    /**
     * Must be called before.
     * Use [draw] will draw all the contents based on the measured size.
     * If not called, the size is empty, and nothing will be drawn.
     */
    fun setViewSize(width: Int, height: Int) {
        // This does not refit imageRect. Call fitToSize or setBitmap after the view size changes.
        viewBounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    /**
     * Use this if you want to sync the view size directly.
     *
     * Must be called before.
     * Use [draw] will draw all the contents based on the measured size.
     * If not called, the size is empty, and nothing will be drawn.
     * @param view The [View] to be measured directly.
     */
    fun measureView(view: View) {
        setViewSize(view.width, view.height)
    }
}
