/*
 * A color picker overlay that copies a bound view into a bitmap, lets the user drag a point across
 * it, and shows the pixel color under that point as a ring. bindAndAttach places the overlay
 * inside the bound view or beside it in its parent and keeps it hidden. startPickColor copies the
 * bound view's transform, captures the bitmap in the view tree's lifecycle scope, and then shows
 * the overlay. Scroll gestures move currentPoint and resample pickColor. Lifting the finger passes
 * the color to the stored callback and hides the overlay again.
 */
package com.ralsato.common_ui.pickcolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class PickColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), GestureDetector.OnGestureListener {
    val colorPickPaint: Paint by lazy {
        createColorPickPaint()
    }
    val colorPickBgPaint: Paint by lazy {
        createColorPickBgPaint()
    }
    val currentPointPaint: Paint by lazy {
        createCurrentPointPaint()
    }
    var bindView: View? = null

    val currentPoint = Point()

    var getPickColorCallback: ((pickColor: Int) -> Unit)? = null

    var pickBitmap: Bitmap? = null

    var tapDetector: GestureDetector? = GestureDetector(context, this)

    var pickColor: Int = Color.YELLOW

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Undoes the overlay's own scale, which startPickColor copies from the bound view, around
        // the current point. With scaleX 2 the canvas is scaled by 0.5, so the 200 px ring and its
        // strokes keep the same size on screen.
        canvas.scale(1 / scaleX, 1 / scaleY, currentPoint.x.toFloat(), currentPoint.y.toFloat())
        colorPickPaint.color = pickColor
        canvas.drawPoint(currentPoint.x.toFloat(), currentPoint.y.toFloat(), currentPointPaint)
        // The 84 px black ring is drawn first and the 80 px colored ring on top of it. This leaves
        // a 2 px black outline on each side of the colored band, which spans radius 160 to 240.
        canvas.drawCircle(
            currentPoint.x.toFloat(), currentPoint.y.toFloat(), 200f, colorPickBgPaint
        )
        canvas.drawCircle(
            currentPoint.x.toFloat(), currentPoint.y.toFloat(), 200f, colorPickPaint
        )
        canvas.restore()
    }

    /**
     * Returning true makes onTouchEvent return true for ACTION_DOWN, so the view keeps getting the
     * moves that drive onScroll.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        event: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onScroll(
        event: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        // distanceX and distanceY are the previous position minus the current one, so subtracting
        // them moves the point with the finger. The clamp then keeps it inside the overlay. With
        // width 500 and x at 495, a 10 px drag to the right gives 505, which is clamped to 499.
        currentPoint.x -= distanceX.roundToInt()
        currentPoint.y -= distanceY.roundToInt()
        currentPoint.x = when {
            currentPoint.x < 0 -> 0
            currentPoint.x >= width -> width - 1
            else -> currentPoint.x
        }
        currentPoint.y = when {
            currentPoint.y < 0 -> 0
            currentPoint.y >= height -> height - 1
            else -> currentPoint.y
        }
        updatePickColor()
        return true
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The pick is finished before the detector sees the UP event, so the reported color is the
        // one from the last scroll.
        if (event.action == MotionEvent.ACTION_UP) {
            onPickFinished()
        }
        return tapDetector?.onTouchEvent(event) ?: false
    }

    /**
     * With attached true the overlay becomes a child of the view itself, but only if the view is a
     * ViewGroup. Otherwise it becomes a sibling in the view's parent and takes the view's
     * layoutParams. If neither case applies, the overlay is not added at all.
     */
    fun attachToView(view: View, attached: Boolean) {
        if (attached) {
            if (view is ViewGroup) {
                view.addView(this)
                currentPoint.set(view.width / 2, view.height / 2)
            }
        } else {
            val parent: ViewParent = view.parent
            if (parent is ViewGroup) {
                layoutParams = view.layoutParams
                parent.addView(this)
                currentPoint.set(view.width / 2, view.height / 2)
            }
        }
    }

    fun bindAndAttach(view: View, attached: Boolean = false) {
        bindView = view
        // Attach once the bound view has been laid out
        if (view.width == 0 && view.height == 0) {
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    attachToView(view, attached)
                    // Clean up listener
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            attachToView(view, attached)
        }
        // The overlay stays hidden until startPickColor has a bitmap.
        visibility = INVISIBLE
    }

    fun hide() {
        visibility = INVISIBLE
    }

    /**
     * Suspends until the reader reports an image and resumes with acquireNextImage. The listener
     * runs on the main looper.
     */
    private suspend fun ImageReader.acquireImage(): android.media.Image =
        suspendCancellableCoroutine { cont ->
            this@acquireImage.setOnImageAvailableListener(
                { imageReader -> cont.resume(imageReader.acquireNextImage()) },
                Handler(Looper.getMainLooper())
            )
        }

    /**
     * Copies the reader surface into a new ARGB_8888 bitmap of the reader's size through
     * PixelCopy. Any result other than SUCCESS resumes with an IllegalStateException that carries
     * the error code.
     */
    private suspend fun copyReaderToBitmap(reader: ImageReader): Bitmap {
        val bitmap = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888)
        return suspendCancellableCoroutine { continuation ->
            PixelCopy.request(
                reader.surface,
                bitmap,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        continuation.resume(bitmap)
                    } else {
                        continuation.resumeWithException(IllegalStateException("Pixel copy failed with error code: $copyResult"))
                    }
                },
                Handler(Looper.getMainLooper())

            )
        }
    }

    /**
     * Software path: the view draws straight into a bitmap-backed canvas.
     */
    private fun drawViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Hardware path, run on the main thread. The reader holds at most one image and is closed by
     * use when the block ends.
     */
    private suspend fun captureHardwareBitmap(view: View): Bitmap =
        withContext(Dispatchers.Main.immediate) {
            ImageReader.newInstance(view.width, view.height, PixelFormat.RGBA_8888, 1)
                .use { reader ->
                    coroutineScope {
                        // Start image acquisition with UNCONFINED dispatcher
                        val availableDeferred = async(Dispatchers.Unconfined) { reader.acquireImage() }

                        // Draw the view while we're waiting for the image
                        val surface = reader.surface
                        val hwCanvas = surface.lockHardwareCanvas()
                        view.draw(hwCanvas)
                        surface.unlockCanvasAndPost(hwCanvas)
                        // The awaited image only signals that a frame arrived. The bitmap itself
                        // comes from PixelCopy of the reader surface.
                        availableDeferred.await()
                        copyReaderToBitmap(reader)
                    }
                }
        }

    // Bitmap capture with fallback to hardware rendering
    private suspend fun captureBitmap(view: View): Bitmap {
        // The hardware fallback runs only for an IllegalArgumentException whose message contains
        // "software". Any other exception goes up to the runCatching in startPickColor.
        return try {
            drawViewToBitmap(view)
        } catch (e: IllegalArgumentException) {
            LogUtils.e(
                "Failed to draw view to software bitmap, trying hardware bitmap as fallback. Error: ${e.message}",
                e
            )
            if (e.message?.contains("software", ignoreCase = true) == true) {
                captureHardwareBitmap(view)
            } else {
                throw e
            }

        }
    }

    /**
     * Does nothing until a bitmap exists. A point outside the bitmap keeps the previous color but
     * still triggers a redraw.
     */
    private fun updatePickColor() {
        pickBitmap?.let { pickBitmap ->
            val width = pickBitmap.width
            val height = pickBitmap.height
            // Check if coordinates are valid before getting pixel
            if (currentPoint.x >= 0 && currentPoint.x < width && currentPoint.y >= 0 && currentPoint.y < height) {
                // Get color from bitmap using the local bitmap reference
                pickColor = pickBitmap.getPixel(currentPoint.x, currentPoint.y)
            }
            invalidate()
        }

    }

    /**
     * The callback is stored even when there is no bound view, in which case the method returns
     * right after. The transform copy keeps the overlay aligned with the bound view. For the
     * center point, a width of 301 gives 150.5, which roundToInt turns into 151.
     */
    fun startPickColor(callback: (pickColor: Int) -> Unit) {
        getPickColorCallback = callback
        val view = bindView ?: return
        scaleX = view.scaleX
        scaleY = view.scaleY
        translationY = view.translationY
        translationX = view.translationX
        rotation = view.rotation
        rotationX = view.rotationX
        rotationY = view.rotationY
        currentPoint.set(
            (view.width / 2f).roundToInt(),
            (view.height / 2f).roundToInt()
        )
        // Without a lifecycle owner nothing is launched and the overlay stays invisible.
        view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Ensure view has non-zero dimensions before capturing
            if (view.width <= 0 || view.height <= 0) {
                // Wait for layout to complete (basic approach)
                withTimeout(5000) {
                    // Waits one pass of the view's message queue so that a pending layout can run
                    // first, bounded by the 5000 ms timeout.
                    suspendCoroutine<Unit> { cont ->
                        view.post {
                            cont.resume(Unit)
                        }
                    }
                }
            }

            // Double-check dimensions after waiting
            if (view.width <= 0 || view.height <= 0) {
                // If the view is still empty, capture is abandoned and the overlay stays hidden.
                LogUtils.e("View has invalid dimensions for bitmap capture: ${view.width}x${view.height}")
                return@launch
            }

            // Try to capture the bitmap
            runCatching {
                // Any exception from either capture path ends up in onFailure, so a failed capture
                // only logs.
                captureBitmap(view)
            }.onSuccess { bitmap ->
                LogUtils.e("Bitmap captured successfully: ${bitmap.width}x${bitmap.height}")
                // Store the captured bitmap as a member variable
                pickBitmap = bitmap
                // The point is clamped to the bitmap's bounds before getPixel, which rejects
                // coordinates outside the bitmap. Only then is the overlay shown.
                pickBitmap?.let {
                    currentPoint.x = currentPoint.x.coerceIn(0, it.width - 1)
                    currentPoint.y = currentPoint.y.coerceIn(0, it.height - 1)
                    pickColor = it.getPixel(currentPoint.x, currentPoint.y)
                    visibility = VISIBLE

                    invalidate()
                }

            }.onFailure { exception ->
                // Log capture failures
                exception.let { LogUtils.e("Failed to capture bitmap: ${exception.message}", it) }
            }
        }
    }

    /**
     * The callback runs only when a view is bound. The overlay is hidden in every case.
     */
    fun onPickFinished() {
        val view = bindView
        if (view != null) {
            getPickColorCallback?.invoke(pickColor)
            // The bound view is then redrawn.
            view.isDrawingCacheEnabled = false // Disable cache
            view.invalidate()
        }
        visibility = INVISIBLE


    }

    companion object {
        /**
         * This stroke is 4 px wider than the colored ring's stroke, so it forms the outline.
         */
        private fun createColorPickBgPaint(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 84f
                color = Color.BLACK
            }
        }

        private fun createColorPickPaint(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 80f
            }
        }

        /**
         * Draws the center point at a 10 px stroke with round joins.
         */
        private fun createCurrentPointPaint(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 10f
                color = Color.BLACK
                strokeJoin = Paint.Join.ROUND
            }
        }
    }

}
