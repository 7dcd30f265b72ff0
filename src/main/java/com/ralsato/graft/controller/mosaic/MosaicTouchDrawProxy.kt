/*
 * Implements a mosaic brush that shows a filtered destination image only where the user paints, or
 * removes those strokes when erasing. Touch events are copied into lastEvent, and draw() uses it
 * for cursor placement. draw() previews the current path live in an offscreen layer, and
 * renderPath() writes the stroke into the draw bitmap. createResult() then masks that bitmap by a
 * background image's alpha. The isErasing flag chooses between DST_OUT erasing and SRC_IN
 * revealing, and the shared strokePaint and cursorPaint are mutated for each pass and reset
 * afterwards.
 */
package com.ralsato.graft.controller.mosaic

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_ui.save.utils.ImageSize
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCircleMosaicFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHexagonalMosaicFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTriangleMosaicFilter

import kotlin.math.roundToInt

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import overscrollview.OverScrollView

/**
 * Chooses the GPU mosaic filter by type and blends the destination through the user's path, with
 * maskFilter softening both the stroke and the cursor.
 */
open class MosaicTouchDrawProxy(drawRender: OverScrollView, lifecycleOwner: LifecycleOwner) : ApplyTouchDrawProxy(drawRender, lifecycleOwner) {
    /**
     * DST_OUT clears destination pixels wherever the source draws, so a path drawn with it removes
     * painted mosaic; renderPath and draw share this one instance.
     */
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /** The brush cursor is drawn with the brush's white mask paint. */
    private val cursorPaint: Paint get() = maskPaint

    // Upper bound scales with the larger side of the image; falls back to 100 when that is too small.
    private val sizeRange = drawRender.ring?.run {
        (width.coerceAtLeast(height) * 30 / 2000 / 0.8f).let {
            // The integer part divides before the float division, so a 4000px side gives
            // 4000*30/2000 = 60, then 60/0.8 = 75, and the range is 1.1..75; a 50px side gives 0,
            // which takes the fallback.
            if (it > 1.1f) 1.1f..it
            else 1.1f..100f
        }
    } ?: 1.1f..1.0f

    /**
     * When true, renderPath and draw cut the path out of the draw layer instead of revealing the
     * destination through it.
     */
    var isErasing = false
    /**
     * Applied to strokePaint and cursorPaint only for the duration of each draw, then cleared so
     * other drawing stays sharp.
     */
    var maskFilter: BlurMaskFilter? = null
    /**
     * Reused as the scratch bitmap in renderPath when set; otherwise each non-erasing render makes
     * a fresh mutable copy.
     */
    private var cachedBitmap: Bitmap? = null
    /**
     * Suppresses only the touch-following cursor in draw; the centred cursor from drawOverlay is
     * unaffected.
     */
    var isCursorHidden = false
    /**
     * Read by draw to place the cursor at the latest touch point; only DOWN and MOVE actions with
     * one pointer draw it.
     */
    var lastEvent: MotionEvent? = null

    // Two-colour checkerboard paint, tiled from a 2x2 cell bitmap.
    private fun createCheckerPaint(size: Int, color1: Int, color2: Int): Paint {
        // The tile is two cells wide and high, so a size of 10 gives a 20x20 bitmap with color1 at
        // top-left and bottom-right.
        val bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

        paint.color = color1
        val canvas = Canvas(bitmap)
        val rect = Rect(0, 0, size, size)
        canvas.drawRect(rect, paint)
        rect.offset(size, size)
        canvas.drawRect(rect, paint)

        paint.color = color2
        // From the bottom-right cell, these two offsets move the rect to top-right and then
        // bottom-left for the second colour.
        rect.offset(0, -size)
        canvas.drawRect(rect, paint)
        rect.offset(-size, size)
        canvas.drawRect(rect, paint)

        // REPEAT tiling in both directions turns the single tile into an endless checkerboard for
        // whatever rect is filled.
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    /**
     * Each filter is created on first request and the same instance is then returned for every
     * later call to createFilterImpl.
     */
    val pixelationFilter by lazy { GPUImagePixelationFilter(35f) }
    val hexagonalFilter by lazy { GPUImageHexagonalMosaicFilter() }
    val triangleFilter by lazy { GPUImageTriangleMosaicFilter() }
    val circleFilter by lazy { GPUImageCircleMosaicFilter() }

    /**
     * Bitmap filtering smooths the background bitmap when createResult draws it through this
     * paint.
     */
    fun createMaskPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun createImageSize(srcWidth: Int, srcHeight: Int, maxSize: Int): ImageSize {
        // Fits the longer side to maxSize and scales the other side by the same ratio; for example
        // 3000x2000 with a maxSize of 1500 gives 1500x1000.
        return if (srcWidth > maxSize || srcHeight >= maxSize) {
            // Square images fall to the else branch, so 2000x2000 becomes 1500x1500.
            if (srcWidth > srcHeight) {
                ImageSize(
                    maxSize,
                    (srcHeight * (maxSize.toFloat() / srcWidth)).roundToInt()
                )
            } else {
                ImageSize(
                    (srcWidth * (maxSize.toFloat() / srcHeight)).roundToInt(),
                    maxSize
                )
            }
        } else {
            ImageSize(srcWidth, srcHeight)
        }
    }

    /**
     * Runs the parent's result creation first, then trims the destination bitmap in place to the
     * alpha of the background image.
     */
    override suspend fun createResult(bitmap: Bitmap?, width: Int) {
        super.createResult(bitmap, width)
        // The local copy lets the is-check smart cast, which the property itself would not allow.
        val destination = destination
        if (destination is BitmapDrawProxy) {
            val destBitmap = destination.bitmap
            if (destBitmap == null) return
            // A non-null bitmap argument selects backgroundBitmap, and a null one falls back to
            // sourceBitmap.
            val backgroundBitmap = if (bitmap != null) backgroundBitmap else sourceBitmap
            if (backgroundBitmap == null) return
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(destBitmap)
            val clonePaint = createMaskPaint()
            // DST_IN keeps destination pixels only where the background is opaque, scaling their
            // alpha by its alpha; the background is drawn unscaled at the origin.
            clonePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, clonePaint)
            ImageUtils3.releaseCanvas(canvas)
        }
    }

