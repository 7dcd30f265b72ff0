/*
 * Shows a before/after comparison: the source bitmap and the restored bitmap are drawn in the same
 * transform, each clipped to one side of a draggable vertical divider, with a label over each
 * side. setOriginalSource decodes the image on the IO dispatcher, shrinks it if it is too large,
 * then on the main thread stores it in src and fits it to the view through initWithBitmap. That
 * call records minScale and defaultTranslate, which the spring-back animator needs. Touches go
 * first to the divider. Only when the image is already zoomed, or a second finger lands, do they
 * go to the pinch/pan detector and the fling helper. When a fling ends or is rejected,
 * prepareRestoreAnimation records the start state and edge flags, and the animator then eases the
 * image back into range.
 */
package com.ralsato.common_ui.photorestoration

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.scale
import androidx.core.graphics.toColorInt
import androidx.core.graphics.withClip

import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.volcanoEngine.PhotoRestorationTool

import app.callback.DetectorRect
import app.callback.MultiTouchDetector
import app.callback.ViewFlinger

import image.source.ImageSource2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

class PhotoRestorationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Holds the divider's x position and the view size. leftRect and rightRect are rebuilt on
     * every position change and are used by onDraw as the clip areas for the two bitmaps.
     */
    class ThumbLine(context: Context){
        private val strokeWidthLazy by lazy {
            SizeUtils.dp2px(2f).toFloat()
        }
        /**
         * The bounds start at 0,0 and are later moved to follow the line. hitTest checks these
         * same bounds, so a drag can only start on the handle image, not anywhere along the line.
         */
        private val drawable by lazy {
            ContextCompat.getDrawable(context , R.drawable.ic_thump)?.apply {
                setBounds(0, 0 , SizeUtils.dp2px(60f), SizeUtils.dp2px(20f))
            }
        }
        val leftRect: Rect = Rect()
        val rightRect:Rect = Rect()
        var showDrawable = true
        private var position: Float = 0f
        private var width: Int = 0
        private var height: Int = 0
        private var dragging: Boolean = false
        private val lastTouch: PointF = PointF()

        val linePosition: Float
            get() = position

        /**
         * A gesture is captured only if ACTION_DOWN hits the handle. Returning dragging lets the
         * owning view stop routing the rest of that gesture to zooming.
         */
        fun handleTouch(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN ->{
                    lastTouch.set(event.x , event.y)
                    dragging = hitTest(lastTouch.x , lastTouch.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        val x = event.x
                        // 计算拖拽距离
                        val deltaX = x - lastTouch.x
                        // 更新位置
                        setPosition(position + deltaX)
                        // The clamp goes through setPosition a second time so the rects and handle
                        // use the clamped value; e.g. width 1080, position 1070, move +30 gives
                        // 1100, which is clamped to 1080.
                        setPosition(position.coerceIn(0f, width.toFloat()))
                        lastTouch.set(x , event.y)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) {
                        val x = event.x
                        val deltaX = x - lastTouch.x
                        setPosition(position + deltaX)
                        setPosition(position.coerceIn(0f, width.toFloat()))
                        lastTouch.set( x , event.y)
                        return true // 消费事件
                    }
                }
            }
            return dragging
        }

        /**
         * Coordinates are in view space, compared against the handle's current bounds; with no
         * drawable nothing can be grabbed.
         */
        fun hitTest(x: Float, y: Float): Boolean {
            val drawableBounds = drawable?.bounds ?: return false
            return drawableBounds.contains(x.toInt(), y.toInt())
        }

        private fun applyPaint(paint: Paint) {
            paint.strokeWidth = strokeWidthLazy
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
        }

        /**
         * The shared paint is switched to a white stroke here, so callers that reuse it must set
         * their own style.
         */
        fun draw(canvas: Canvas, paint: Paint) {
            applyPaint(paint)
            canvas.drawLine(position, 0f, position, canvas.height.toFloat(), paint)
            if (showDrawable) drawable?.draw(canvas)
        }

        /**
         * Keeps the handle's width, height and top and only re-centres it horizontally; e.g. a
         * 180px wide handle at position 540 gets left 450 and right 630.
         */
        private fun updateDrawableBounds() {
            val drawable1 = drawable ?: return
            val bounds = drawable1.bounds ?: return

            val left = (position - bounds.width() / 2).roundToInt()
            drawable1.setBounds(
                left ,
                bounds.top ,
                left +bounds.width() ,
                bounds.top +bounds.height()
            )
        }

        /**
         * The position is not clamped here, so setThumbLinePosition and the restoration sweep can
         * place it anywhere. Both rects share the rounded edge, so the two clips meet with no gap
         * and no overlap.
         */
        fun setPosition(position: Float) {
            this.position = position
            updateDrawableBounds()
            leftRect.set(0 , 0, this.position.roundToInt(), height)
            rightRect.set(this.position.roundToInt(), 0, width, height)
        }

        /**
         * Recentres the line and centres the handle vertically; e.g. height 1920 and a 60px handle
         * put its top at 930.
         */
        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
            setPosition(width / 2F)
            drawable?.let {
                val bounds = it.bounds?:return@let
                bounds.offsetTo((position - bounds.width() / 2).roundToInt(), height / 2 - bounds.height() / 2)
            }
        }
    }
    private val thumbLine by lazy { ThumbLine(context) }
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    private val textPaint by lazy { TextPaint(Paint.ANTI_ALIAS_FLAG) }
    private val afterLabel = AfterLabel(context , R.string.label_after_treatment , textPaint)
    private val beforeLabel = BeforeLabel(context , R.string.label_before_treatment , textPaint)
    /**
     * Each frame eases from the state captured in prepareRestoreAnimation (startScale, startX,
     * startY) toward a target, by fraction. setScale gets a ratio to the current scale and
     * translateTo gets a difference from the current translation, so each frame corrects whatever
     * the last frame left.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0F , 1F).apply {
            addUpdateListener {
                val fraction = it.animatedFraction
                var scale = detectorRect.scale()
                // Zoomed out past the fitted scale: scale and translation both return to the
                // values set by initWithBitmap. E.g. minScale 1, startScale 0.5, fraction 0.5
                // gives target 0.75; if the current scale is 0.6 the factor is 1.25. This branch
                // reads defaultTranslate, which only initWithBitmap sets.
                if (scale < minScale) {
                    // 过缩小了，执行恢复动画
                    val factor = (minScale * fraction + startScale * (1 - fraction)) / scale
                    detectorRect.setScale(factor, factor)

                    // 平移动画
                    val translateX = detectorRect.translateX()
                    val translateY = detectorRect.translateY()
                    val tx = defaultTranslate.x * fraction + startX * (1 - fraction)
                    val ty = defaultTranslate.y * fraction + (1 - fraction) * startY
                    detectorRect.translateTo(tx -translateX, ty -translateY)
                } else {
                    // After clamping the scale, the edge targets below are computed with maxScale,
                    // which is the size the image is easing toward.
                    if (scale > maxScale) {
                        // 过放大了，执行恢复动画
                        val factor = (maxScale * fraction + (1 - fraction) * startScale) / scale
                        detectorRect.setScale(factor, factor)
                        scale = maxScale
                    }
                    val translateX = detectorRect.translateX()
                    val translateY = detectorRect.translateY()
                    val scaledWidth = detectorRect.width() * scale
                    val scaledHeight = detectorRect.height() * scale
                    val tx = when {
                        // Only axes flagged by prepareRestoreAnimation move; the others keep their
                        // current translation. E.g. width 1080 and scaledWidth 2160: the snapLeft
                        // target is 0 and the snapRight target is -1080.
                        snapLeft -> (width - scaledWidth).coerceAtLeast(0F) * fraction +
                                (1 - fraction) * startX
                        snapRight -> (width - scaledWidth).coerceAtMost(0F) * fraction +
                                (1 - fraction) * startX
                        else -> translateX
                    }
                    val ty = when {
                        snapTop -> (height - scaledHeight).coerceAtLeast(0F) * fraction +
                                (1 - fraction) * startY
                        snapBottom -> (height - scaledHeight).coerceAtMost(0F) * fraction +
                                (1 - fraction) * startY
                        else -> translateY
                    }
                    detectorRect.translateTo(tx -translateX, ty -translateY)
                }
                invalidate()
            }
        }
    }

    private val detectorRect by lazy { DetectorRect() }
    /**
     * The fling moves detectorRect's translation directly through x and y. scale hands the helper
     * the current flingFraction.
     */
    private val flingHelper by lazy {
        ViewFlinger(this, object: ViewFlinger.Target2 {
            override var x: Float
                get() = detectorRect.translateX()
                set(value) {
                    detectorRect.setTranslateX(value)
                    invalidate()
                }
            override var y: Float
                get() = detectorRect.translateY()
                set(value) {
                    detectorRect.setTranslateY(value)
                    invalidate()
                }
            override val scale: Float
                get() = flingFraction
            override val minX: Int
                get() {
                    detectorRect.setCorner(0, cornerPoint)
                    val left = cornerPoint.x
                    detectorRect.setCorner(3, cornerPoint)
                    val right = cornerPoint.x
                    // Uses the image corners to get how far the content can travel. E.g. left
                    // -200, right 1300, width 1080 gives dx 220 and a bound of translateX - 320.
                    // When dx is not positive, MAX_VALUE is returned to mark the axis as disabled.
                    val dx = (right -width).coerceAtLeast(left)
                    return if (dx <= 0) {
                        Int.MAX_VALUE   // 临界状态，禁用
                    } else {
                        (detectorRect.translateX() -dx).roundToInt() - 100    // 冗余给个反馈值，减少连续切换次数
                    }
                }

            override val maxX: Int
                get() {
                    detectorRect.setCorner(0, cornerPoint)
                    val left = cornerPoint.x
                    detectorRect.setCorner(3, cornerPoint)
                    val right = cornerPoint.x
                    // Mirrors minX; e.g. left -200, right 1300, width 1080 gives dx 200 and a
                    // bound of translateX + 300.
                    val dx = (-left).coerceAtLeast(width - right)
                    return if (dx <= 0) {
                        Int.MIN_VALUE   // 临界状态，禁用
                    } else {
                        (detectorRect.translateX() +dx).roundToInt() + 100    // 冗余给个反馈值，减少连续切换次数
                    }
                }

            // Same rule as minX on the vertical axis, using the corners' y values and the view
            // height.
            override val minY: Int
                get() {
                    detectorRect.setCorner(0, cornerPoint)
                    val top = cornerPoint.y
                    detectorRect.setCorner(3, cornerPoint)
                    val bottom = cornerPoint.y
                    val dy = (bottom -height).coerceAtLeast(top)
                    return if (dy <= 0) {
                        Int.MAX_VALUE   // 临界状态，禁用
                    } else {
                        (detectorRect.translateY() -dy).roundToInt() - 100    // 冗余给个反馈值，减少连续切换次数
                    }
                }

            // Same rule as maxX on the vertical axis.
            override val maxY: Int
                get() {
                    detectorRect.setCorner(0, cornerPoint)
                    val top = cornerPoint.y
                    detectorRect.setCorner(3, cornerPoint)
                    val bottom = cornerPoint.y
                    val dy = (-top).coerceAtLeast(height - bottom)
                    return if (dy <= 0) {
                        Int.MIN_VALUE   // 临界状态，禁用
                    } else {
                        (detectorRect.translateY() +dy).roundToInt() + 100    // 冗余给个反馈值，减少连续切换次数
                    }
                }
            override fun onFlingStart() {

            }
            // Whether the fling finishes or never starts, the image is checked against its scale
            // range and edges and eased back if needed.
            override fun onFlingEnd() {
                prepareRestoreAnimation()
            }
            override fun onFlingRejected() {
                prepareRestoreAnimation()
            }
        })
    }
    /**
     * The listener is built around detectorRect, so pinch and drag gestures change that
     * rectangle's transform; rotation is dropped in onRotate.
     */
    private val detector by lazy {
        MultiTouchDetector().apply {
            listener = object: MultiTouchDetector.RectTransformListener(detectorRect){
                private val exponent = 2F

                /**
                 * @param scale 滑动的进度（0, 1]，基于超出边界的倍率
                 * @return 修正后的 fraction
                 */
                private fun setFlingFraction(scale: Float): Float {
                    // 使用幂函数处理，值也是相对于超出边界倍率的
                    val fraction = (1F - scale.pow(exponent)).coerceAtLeast(0F)
                    // The squared input makes the drop-off gentle near zero; e.g. 0.6 gives 1 -
                    // 0.36 = 0.64, and any magnitude of 1 or more gives 0.
                    flingFraction = fraction
                    return fraction
                }

                /**
                 * 根据相对按下时的偏移更新 flingFraction，再执行拖拽
                 *
                 * @param event 触摸反馈
                 * @param dx x 轴偏移
                 * @param dy y 轴偏移
                 */
                override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
                    // The offset is measured from the translation saved at ACTION_DOWN and divided
                    // by 1.2 times the rect size. The vertical call runs second, so its result is
                    // what flingFraction holds when the drag is applied.
                    val center = detectorRect.center()
                    setFlingFraction((center.x -touchDownTranslate.x) /
                            detectorRect.width() / 1.2F)
                    setFlingFraction((center.y -touchDownTranslate.y) /
                            detectorRect.height() / 1.2F)
                    super.onDrag(event, dx, dy)
                }

                // Leaving this empty keeps the image unrotated during two-finger gestures.
                override fun onRotate(event: MotionEvent, dx: Float, dy: Float, dr: Float) {
                    // 不做旋转变换
                }
            }
        }
    }

    /**
     * A scratch point that setCorner writes into; onDraw and the fling bounds both reuse it.
     */
    private val cornerPoint = PointF()
    private var touchDownTranslate = PointF()
    private var startX = 0F
    private var startY = 0F
    private var startScale = 1F
    private var snapLeft = false
    private var snapRight = false
    private var snapTop = false
    private var snapBottom = false
    /**
     * Set on ACTION_DOWN when the image is already enlarged, or on a second pointer; while false,
     * single-finger drags are not passed to the detector.
     */
    private var zoomed = false

    fun setThumbLinePosition(px: Float){
        // Does not redraw; the caller must invalidate.
        thumbLine.setPosition(px)
    }

    /**
     * 设置分割线位置
     * @param percent 如果不过缩放的话0-1，这个表示分割线位置占总宽度一般的位置
     */
    fun setThumbLinePositionPercent(percent : Float){
        // Uses the current view width, so before layout (width 0) the line goes to 0.
        thumbLine.setPosition(width * percent)
        invalidate()
    }

    //region 设置属性
    private var minScale = 1F
    /**
     * Replaced in initWithBitmap: minScale becomes the fitted scale, and maxScale becomes
     * Float.MAX_VALUE, so zooming in has no upper spring-back.
     */
    private var maxScale = 1F
    /**
     * Written from drag offsets and read by the fling helper through Target2.scale.
     */
    private var flingFraction = 1F


    /**
     * 默认值为true
     * 是否显示thumb
     *
     * 显示，则thumbLine.showDrawable = true
     * 隐藏则thumbLine.showDrawable = false
     */
    var showThumbDrawable = true
        set(value) {
            // No redraw is requested here; the change shows on the next draw.
            thumbLine.showDrawable = value
            field = value
        }
    /**
     * 否显示labelText 和 分割线
     */
    var showTextAndLine = true
        set(value) {
            // postInvalidate lets this setter be called off the main thread as well.
            field = value
            postInvalidate()
        }
    /**
     * 是否使用默认的图片还原动画
     * 默认是true
     *
     */
    var useDefaultSettingRestorationAnim = true
    /**
     * When a bitmap is set, the divider sweeps from the centre to the left edge and back over one
     * second. invalidate only schedules a draw, and the field is assigned right after start, so
     * drawn frames already see the new bitmap.
     */
    var restorationBitmap: Bitmap? = null
        set(value) {
            if(value!= null && useDefaultSettingRestorationAnim) {
                ValueAnimator.ofFloat(
                    width/2F,
                    0F,
                    width/2F
                ).apply {
                    duration = 1000L
                    addUpdateListener {
                        thumbLine.setPosition(it.animatedValue as Float)
                        this@PhotoRestorationView.invalidate()
                    }
                    start()
                }
            }
            field = value
        }
    //endregion

    private lateinit var defaultTranslate: PointF
    /*是否禁用onSizeChanged里的更新，对外开放*/
    var disableUpdateChangeSize = false


    /**
     * 尺寸变化时回调分割线以及新的宽高
     */
    var viewSizeChangeCallback: ((ThumbLine ,w: Int , h: Int) -> Unit)? = null

