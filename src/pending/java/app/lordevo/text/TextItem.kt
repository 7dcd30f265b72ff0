package app.lordevo.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.TypedValue
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView

class TextItem(
    view: LordeVoStitchingView,
    parcelable: ImageParcelable,
    prev: StitchClipItem? = null,
    next: StitchClipItem? = null
) : StitchClipItem(view, parcelable, prev, next) {

    var text = ""

    constructor(
        view: LordeVoStitchingView,
        text: String,
        prev: StitchClipItem? = null,
        next: StitchClipItem? = null
    ) : this(view, ImageParcelable(), prev, next) {
        this.text = text
    }

    /**
     * NOTE: 设置偏移量（容器宽度和高度单位）。
     */
    override fun setOffsets(width: Int, heightUnit: Int) {
        LogUtils.e(
            "sizeChange: " + width + "  " + heightUnit,
            "sizeChange: " + this.containerWidth + "  " + this.heightUnit
        )
        // The old size must be compared before super.setOffsets, which overwrites containerWidth
        // and heightUnit.
        if (this.containerWidth != width || this.heightUnit != heightUnit) {
            cachedBitmap = null // 如果尺寸有变化，清除缓存的位图
        }
        super.setOffsets(width, heightUnit) // Step 2: 调用父类方法，设置容器宽度和高度
        // The height comes from view.textHeight, not from heightUnit.
        sourceSize.set(width, view.textHeight.toInt()) // Step 3: 设置图像尺寸
        originalBounds.set(0f, 0f, sourceSize.x.toFloat(), sourceSize.y.toFloat()) // Step 4: 设置原始边界
    }

    /**
     * 文本为空时视为空尺寸。
     */
    override fun isEmptySize(): Boolean = text.isEmpty()

    override fun buildRequest(
        glide: RequestManager, cacheItem: ImageParcelable
    ): RequestBuilder<Bitmap> {
        return glide.asBitmap()
            .load(renderTextBitmap())
    }

    /**
     * 创建一个用于渲染文本的位图（Bitmap）。
     */
    fun renderTextBitmap(): Bitmap? {
        if (text.isEmpty()) {
            return null
        }
        var bitmap = cachedBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            return bitmap
        }
        val width = view.width
        val height = view.textHeight
        // A zero-sized view yields no bitmap, since Bitmap.createBitmap rejects non-positive
        // sizes.
        if (width <= 0 || height <= 0) return null

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12f,
                view.resources.displayMetrics
            )
            color = Color.parseColor("#B25EFE")
        }

        val bounds = Rect().also { rect ->
            textPaint.getTextBounds(text, 0, text.length, rect)
        }

        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(bitmap)
        // drawText takes a baseline y, so subtracting the glyph-box centre centres the text.
        // Example: height 60 with bounds -12..3 gives centerY -5 and a baseline of 35.
        canvas.drawText(
            text,
            (width / 2f) - bounds.centerX(),
            (height / 2f) - bounds.centerY(),
            textPaint
        )
        ImageUtils3.releaseCanvas(canvas)
        return bitmap
    }

    // 文本项不绘制按钮
    override fun drawButtons(canvas: Canvas, paint: Paint) {
    }

    override fun drawSelf(canvas: Canvas, paint: Paint) {
        // The item is hidden while clipping, matching hitTestEdge, which ignores touches then.
        if (!view.isClipping()) {
            super.drawSelf(canvas, paint)
        }
    }

    /**
     * Returns 1 for the first item and 3 for any other. It returns -1 while clipping or when the
     * point is outside bounds.
     */
    override fun checkClickClipButton(x: Float, y: Float, clipMode: Int): Int =
        if (!view.isClipping() && bounds.contains(x, y)) {
            if (isFirstItem()) {
                1
            } else {
                3
            }
        } else {
            -1
        }

    override fun onTouch(event: MotionEvent): Boolean = false

    var cachedBitmap: Bitmap? = null

    fun isFirstItem(): Boolean = this === view.firstItem // 检查是否是第一个项目
}
