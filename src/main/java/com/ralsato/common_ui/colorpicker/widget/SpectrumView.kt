/*
 * Draws a hue spectrum in which each row sets the hue, from 0 at the top toward 360 at the bottom,
 * the left half fades from white to the pure hue and the right half from the pure hue toward
 * black. onSizeChanged stores the padded content area in clipRect and starts a coroutine that
 * fills a pixel array through hsvColor, then installs the bitmap on the main thread. onDraw
 * stretches that bitmap into clipRect and draws a ring over it. Touches go through selectAt, which
 * reads the bitmap pixel under the clamped point and reports it to onColorChangeListener. Colors
 * from outside arrive through onColorChanged and setColor, which place the ring from the color's
 * HSV values and do nothing until clipRect has been set.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import app.color.ColorChangeListener
import app.color.ColorChangeListener2
import app.color.ColorObservable
import app.color.RgbaColor
import java.util.Observable
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 给定一个色相色调楼
 * 把色井划分为两个部分，左边从白色到纯色，右边从纯色到黑色
 * 此View的目标是响应它所代表的颜色改变事件（注意只是颜色的改变，这里包含了饱和和明度的改变）
 */
@SuppressLint("ClickableViewAccessibility")
class SpectrumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ColorChangeListener {

    companion object {
        /**
         * 创建指示当前被选定颜色的圆环
         */
        private fun createCircularRng(): CircularRing {
            // Both ring radii come from half the 36dp diameter, computed in integer pixels. For
            // example, at 108px the radii are 54 * 0.75 = 40.5 and 54 minus 1dp (3px) = 51.
            val diameter = SizeUtils.dp2px(36f)
            return CircularRing(
                0f,
                0f,
                diameter / 2 * 0.75f,
                (diameter / 2 - SizeUtils.dp2px(1f)).toFloat(),
            ).apply {
                // The ring stays hidden until setColor or a touch places it.
                visible = false
                setShadow(
                    diameter / 2 * 0.1f,
                    0f, 0f,
                    Color.parseColor("#C3C3C3")
                )
            }
        }

        private fun createClipPath(): Path {
            return Path()
        }

        private fun createClipRect(): Rect {
            return Rect()
        }

        private fun createPaint(): Paint {
            // This paint is used only for the ring; onDraw draws the bitmap with a null paint.
            return Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                style = Paint.Style.FILL
            }
        }
    }

    /**
     * 圆角半径
     * 如果需要图像带有圆角，请设定此属性
     */
    private var radius: Float = 0f

    /**
     * 当前已经选中的颜色
     */
    private var color: Int = Color.TRANSPARENT

    /**
     * Gets start/stop tracking calls from touches, and onColorChanged with this view and true
     * whenever a touch picks a new pixel color.
     */
    var onColorChangeListener: ColorChangeListener2? = null

    /**
     * Size of the bitmap that is installed or being generated, which can be smaller than clipRect.
     * A pending job with the same size is not restarted.
     */
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    private val circularRng: CircularRing by lazy { createCircularRng() }

    private val clipPath: Path by lazy(LazyThreadSafetyMode.NONE) { createClipPath() }

    private val clipRect: Rect by lazy(LazyThreadSafetyMode.NONE) { createClipRect() }

    private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) { createPaint() }

    /**
     * Stretched into clipRect when drawn. After detach it is recycled but still referenced, so
     * each reader checks isRecycled.
     */
    private var spectrumBitmap: Bitmap? = null

    /**
     * Set back to null on the main thread once its bitmap is installed.
     */
    private var generateJob: Job? = null

    init {
        attrs?.run {
            val array = context.obtainStyledAttributes(
                attrs, R.styleable.SpectrumView
            )
            // A dimension of 0 leaves the corners square, because onSizeChanged and onDraw only
            // build and use clipPath when radius > 0.
            radius = array.getDimension(R.styleable.SpectrumView_customizeRadius, radius)
            array.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // clipRect is empty until the first onSizeChanged. On reattach this regenerates the bitmap
        // that detach recycled.
        if (!clipRect.isEmpty) {
            generateSpectrumBitmap(clipRect.width(), clipRect.height(), GlobalScope)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a pending job from installing a bitmap after detach.
        generateJob?.cancel()
        generateJob = null
        spectrumBitmap?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        spectrumBitmap?.run {
            if (isRecycled) return@run
            if (radius > 0f) {
                canvas.save()
                canvas.clipPath(clipPath)
            }
            // A null source rectangle stretches the whole, possibly smaller, bitmap over clipRect.
            // The ring is drawn after restore, so the rounded clip does not cut it.
            canvas.drawBitmap(this, null, clipRect, null)
            if (radius > 0f) {
                canvas.restore()
            }
            circularRng.draw(canvas, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val radWid = w - paddingStart - paddingEnd
        val radHei = h - paddingTop - paddingBottom
        // If padding leaves no room, the previous clipRect and bitmap are kept.
        if (radWid > 0 && radHei > 0) {
            clipRect.set(
                paddingStart,
                paddingTop,
                paddingStart + radWid,
                paddingTop + radHei,
            )
            if (radius > 0f) {
                clipPath.reset()
                val rectF = RectF(clipRect)
                clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CCW)
            }
            generateSpectrumBitmap(radWid, radHei, GlobalScope)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored; this view decides alone whether to consume each event.
        super.onTouchEvent(event)
        val fX = event.x
        val fY = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false for a touch that starts outside the content area drops the rest
                // of that gesture.
                if (clipRect.contains(fX.toInt(), fY.toInt())) {
                    onColorChangeListener?.onStartTrackingTouch(null)
                    if (selectAt(fX, fY)) {
                        invalidate()
                    }
                    return true
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (selectAt(fX, fY)) {
                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                performClick()
                selectAt(fX, fY)
                // Releasing at or past the left edge, or past the right edge, hides the ring, even
                // though selectAt just moved it.
                if (fX <= clipRect.left || fX > clipRect.right) {
                    circularRng.visible = false
                }
                invalidate()
                onColorChangeListener?.onStopTrackingTouch(null)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancel reports the end of tracking but selects nothing.
                onColorChangeListener?.onStopTrackingTouch(null)
                return true
            }
        }
        return true
    }

    /**
     * 更新当前被选定的颜色
     */
    fun setColor(newColor: Int) {
        // When clipRect is empty, color is not stored, so calling again with the same color after
        // layout still places the ring.
        if (newColor == color || clipRect.isEmpty) {
            return
        }
        val hsv = floatArrayOf(0f, 0f, 0f)
        Color.colorToHSV(newColor, hsv)
        // Tints of white go in the left half at x = left + s/2 * width. For example, with width
        // 200 and s 0.5, x = left + 50. Hue gives y: hue 180 at height 300 gives y = top + 150.
        if (hsv[1] < 1f && hsv[2] == 1f) {
            // 白的
            val x = clipRect.left + hsv[1] / 2 * clipRect.width()
            val y = clipRect.top + hsv[0] / 360 * clipRect.height()
            circularRng.setCenter(x, y)
            circularRng.visible = true
        } else if (hsv[1] == 1f && hsv[2] <= 1f) {
            // Fully saturated colors go in the right half, right of center by (1 - v) * width/2.
            // With width 200, v = 1 gives the center and v = 0.5 gives center + 50.
            val x = clipRect.left + clipRect.width() / 2 +
                    (1 - hsv[2]) * clipRect.width() / 2
            val y = clipRect.top + hsv[0] / 360 * clipRect.height()
            circularRng.setCenter(x, y)
            circularRng.visible = true
        } else {
            // 不在光谱上的颜色
            circularRng.visible = false
        }
        // The ring's fill color follows the new color even when the ring is hidden.
        color = newColor
        circularRng.innerColor = newColor
        invalidate()
    }

    override fun update(observable: Observable?, o: Any?) {
        super.update(observable, o)
    }

    /**
     * 根据给定的位置生成对应的hsv颜色值
     */
    fun hsvColor(x: Int, y: Int, width: Int, height: Int, out: FloatArray): Int {
        // A row maps to hue as y/height * 360, and generation only passes rows below height.
        // Example with width 10 (half 5): x = 2 gives saturation 0.4 and value 1, and x = 7 gives
        // saturation 1 and value 1 - 2/5 = 0.6. out is filled in place and serves as the HSV
        // buffer.
        out[0] = (y.toFloat() / height) * 360
        val half = width / 2
        if (x < half) {
            out[1] = x.toFloat() / half
            out[2] = 1f
        } else {
            out[1] = 1f
            out[2] = 1f - (x - half).toFloat() / (width - half)
        }
        return Color.HSVToColor(out)
    }

    /**
     * 生成光谱图
     */
    fun generateSpectrumBitmap(width: Int, height: Int, coroutineScope: CoroutineScope) {
        var calculatedWidth = width
        var calculatedHeight = height
        val calculatedMax = 1920 * 1080
        val area = calculatedWidth * calculatedHeight
        // Caps the pixel count at 1920*1080 by scaling both sides by sqrt(max/area), which keeps
        // the aspect ratio. For example, 3840x2160 is four times the cap, so the factor is 0.5 and
        // the bitmap is 1920x1080.
        if (area > calculatedMax) {
            val fitArea = sqrt((1920f * 1080f) / area)
            calculatedWidth = (width * fitArea).toInt()
            calculatedHeight = (height * fitArea).toInt()
        }
        if (calculatedWidth <= 0 || calculatedHeight <= 0) return
        // A job already running for the same computed size is left to finish; any other job is
        // cancelled.
        generateJob?.run {
            if (calculatedWidth == bitmapWidth &&
                calculatedHeight == bitmapHeight
            ) {
                return@generateSpectrumBitmap
            } else {
                cancel()
            }
        }
        bitmapWidth = calculatedWidth
        bitmapHeight = calculatedHeight
        // An existing bitmap of the right size that is not recycled is kept as it is.
        spectrumBitmap?.run {
            if (this.width == calculatedWidth &&
                this.height == calculatedHeight &&
                !isRecycled
            ) {
                return@generateSpectrumBitmap
            } else {
                recycle()
            }
        }
        // Callers pass GlobalScope, so this runs off the main thread. The ensureActive checks stop
        // a cancelled job before it does more work.
        generateJob = coroutineScope.launch {
            ensureActive()
            val out = FloatArray(3)
            // Index it is read row by row (x = it % width, y = it / width). The lambda runs one
            // index at a time, so sharing out is fine.
            val colors = IntArray(calculatedWidth * calculatedHeight) {
                hsvColor(
                    it % calculatedWidth,
                    it / calculatedWidth,
                    calculatedWidth,
                    calculatedHeight,
                    out
                )
            }
            ensureActive()
            val colorBitmap = Bitmap.createBitmap(
                colors,
                calculatedWidth, calculatedHeight,
                Bitmap.Config.ARGB_8888
            )
            // The bitmap field and the job are changed only on the main thread. A job that is no
            // longer active recycles its own result instead of installing it.
            withContext(Dispatchers.Main) {
                if (isActive) {
                    spectrumBitmap = colorBitmap
                    invalidate()
                    generateJob = null
                } else {
                    colorBitmap.recycle()
                    throw CancellationException()
                }
            }
        }
    }

    override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        // Skips notifications whose observable value is this view. While the color is changing,
        // the ring is hidden instead of moved.
        if (observable.value != this) {
            if (!observable.isChanging) {
                setColor(rgbaColor.rgbColor)
            } else if (circularRng.visible) {
                circularRng.visible = false
                invalidate()
            }
        }
    }

    /**
     * 尝试指定某个点为选取该位置的颜色
     * 返回值如果为true则再当前参数下颜色会被改变，否则不会被改变
     */
    fun selectAt(x: Float, y: Float): Boolean {
        // Clamping keeps the ring inside the content area. Visibility uses the raw x, so the ring
        // hides once the finger is more than 5px outside horizontally; vertical overshoot never
        // hides it.
        val calculatedX = x.coerceIn(clipRect.left.toFloat(), clipRect.right.toFloat())
        val calculatedY = y.coerceIn(clipRect.top.toFloat(), clipRect.bottom.toFloat())
        if (clipRect.left - x > 5f) {
            // 在圆形滑块移动到边界后，滑出太久，将其隐藏
            circularRng.visible = false
        } else if (x - clipRect.right > 5f) {
            circularRng.visible = false
        } else {
            circularRng.visible = true
        }
        circularRng.setCenter(calculatedX, calculatedY)
        spectrumBitmap?.run {
            if (isRecycled) return@run
            // 无论如何更新选择颜色的游标，只有在新旧颜色不一致时才会执行不一样的操作
            val xi = ((calculatedX - clipRect.left) / clipRect.width() * width).roundToInt()
            val yi = ((calculatedY - clipRect.top) / clipRect.height() * height).roundToInt()
            val newColor = getPixel(
                xi.coerceIn(0, width - 1),
                yi.coerceIn(0, height - 1)
            )
            // The listener fires only when the sampled pixel differs. Before a bitmap exists,
            // selectAt always returns false.
            if (newColor != color) {
                // 新旧颜色不一致
                color = newColor
                circularRng.innerColor = newColor
                onColorChangeListener?.onColorChanged(
                    this@SpectrumView, newColor, true
                )
                return true
            }
        }
        return false
    }
}