//////////////////////////////////////////////////////////////
//                         标签
//////////////////////////////////////////////////////////////
    private class BeforeLabel(
        context: Context,
        @StringRes
        textId: Int,
        paint: TextPaint?
    ) : Label(context , textId , paint){
        /**
         * Top-left anchor of the box; the background extends right and down from it.
         */
        private var offsetX = 0f
        private var offsetY = -0f

        override fun drawBackground(canvas: Canvas) {
            canvas.drawRect(
                offsetX,
                offsetY,
                padding.left +offsetX +meg.width() +padding.right ,
                offsetY +padding.top +meg.height() +padding.bottom,
                paint
            )
        }

        /**
         * meg comes from getTextBounds relative to the baseline origin, and meg.top is negative,
         * so subtracting it moves the baseline below the padded top; e.g. meg.top -30 puts the
         * baseline 30px under padding.top.
         */
        override fun drawText(canvas: Canvas) {
            paint.style = Paint.Style.FILL
            canvas.drawText(
                text,
                offsetX +padding.left -meg.left ,
                offsetY +padding.top -meg.top ,
                paint
            )
        }

        override fun setPosition(x: Int, y: Int) {
            offsetX = x.toFloat()
            offsetY = y.toFloat()
            measureText()
        }
    }
    /**
     * Anchored at its top-right corner, so setPosition(width, y) keeps the box flush with the
     * right edge while it extends left.
     */
    private class AfterLabel(
        context: Context ,
        @StringRes
        textId: Int ,
        paint: TextPaint?
    ) : Label(context , textId , paint){
        private var offsetX = 0f
        private var offsetY = -0f

        override fun drawBackground(canvas: Canvas) {
            // Left edge of the background: the anchor minus the text width and both paddings.
            val r = offsetX -padding.left -meg.width() -padding.right
            canvas.drawRect(
                r ,
                offsetY ,
                offsetX ,
                padding.top +offsetY +meg.height() +padding.bottom,
                paint
            )
        }

        override fun drawText(canvas: Canvas) {
            paint.style = Paint.Style.FILL
            canvas.drawText(
                text ,
                offsetX -padding.right -meg.width() -meg.left ,
                offsetY +padding.top -meg.top ,
                paint
            )
        }

        override fun setPosition(x: Int, y: Int) {
            offsetX = x.toFloat()
            offsetY = y.toFloat()
            measureText()
        }
    }

    /**
     * Both labels are given the same TextPaint, so draw and measureText set style, size and colour
     * each time before they use it.
     */
    private abstract class Label(
        context: Context ,
        @StringRes
        textId: Int ,
        paint: TextPaint?
    ){
        /**
         * Swapped between the two labels by reverse. meg is refreshed by measureText, which
         * setPosition calls on every onDraw.
         */
        var text:String = context.getString(textId)
        val paint: TextPaint = paint?: TextPaint()
        val textSize by lazy { SizeUtils.dp2px(10f).toFloat() }
        private val backgroundColor = "#8A000000".toColorInt()
        val meg = Rect()
        val padding by lazy {
            RectF().apply {
                val vertical = SizeUtils.dp2px(8f).toFloat()
                val horizontal = SizeUtils.dp2px(12f).toFloat()
                set(horizontal , vertical , horizontal  , vertical)
            }
        }
        /**
         * Used by clampToHeight to keep the whole box inside the view.
         */
        val totalHeight get() = (padding.top +meg.height() +padding.bottom).roundToInt()

        abstract fun setPosition(x : Int , y : Int)

        abstract fun drawText(canvas: Canvas)

        abstract fun drawBackground(canvas: Canvas)

        private fun applyFillPaint(){
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
        }

        private fun applyTextPaint(){
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.textSize = textSize
            paint.color = Color.WHITE
        }

        /**
         * Fill colour for the box first, then text settings, so the text draws over the
         * background.
         */
        fun draw(canvas: Canvas){
            applyFillPaint()
            drawBackground(canvas)
            applyTextPaint()
            drawText(canvas)
        }

        fun measureText(){
            applyTextPaint()
            paint.getTextBounds(text , 0 , text.length , meg)
        }
    }