    /**
     * Type 1, 2 and 3 pick hexagon, triangle and circle mosaics; every other value, including 0,
     * gives pixelation.
     */
    override fun createFilterImpl(type: Int): GPUImageFilter {
        return when (type) {
            1 -> hexagonalFilter

            2 -> triangleFilter

            3 -> circleFilter

            else -> pixelationFilter
        }
    }


    override fun drawOverlay(canvas: Canvas) {
        // The white filled disc has a diameter equal to the brush stroke width and softened by
        // maskFilter, so it previews the brush footprint at the view centre.
        if (cursorVisible) {
            cursorPaint.color = Color.WHITE
            cursorPaint.style = Paint.Style.FILL
            cursorPaint.maskFilter = maskFilter
            canvas.drawCircle(
                drawRender.width / 2f,
                drawRender.height / 2f,
                cursorPaint.strokeWidth / 2f,
                cursorPaint
            )

            cursorPaint.style = Paint.Style.STROKE
            cursorPaint.color = Color.parseColor("#5A3ED8")
            cursorPaint.maskFilter = null
            // The brush width is saved so the 2px outline keeps the brush radius, then restored so
            // later strokes use the real width.
            val strokeWidth = cursorPaint.strokeWidth
            cursorPaint.strokeWidth = 2f
            canvas.drawCircle(
                drawRender.width / 2f,
                drawRender.height / 2f,
                strokeWidth / 2f,
                cursorPaint
            )
            cursorPaint.strokeWidth = strokeWidth
        }
    }

