/*
 * Shows a text string in place of a loaded image by drawing its characters into a bitmap that the
 * Glide request loads. setSize drops the cached bitmap when the container size changes, then sets
 * the image size to the view's text height by the given height. The item declines touch events,
 * gives a hit region only outside clipping mode, draws no buttons, and skips its bitmap while
 * clipping.
 */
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
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH

class TextItem2 : CropHandleItem {
    constructor(
        view: LordeVoStitchingViewH,
        imageParcelable: ImageParcelable,
        previousItem: CropHandleItem? = null,
        nextItem: CropHandleItem? = null,
    ) : super(view, imageParcelable, previousItem, nextItem)


    /**
     * Builds the item over an empty ImageParcelable; the text is assigned after the delegated
     * constructor has run.
     */
    constructor(
        view: LordeVoStitchingViewH,
        text: String,
        previousItem: CropHandleItem? = null,
        nextItem: CropHandleItem? = null
    ) : this(view, ImageParcelable(), previousItem, nextItem) {
        this.text = text
    }

    private var cachedBitmap: Bitmap? = null
    /**
     * An empty string counts as an empty image, whatever the bitmap state.
     */
    override fun hasEmptyImageSize(): Boolean {
        return text.isEmpty()
    }

    override fun RequestManager.buildRequest(
        imageParcelable: ImageParcelable
    ): RequestBuilder<Bitmap> {
        return asBitmap().load(createTextBitmap())
    }

    private var text = ""
    override fun setSize(width: Int, height: Int) {
        LogUtils.e(
            "sizeChange: $width  $height",
            "sizeChange: ${containerWidth}  $heightUnit"
        )
        // Compares against the stored values before super.setSize runs, so a change in either
        // dimension drops the cached bitmap.
        if (containerWidth != width || heightUnit != height) {
            cachedBitmap = null
        }
        super.setSize(width, height)
        // Width comes from the view's text height, not from the width passed in.
        imageSize.set(
            view.textHeight,
            height
        )
        originalBounds.set(0f, 0f, imageSize.x.toFloat(), imageSize.y.toFloat())
    }


    override fun handleTouch(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns -1 while clipping or when the point is outside bounds, otherwise 0 for the view's
     * first item and 2 for any other.
     */
    override fun resolveHitRegion(x: Float, y: Float, actionType: Int): Int {
        if (view.isClipping || !bounds.contains(x, y)) {
            return -1
        }
        return if (isFirstItem()) {
            0
        } else 2
    }

    private fun isFirstItem(): Boolean {
        return this === view.firstItem
    }

    override fun drawBitmap(canvas: Canvas, paint: Paint) {
        if (view.isClipping) {
            return
        }
        super.drawBitmap(canvas, paint)
    }

    override fun drawButtons(canvas: Canvas, paint: Paint) {

    }


    // Draws the text vertically, one character per line, centered in the item
    private fun createTextBitmap(): Bitmap? {
        if (text.isEmpty()) {
            return null
        }

        // A recycled bitmap can't be drawn, so it is not reused.
        if (cachedBitmap != null && !cachedBitmap!!.isRecycled) {
            return cachedBitmap
        }
        val width = view.textHeight
        val height = view.height

        // A zero or negative size cannot make a bitmap, so this returns null.
        if (width <= 0 || height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12f,
                view.resources.displayMetrics
            )
            color = Color.parseColor("#B25EFE")
        }

        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(bitmap)

        var y = 0
        // Each character sits one string-height lower; with view height 1000, string width 300 and
        // height 30, baselines fall at 350, 380, 410.
        text.forEachIndexed { i, char ->
            canvas.drawText(
                char.toString(),
                width / 2f - rect.height() / 2f,
                height / 2f - rect.width() / 2f + y * rect.height(),
                paint
            )
            y++
        }
        // Returns the canvas to the pool once drawing ends; the bitmap goes to the caller.
        CanvasPool.releaseCanvas(canvas)
        return bitmap
    }
}