//////////////////////////////////////////////////////////////
//                         缩放处理
//////////////////////////////////////////////////////////////

    override fun onDraw(canvas: Canvas) {
        // Labels follow the top of the image, through corner 0, but are clamped to stay on screen.
        super.onDraw(canvas)
        val drawBitmap = src
        val thumbBitmap = restorationBitmap
        //获取图像左上角位置
        detectorRect.setCorner(0, cornerPoint)
        //更新标签
        beforeLabel.setPosition(0 , cornerPoint.y.roundToInt().clampToHeight())
        afterLabel.setPosition(width , cornerPoint.y.roundToInt().clampToHeight())
        // With both bitmaps, each side is drawn in its own clip from the divider's rects. reverse
        // swaps which bitmap goes left, and the label texts were swapped with it. Otherwise the
        // source is drawn whole with both labels over it.
        if ( thumbBitmap != null && drawBitmap != null ) {
            val bitmapLeft = if(reverse) thumbBitmap else drawBitmap
            val bitmapRight = if(reverse) drawBitmap else thumbBitmap
            val leftRect = thumbLine.leftRect
            canvas.withClip(leftRect) {
                detectorRect.draw(this, bitmapLeft , paint)
                if(showTextAndLine) beforeLabel.draw(this)
            }
            val rightRect = thumbLine.rightRect
            canvas.withClip(rightRect) {
                detectorRect.draw(this, bitmapRight , paint)
                if(showTextAndLine)  afterLabel.draw(this)
            }
        } else {
            if (drawBitmap != null) {
                detectorRect.draw(canvas, drawBitmap , paint)
            }
            if(showTextAndLine){
                beforeLabel.draw(canvas)
                afterLabel.draw(canvas)
            }
        }
        // Drawn last so the divider and handle sit above both images.
        if(showTextAndLine) { thumbLine.draw(canvas, paint) }
    }

    /**
     * Resets the divider to the centre and the labels to the top. The callback runs after that, so
     * it can reposition the divider. The bitmap is then re-fitted, which also resets minScale and
     * defaultTranslate to the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!disableUpdateChangeSize) {
            thumbLine.setSize(w , h)
            beforeLabel.setPosition(0 , 0)
            afterLabel.setPosition(w, 0)
            viewSizeChangeCallback?.invoke(thumbLine, w , h)
            val bitmap = src
            if (bitmap != null) {
                initWithBitmap(bitmap)
                invalidate()
            }
        }
    }
    /**
     * Read in onDraw to choose which bitmap lies left of the divider.
     */
    var reverse = false
        set(value) {
            if(value != field) {
                // Texts swap only when the value changes, so they stay with their bitmaps.
                val temp = beforeLabel.text
                beforeLabel.text = afterLabel.text
                afterLabel.text = temp
            }
            field = value
        }

    private var source : ImageSource2? = null
    var src: Bitmap? = null
        private set
    /**
     * A null decode also sets src to null, and false is returned. The size check compares the long
     * and short edges, so orientation does not matter; e.g. 1080x2400 has a long edge of 2400 >
     * 1920 and is normalized.
     */
    suspend fun setOriginalSource(
        imageSource: ImageSource2
    ): Boolean{
        source = imageSource
        withContext(Dispatchers.IO) {
            var bitmap = imageSource.decodeLimited()
            if(bitmap != null){
                val width = max(bitmap.width, bitmap.height)
                val height = min(bitmap.width, bitmap.height)
                if(width > MAX_WIDTH || height > MAX_HEIGHT) {
                    bitmap = PhotoRestorationTool.normalizeBitmap(bitmap)
                }
            }
            // View state and detectorRect are touched only on the main thread; detectorRect gets
            // the bitmap's size before initWithBitmap fits it.
            withContext(Dispatchers.Main){
                src = bitmap
                val drawBitmap = src?: return@withContext
                thumbLine.setPosition(width/2F)
                detectorRect.setWidth(drawBitmap.width)
                detectorRect.setHeight(drawBitmap.height)
                initWithBitmap(drawBitmap)
                invalidate()
            }
        }
        return src != null
    }

    /**
     * The fitted scale becomes the lowest allowed scale, and the fitted centre becomes the point
     * the zoom-out spring-back returns to.
     */
    fun initWithBitmap(src: Bitmap){
        DrawUtils.setBitmapToViewMatrix(src , this , detectorRect.matrix())
        detectorRect.reset()
        minScale = detectorRect.scale()
        maxScale = Float.MAX_VALUE
        defaultTranslate = detectorRect.center()
    }