    /**
     * Returns null when there is no destination, no draw layer, or the source proxy is recycled;
     * destination is only checked for null here.
     */
    override fun getResult(drawProxy: DrawProxy, destination: DrawProxy?): BitmapDrawProxy? {
        if (destination == null) return null
        val layer = drawLayer ?: return null
        if (drawProxy.isRecycled()) return null
        val tempRect = Rect()
        val canvas = Canvas()
        drawProxy.getBounds(tempRect)
        // A BitmapDrawProxy is drawn into in place and returned itself; any other proxy is first
        // rasterised into a new ARGB bitmap of its size.
        val destProxy = if (drawProxy is BitmapDrawProxy) drawProxy.also { canvas.setBitmap(it.bitmap) } else run {
            val bitmap = Bitmap.createBitmap(drawProxy.width, drawProxy.height, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
            drawProxy.draw(canvas, strokePaint)
            BitmapDrawProxy(bitmap)
        }
        // The draw layer is composited over the proxy's bounds with the current strokePaint.
        layer.draw(canvas, null, tempRect, strokePaint)
        return destProxy
    }

    /**
     * Commits the current path into the draw bitmap; it does nothing without a destination or a
     * draw bitmap.
     */
    override suspend fun renderPath() {
        val destination = destination ?: return
        val mutableBitmap = getOrCreateDrawBitmap() ?: return

        if (isErasing) {
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(mutableBitmap)
            strokePaint.maskFilter = maskFilter
            // With DST_OUT the path cuts through the mosaic already painted, and maskFilter
            // feathers the cut edge.
            strokePaint.xfermode = dstOutMode
            val curMatrix = matrix

            // Restoring in finally keeps the pooled canvas free of the path matrix even if
            // drawPath throws, before it is released.
            val checkPoint = canvas.save()
            canvas.concat(curMatrix)
            try {
                canvas.drawPath(path, strokePaint)
            } finally {
                canvas.restoreToCount(checkPoint)
            }
            strokePaint.maskFilter = null
            strokePaint.xfermode = null
            ImageUtils3.releaseCanvas(canvas)
        } else {
            strokePaint.maskFilter = maskFilter
            // copy can return null, which is why the canvas binding below is conditional.
            val cloneBitmap = cachedBitmap ?: mutableBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = ImageUtils3.obtainCanvas()
            cloneBitmap?.let {
                canvas.setBitmap(it)
            }
            // CLEAR ignores the colour and wipes the scratch bitmap, so only the new path's
            // coverage remains before the reveal.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
            val curMatrix = matrix
            val checkPoint = canvas.save()
            canvas.concat(curMatrix)
            try {
                canvas.drawPath(path, strokePaint)
                strokePaint.maskFilter = null
            } finally {
                // The matrix is removed before the destination is drawn, so the destination lands
                // in bitmap coordinates and not in path coordinates.
                canvas.restoreToCount(checkPoint)
            }
            // SRC_IN keeps destination pixels only inside the just-drawn path coverage, producing
            // the stroke filled with mosaic.
            strokePaint.xfermode = srcInMode
            destination.draw(canvas, strokePaint)
            strokePaint.xfermode = null
            ImageUtils3.releaseCanvas(canvas)
            strokePaint.maskFilter = null

            // The masked stroke is laid over the draw bitmap with strokePaint, whose xfermode is
            // null again here.
            val newCanvas = ImageUtils3.obtainCanvas()
            newCanvas.setBitmap(mutableBitmap)
            cloneBitmap?.let {
                CommonHelpers.drawBitmapAtOrigin(it, newCanvas, strokePaint)
            }
            ImageUtils3.releaseCanvas(newCanvas)
        }
    }

    override fun canMove(x: Float, y: Float) = true


    /**
     * Draws a live preview without changing any bitmap; the matrix parameter shadows the property,
     * so curMatrix is the view transform and this.matrix is the path transform.
     */
    override fun draw(canvas: Canvas, matrix: Matrix, scaleMatrix: DrawProxy?) {
        // The proxy passed in is drawn first so the preview sits on top of it.
        scaleMatrix?.draw(canvas, matrix)
        if (isErasing) {
            val drawLayer = drawLayerRef
            val curMatrix = matrix
            // The erase preview needs both a layer to cut and a non-empty path; otherwise the
            // layer is drawn unchanged.
            if (drawLayer != null && !path.isEmpty) {
                canvas.save()
                canvas.concat(curMatrix)
                // The offscreen layer confines DST_OUT to the draw layer's pixels, so the path
                // does not punch through what is already on the canvas.
                val pc = canvas.saveLayer(android.graphics.RectF(clipBounds), strokePaint)
                strokePaint.maskFilter = maskFilter
                canvas.clipRect(clipBounds)
                drawLayer.draw(canvas, strokePaint)
                strokePaint.xfermode = dstOutMode

                canvas.save()
                // The path transform is stacked on the view transform, matching how renderPath
                // maps the path into bitmap space.
                canvas.concat(this.matrix)
                drawPathOnCanvas(canvas, path, strokePaint)
                canvas.restore()

                strokePaint.xfermode = null
                canvas.restoreToCount(pc)
                canvas.restore()
                strokePaint.maskFilter = null
            }
            else {
                drawLayer?.draw(canvas, matrix, strokePaint)
            }
        } else {
            val drawLayer = drawLayerRef
            drawLayer?.draw(canvas, matrix, strokePaint)
            val des = destination
            val curMatrix = matrix
            // Skips the offscreen pass when there is no destination, or when there is neither a
            // layer nor a path to reveal.
            if (des != null && (drawLayer != null || !path.isEmpty)) {
                canvas.save()
                canvas.concat(curMatrix)
                val pc = canvas.saveLayer(android.graphics.RectF(clipBounds), strokePaint)
                strokePaint.maskFilter = maskFilter
                canvas.clipRect(clipBounds)

                canvas.save()
                canvas.concat(this.matrix)
                drawPathOnCanvas(canvas, path, strokePaint)
                canvas.restore()

                // Inside the layer the destination appears only under the path pixels, the same
                // SRC_IN reveal that renderPath commits.
                strokePaint.xfermode = srcInMode
                des.draw(canvas, strokePaint)
                strokePaint.xfermode = null
                canvas.restoreToCount(pc)
                canvas.restore()
            }
        }
        // Cleared on every path through draw so later uses of strokePaint have no blur.
        strokePaint.maskFilter = null

        // When cursorVisible is set the centred cursor is drawn; otherwise the cursor follows the
        // last touch.
        if (cursorVisible) {
            drawOverlay(canvas)
        }
        else {
            val ev = lastEvent
            // Compares the raw action, so only plain DOWN and MOVE events draw the cursor, and
            // only with a single pointer.
            if (ev?.action == MotionEvent.ACTION_DOWN || ev?.action == MotionEvent.ACTION_MOVE) {
                if (!isCursorHidden && ev?.pointerCount == 1) {
                    cursorPaint.style = Paint.Style.FILL
                    cursorPaint.color = Color.WHITE
                    cursorPaint.maskFilter = maskFilter
                    ev?.let { event ->
                        canvas.drawCircle(event.x, event.y, cursorPaint.strokeWidth / 2f, cursorPaint)
                    }
                    cursorPaint.maskFilter = null

                    cursorPaint.style = Paint.Style.STROKE
                    cursorPaint.color = Color.parseColor("#5A3ED8")
                    val strokeWidth = cursorPaint.strokeWidth
                    cursorPaint.strokeWidth = 2f
                    ev?.let { event ->
                        canvas.drawCircle(event.x, event.y, strokeWidth / 2f, cursorPaint)
                    }
                    cursorPaint.strokeWidth = strokeWidth
                    cursorPaint.color = Color.WHITE
                }
            }
        }

    }

    /**
     * The deferred completes with true only when the dialog is cancelled. If getTopActivity() returns null,
     * nothing is shown and the deferred is never completed.
     */
    private fun shawImageAsync(imageDrawable: Drawable?, name: String? = null, type: Int = 1): Deferred<Boolean> {
        // The launch runs on the main thread, so the caller gets the deferred back at once, before
        // the dialog is built.
        val deferred = CompletableDeferred<Boolean>()
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            val activity = ActivityUtils.getTopActivity() ?: return@launch
            val dialog = AppCompatDialog(activity)
            val imageView = ImageView(activity)
            // A checkerboard of 10dp cells sits behind the image so transparent areas stay
            // visible.
            imageView.background = object :Drawable() {
                private val paint = createCheckerPaint(SizeUtils.dp2px(10f), Color.parseColor("#E5E5E5"), Color.parseColor("#A8A8A8"))

                override fun draw(canvas: Canvas) {
                    canvas.drawRect(bounds, paint)
                }

                override fun setAlpha(alpha: Int) {
                    paint.alpha = alpha
                }

                override fun setColorFilter(colorFilter: ColorFilter?) {
                    paint.setColorFilter(colorFilter)
                }

                @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
                override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            }
            // Bitmaps over 1500px on either side are shown through a scaled copy from
            // createImageSize, leaving the source bitmap untouched.
            if (imageDrawable is BitmapDrawable && (imageDrawable.bitmap.run { width > 1500 || height > 1500 })) {
                val size = createImageSize(imageDrawable.bitmap.width, imageDrawable.bitmap.height, 1500)
                val bitmap = Bitmap.createScaledBitmap(imageDrawable.bitmap, size.width, size.height, true)
                imageView.setImageBitmap(bitmap)
            }
            // Reached for smaller bitmaps and for drawables that are not bitmaps, including null,
            // which clears the view.
            if (imageView.drawable == null) {
                imageView.setImageDrawable(imageDrawable)
            }
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val textView = AppCompatTextView(activity)
            // The label shows the name and the drawable's intrinsic size, not the size of any
            // scaled copy; a null name formats as the text null.
            textView.text = String.format("%s(%s)", name, imageDrawable?.run { "$intrinsicWidth*$intrinsicHeight" } ?: "null")
            textView.setTextColor(Color.RED)
            textView.setTextSize(24f)
            textView.setGravity(Gravity.CENTER)

            val layout = LinearLayoutCompat(activity)
            layout.setOrientation(LinearLayoutCompat.VERTICAL)
            layout.addView(textView, LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT))
            layout.addView(imageView)
            dialog.setContentView(layout)
            // Only cancellation completes the deferred, so a dismissal without cancelling leaves
            // it pending.
            dialog.setOnCancelListener { deferred.complete(true) }
            dialog.show()
        }
        return deferred
    }

    /**
     * Wraps the bitmap in a BitmapDrawable using the application's resources; a null bitmap passes
     * a null drawable.
     */
    fun shawImageAsync(bitmap: Bitmap?, name: String? = null): Deferred<Boolean> {
        return shawImageAsync(bitmap?.run { BitmapDrawable(Utils.getApp().resources, this) }, name, 2)
    }

    /**
     * The parent resets its state first, then the scratch bitmap's pixel memory is released.
     */
    override suspend fun resetPath() {
        super.resetPath()
        cachedBitmap?.recycle()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A copy of the event is kept only for cursor placement. Returning false leaves it unconsumed.
        lastEvent = MotionEvent.obtain(event)
        return false
    }
}
