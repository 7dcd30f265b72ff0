/*
 * Lets the user pick a color from a snapshot of the window area that this view covers. When the
 * view is attached, it draws the activity's decor view into a bitmap that matches this view's
 * on-screen rectangle, then puts a marker at the center. Dragging moves the marker by the finger's
 * relative motion. Each position is scaled to a bitmap pixel, and that pixel's color fills a ring
 * around the marker. Touches are ignored until a frame has been drawn, and lifting the finger
 * reports the color and hides the view.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.color.ColorChangeListener2
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 从窗口截图中按触摸位置取色的视图
 */
class PickColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Set only by the activity constructor. Without it, onAttachedToWindow takes no snapshot, so
     * no color can be sampled.
     */
    private var activity: FragmentActivity? = null

    constructor(activity: FragmentActivity) : this(activity, null, 0) {
        this.activity = activity
    }

    var onColorChangeListener: ColorChangeListener2? = null

    /**
     * Lets ACTION_UP tell a drag apart from a plain tap, so a tap does not report a color.
     */
    private var moved = false

    /**
     * The snapshot of the covered screen area. It can be half the view's size if full allocation
     * ran out of memory, which is why updatePoint scales coordinates instead of using them
     * directly.
     */
    private var bitmap: Bitmap? = null
    /**
     * ARGB value of the pixel under currentPoint. It is also the ring color in onDraw.
     */
    private var color = 0

    private val colorPickPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 80F
        }
    }
    /**
     * Stroke is 4 px wider than the colored ring on the same 200 px radius. This leaves a 2 px
     * black edge on each side (158–242 px vs 160–240 px).
     */
    private val colorPickBgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 84F
            color = Color.BLACK
        }
    }

    // 绘制当前选中点的画笔
    private val currentPointPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 10F
            color = Color.BLACK
            strokeJoin = Paint.Join.ROUND
        }
    }

    // 当前选中点
    private val currentPoint = PointF(-1000f, -1000f)
    /**
     * Bitmap pixel last read. It starts at (-1, -1) so the first sample always calls getPixel.
     */
    private val lastPixel = Point(-1, -1)

    private val viewRect by lazy {
        Rect()
    }

    /**
     * Finger position from the previous event, used as the origin of each move delta.
     */
    private val touchDownPoint = PointF()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Ignores touches until onDraw has run after show(), so a drag never starts from a point
        // that has not been drawn yet.
        if (!drawn) return false

        when (event.actionMasked) {

            MotionEvent.ACTION_MOVE -> {
                moved = true
                moveTo(event.x, event.y)
            }

            MotionEvent.ACTION_DOWN -> {
                moved = false
                touchDownPoint.set(event.x, event.y)
            }

            MotionEvent.ACTION_CANCEL -> {
                onColorChangeListener?.onStopTrackingTouch(this)
                currentPoint.set(-1000f, -1000f)
                visibility = View.GONE
            }

            MotionEvent.ACTION_UP -> {
                if (moved) {
                    onColorChangeListener?.onColorChanged(this, color, true)
                }
                onColorChangeListener?.onStopTrackingTouch(this)
                currentPoint.set(-1000f, -1000f)
                visibility = View.GONE
            }
        }
        return true
    }

    /**
     * Moves the marker by the finger's motion, not to the finger itself. For example, down at
     * (100,100) then move to (130,90) shifts a marker at (540,960) to (570,950).
     */
    private fun moveTo(x: Float, y: Float) {
        val deltaX = x - touchDownPoint.x
        val deltaY = y - touchDownPoint.y

        if (deltaX == 0f && deltaY == 0f) return

        val newX = currentPoint.x + deltaX
        val newY = currentPoint.y + deltaY
        updatePoint(newX, newY)

        // Resets the origin so the next delta is incremental and not measured from the first
        // touch.
        touchDownPoint.set(x, y)
    }

    /**
     * Converts view coordinates into a clamped bitmap pixel and stores the marker position. It
     * returns false if there is no usable bitmap, the size is still unknown, or the point did not
     * change.
     */
    private fun updatePoint(x: Float, y: Float, notifyListener: Boolean = false): Boolean {
        val bitmap = bitmap ?: return false
        if (bitmap.isRecycled) return false

        val origX = x
        val origY = y

        if (origX == currentPoint.x && origY == currentPoint.y) return false
        if (viewRect.isEmpty) return false

        // Scales by bitmap/view size. With a 1080 px wide view and a 540 px bitmap, x=500 maps to
        // pixel 250. Clamping keeps positions dragged past the edge inside the bitmap.
        val bitmapCoordsX = (origX * bitmap.width / viewRect.width())
            .roundToInt()
            .coerceIn(0, bitmap.width - 1)
        val bitmapCoordsY = (origY * bitmap.height / viewRect.height())
            .roundToInt()
            .coerceIn(0, bitmap.height - 1)

        // Reads the pixel again only when a new pixel is reached, because small moves often stay
        // on the same one.
        if (!lastPixel.equals(bitmapCoordsX, bitmapCoordsY)) {
            color = bitmap.getPixel(bitmapCoordsX, bitmapCoordsY)
            lastPixel.set(bitmapCoordsX, bitmapCoordsY)
        }

        currentPoint.set(origX, origY)

        if (notifyListener) {
            onColorChangeListener?.onColorChanged(this, color, true)
        }

        invalidate()

        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        colorPickPaint.color = color
        // 画出当前选中点
        canvas.drawPoint(currentPoint.x, currentPoint.y, currentPointPaint)
        // 画出颜色选择器
        canvas.drawCircle(currentPoint.x, currentPoint.y, 200F, colorPickBgPaint)
        canvas.drawCircle(currentPoint.x, currentPoint.y, 200F, colorPickPaint)

        // Marks that a frame with the current marker has been shown, which allows touches.
        drawn = true
    }

    private var drawn = false

    init {
        ViewConfiguration.get(context)
    }

    /**
     * Resets drawn so touches wait for the next frame, then places the marker at the center if a
     * snapshot already exists.
     */
    fun show() {
        // 通知监听器开始取色
        onColorChangeListener?.onStartTrackingTouch(null)

        drawn = false
        visibility = View.VISIBLE
        sampleCenter()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewRect is the divisor in updatePoint, so it must be set before any sampling.
        viewRect.set(0, 0, w, h)
        sampleCenter()
    }

    private fun sampleCenter() {
        if (viewRect.isEmpty) return
        val bitmap = bitmap
        if (bitmap == null) return
        if (bitmap.isRecycled) return
        updatePoint(viewRect.centerX().toFloat(), viewRect.centerY().toFloat())
    }

    /**
     * 视图尚未测量时，等到下一帧再取尺寸
     */
    private suspend fun awaitViewSize(): Size {
        // Returns the size at once if the view is already measured. Otherwise it resumes after a
        // posted callback, whose size may still be zero, so the caller checks it.
        if (width > 0 && height > 0)
            return Size(width, height)
        return suspendCoroutine {
            post { it.resume(Size(width, height)) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = activity ?: return

        val activityScope = activity.lifecycleScope
        activityScope.launch {
            val decorView = activity.window.decorView

            val activityRootViewWidth = decorView.width
            val activityRootViewHeight = decorView.height

            // Returns early if the window has not been laid out yet, because there is nothing to
            // snapshot.
            if (activityRootViewWidth <= 0 || activityRootViewHeight <= 0) return@launch

            Log.e("TAG", "onAttachedToWindow: $activityRootViewWidth $activityRootViewHeight")

            withContext(Dispatchers.Main) {
                // Throws a timeout cancellation if the posted callback does not run within 2
                // seconds.
                val viewSize = withTimeout(2000.milliseconds) {
                    awaitViewSize()
                }
                Log.e("TAG", "viewSize: $viewSize")
                if (viewSize.width <= 0 || viewSize.height <= 0) return@withContext

                // 当前view在整个屏幕的位置
                val sampleRect = Rect(0, 0, viewSize.width, viewSize.height)
                // Turns the view's local bounds into decor view coordinates, including the
                // offsets, scrolls and transforms of each ancestor.
                mapRectToParent(decorView as ViewGroup, this@PickColorView, sampleRect)
                if (sampleRect.isEmpty) return@withContext

                val sampleBitmap = try {
                    Bitmap.createBitmap(
                        sampleRect.width(),
                        sampleRect.height(),
                        Bitmap.Config.ARGB_8888
                    )
                } catch (t: java.lang.OutOfMemoryError) {
                    // On out-of-memory, tries again with half of each side, which is a quarter of
                    // the pixels.
                    Bitmap.createBitmap(
                        sampleRect.width() / 2,
                        sampleRect.height() / 2,
                        Bitmap.Config.ARGB_8888
                    )
                }

                val sampleCanvas = Canvas(sampleBitmap)
                val concatMatrix = Matrix()
                // Maps the view's rectangle in the decor view onto the whole bitmap. Drawing the
                // full decor view then captures only the area behind this view, scaled down if the
                // bitmap is smaller.
                concatMatrix.setRectToRect(
                    RectF(sampleRect),
                    RectF(0f, 0f, sampleBitmap.width.toFloat(), sampleBitmap.height.toFloat()),
                    Matrix.ScaleToFit.FILL
                )
                sampleCanvas.concat(concatMatrix)

                try {
                    // Drawing runs on the main thread. If it throws, it is retried on Main,
                    // and cancellation from the timeout or the scope is rethrown.
                    decorView.draw(sampleCanvas)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    try {
                        withContext(Dispatchers.Main) {
                            decorView.draw(sampleCanvas)
                        }
                    } catch (e: Exception) {
                        return@withContext
                    }
                }
                bitmap = sampleBitmap
                // Clears the cached pixel so the next sample reads from the new bitmap.
                lastPixel.set(-1, -1)
            }
            // Runs even if the snapshot step returned early. sampleCenter returns without doing
            // anything when there is no usable bitmap.
            try {
                sampleCenter()
            } catch (t: Exception) {
                LogUtils.e("test_", t)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The field still holds the recycled bitmap, so updatePoint and sampleCenter check
        // isRecycled before reading pixels.
        bitmap?.recycle()
    }

    /**
     * 把从[parent]到[root]的各级偏移和变换累加到[matrix]
     */
    private fun concatParentOffset(parent: ViewParent, root: View, matrix: Matrix) {
        // Recurses up to the direct child of parent first, so ancestor transforms are
        // pre-multiplied before this view's own transforms.
        val p = root.parent
        // Stops at parent, so parent's own scroll is never subtracted.
        if (p is View && p !== parent) {
            concatParentOffset(parent, p, matrix)
            matrix.preTranslate(-p.scrollX.toFloat(), -p.scrollY.toFloat())
        }
        // A point is first transformed by the view's own matrix, then moved by its position in its
        // parent.
        matrix.preTranslate(root.left.toFloat(), root.top.toFloat())
        if (!root.matrix.isIdentity) {
            matrix.preConcat(root.matrix)
        }
    }

    /**
     * [childRect]转换为在[root]坐标轴中的位置
     */
    private fun mapRectToParent(root: ViewGroup, child: View, childRect: Rect) {
            val matrix = Matrix()
            concatParentOffset(root, child, matrix)
            val rectF = RectF()
            rectF.set(childRect)
            matrix.mapRect(rectF)
            // Adding 0.5 before truncating rounds non-negative edges to the nearest pixel.
            childRect.set(
                (rectF.left + 0.5f).toInt(),
                (rectF.top + 0.5f).toInt(),
                (rectF.right + 0.5f).toInt(),
                (rectF.bottom + 0.5f).toInt()
            )
    }
}