//////////////////////////////////////////////////////////////
//                     onTouchEvent传递
//////////////////////////////////////////////////////////////
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first so click handling still works; while the view is clickable,
        // View.onTouchEvent consumes the event and the rest of the gesture keeps arriving.
        val superEvent = super.onTouchEvent(event)
        if (!isEnabled || !isClickable) {
            return superEvent
        }

        // 处理手指按下事件
        when (event.actionMasked) {
            // A new touch stops any spring-back or fling mid-way, so the user takes over from the
            // current transform.
            MotionEvent.ACTION_DOWN -> {
                if(animator.isRunning) animator.cancel()
                flingHelper.forceStop(true)
                touchDownTranslate.set( detectorRect.translateX() , detectorRect.translateY())
                zoomed = detectorRect.scale() > minScale
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                zoomed = true
            }
        }
        //先交给ThumbLine处理分割线拖动
        if(thumbLine.handleTouch(event)) {
            invalidate()
            return true
        }
        if (!zoomed) {
            return superEvent
        }
        //传递给缩放变换组件，ViewFlinger记录滑动速度
        detector.onTouchEvent(event)

        invalidate()
        flingHelper.trackVelocity(event)
        return superEvent
    }

    /**
     * If the scale is above maxScale, the rect is scaled down for the edge test and then scaled by
     * 1/factor to undo it. E.g. startScale 3, maxScale 2 gives factor 0.667, then 1.5 back. A side
     * is flagged when one edge is inside the view and the opposite edge is outside.
     */
    private fun prepareRestoreAnimation() {
        startX = detectorRect.translateX()
        startY = detectorRect.translateY()
        startScale = detectorRect.scale()
        // 先恢复缩放、判断是否需要边界还原动画
        snapLeft = false
        snapRight = false
        snapTop = false
        snapBottom = false
        var factor = 1F
        // 超过最大缩放时先临时缩放到最大值
        if (startScale > maxScale) {
            factor = maxScale / startScale
            detectorRect.setScale(factor , factor)
        }
        // 判断平移是否越界
        val p0 = detectorRect.corner(0)
        val p3 = detectorRect.corner(3)
        // 左边界
        if (p0.x >= 0) {
            if (p3.x > width) {
                snapLeft = true
            }
        } else {
            if (p3.x < width) {
                snapRight = true
            }
        }
        // 上边界
        if (p0.y >= 0) {
            if (p3.y > height) {
                snapTop = true
            }
        } else {
            if (p3.y < height) {
                snapBottom = true
            }
        }
        detectorRect.setScale(1 / factor , 1 / factor)
        //判断图像是否溢出或缩放越界
        if(snapLeft || snapTop || snapRight || snapBottom || minScale > startScale || startScale > maxScale) {
            animator.start()
        }
    }


//////////////////////////////////////////////////////////////
//                          方法
//////////////////////////////////////////////////////////////
    /*
  复制bitmap，config为空时使用ARGB_8888
   */
    private fun copyBitmap(bitmap: Bitmap):Bitmap{
        val config = bitmap.config?: Bitmap.Config.ARGB_8888
        return bitmap.copy(config,true)
    }



    /**
     * E.g. height 1920 with a label 80px tall: values above 1840 become 1840, and negatives become
     * 0.
     */
    private fun Int.clampToHeight(): Int {
        if(this < 0) return 0
        return if(this > height - afterLabel.totalHeight) height - afterLabel.totalHeight else this
    }
    companion object{

        /**
         * Applied to the long and short edge in setOriginalSource, not to fixed width and height.
         */
        const val MAX_WIDTH = 1920
        const val MAX_HEIGHT = 1080

        /**
         * Returns null for a recycled bitmap, and the input itself when its size would not change.
         */
        @Suppress("SameParameterValue")
        fun scaleToFit(
            input: Bitmap,
            maxWidth: Int = 1920,
            maxHeight: Int = 1080,
            minSize: Int = 35
        ): Bitmap? {
            if (input.isRecycled) {
                return null // 已经被回收的 Bitmap
            }
            val originalWidth = input.width
            val originalHeight = input.height

            // 判断是横幅还是竖幅
            val isLandscape = originalWidth >= originalHeight // 正方形按横幅处理

            // Limits swap for portrait so the long side gets 1920; e.g. 1000x3000 has limits 1080
            // by 1920.
            val targetMaxWidth = if (isLandscape) maxWidth else maxHeight
            val targetMaxHeight = if (isLandscape) maxHeight else maxWidth

            // 计算缩放比例
            val widthRatio = targetMaxWidth.toFloat() / originalWidth
            val heightRatio = targetMaxHeight.toFloat() / originalHeight
            // Capping the ratio at 1 stops large limits from enlarging the image. E.g. 4000x3000
            // has ratios 0.48 and 0.36 and becomes 1440x1080.
            val scaleRatio = min(widthRatio, min(heightRatio, 1f))

            val scaledWidth = (originalWidth * scaleRatio).roundToInt()
            val scaledHeight = (originalHeight * scaleRatio).roundToInt()

            // Each side is clamped separately, so tiny images grow and can lose their aspect
            // ratio; e.g. 20x10 becomes 35x35.
            val finalWidth = scaledWidth.coerceIn(minSize, targetMaxWidth)
            val finalHeight = scaledHeight.coerceIn(minSize, targetMaxHeight)

            return if (finalWidth == originalWidth && finalHeight == originalHeight) {
                input // 如果不需要缩放，返回原始 Bitmap
            } else {
                input.scale(finalWidth, finalHeight) // 生成缩放后的新 Bitmap
            }
        }
    }

}
