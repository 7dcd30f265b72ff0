/*
 * Turns a one-finger drag into a smoothed Path drawn offsetY pixels above the touch point, joining
 * points with quadratic curves through their midpoints. Calls run onTouchDown first, then
 * onScrollMove for each scroll event, then onTouchUp. checkTapDistance can mark the touch as
 * pressed in between, which blocks moves until touch up. The mode chosen through withSrcBmp
 * decides whether onTouchUp resets the drag flags and calls finishStroke.
 */
package com.ralsato.graft.blend.delegate.utils

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import com.ralsato.graft.blend.GraphicsGeometry
import kotlin.math.abs

class StrokeDrawer {

    private var startX //当前画线的起始坐标
            = 0f
    private var startY = 0f
    var pressed: Boolean = false //是否处于按下状态
    /**
     * Distance from the first down point to the latest move; onTouchUp resets it to 0.
     */
    var distance = 0f //起点与终点之间的距离

    var dragged: Boolean = false //是否发生了拖拽


    var moved: Boolean = false

    //模糊半径（用于曲线绘制画笔的模糊度），设置时同时根据这个半径配置模糊效果
    var blurRadius = 10f
        set(value) {
            // Zero removes the blur filter; any other value builds a NORMAL blur of that radius.
            // The initial 10f does not pass through this setter, so blurMaskFilter starts out
            // null.
            field = value

            blurMaskFilter = if (value == 0f) null else BlurMaskFilter(
                value, BlurMaskFilter.Blur.NORMAL
            )
        }

    private var blurMaskFilter: BlurMaskFilter? = null //模糊滤镜

    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) //混合模式

    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * Must be set through withSrcBmp before any mode change, since modes 5 and 6 size the mask
     * from it.
     */
    lateinit var srcBmp: Bitmap
        private set

    var mode = 0

    var maskBitmap: Bitmap? = null

    var enabled = false
    val touchSlop  = 1f

    private val path by lazy {
        createPath()
    }

    private val linePaint by lazy {
        createLinePaint()
    }

    //边框线宽度
    var strokeWidth = 100f

    //竖直方向偏移
    var offsetY = 200


    @Retention(AnnotationRetention.SOURCE)
    annotation class Kind {
        companion object {
            const val FIRST: Int = 0

            const val SECOND: Int = 1

            const val THIRD: Int = 2
        }
    }


    var matrix: Matrix = Matrix()
    var overlay: Bitmap? = null
    private val strokePaint: Paint by lazy {
        createStrokePaint()
    }
    private val tempPath: Path by lazy {
        createTempPath()
    }

    /**
     * The bitmap is stored first because updateMode may read its size; mode 1 is then selected.
     */
    fun withSrcBmp(srcBmp: Bitmap): StrokeDrawer {
        this.srcBmp = srcBmp

        updateMode(1)
        return this
    }

    var pointerId = 0

    var transform: Matrix? = null

    private fun updateMode(newMode: Int) {
        mode = newMode
        // Modes 5 and 6 get an ALPHA_8 mask the size of srcBmp, filled black. An existing mask is
        // kept as is, even if srcBmp has changed size since.
        if (mode == 5 || mode == 6 ) {
            if (maskBitmap == null) {
                val bmp = Bitmap.createBitmap(srcBmp.width, srcBmp.height, Bitmap.Config.ALPHA_8)
                bmp.eraseColor(Color.BLACK)
                maskBitmap = bmp
            }
        }

    }

      open fun finishStroke(){

      }

     /**
      * Resets the paint to a round-jointed, round-capped stroke of strokeWidth and removes any
      * mask filter.
      */
     open fun applyStrokeStyle(canvas: Canvas, paint: Paint){
         paint.style = Paint.Style.STROKE
         paint.strokeJoin = Paint.Join.ROUND
         paint.strokeCap = Paint.Cap.ROUND
         paint.strokeWidth = strokeWidth
         paint.maskFilter = null
     }

    /**
     * Starts a new contour at the touch point raised by offsetY. Earlier contours in path are
     * kept; only tempPath is cleared.
     */
    fun onTouchDown(event: MotionEvent ) {
        pointerId = event.getPointerId(0)

        startX = event.x
        startY = event.y
        path.moveTo(startX, startY - offsetY)

        tempPath.reset()
    }
    fun checkTapDistance(event: MotionEvent) {
        // distance is 0 before the first move of a gesture, so a check at that point marks the
        // touch as pressed.
        if (distance < 2) {
            pressed = true
        }
    }
    fun onScrollMove(firstDownEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float) {
        if (pressed) {
            return
        }

        // A different first pointer ends the current stroke instead of extending it.
        if (currentEvent.getPointerId(0) != pointerId) {
            onTouchUp(currentEvent)
            return
        }

        //存在滑动操作,设为拖动
        distance = GraphicsGeometry.distance(currentEvent.x, currentEvent.y, firstDownEvent.x, firstDownEvent.y)

        // A move counts as a drag only beyond 2 pixels from the first down point.
        dragged = distance > 2

        if (dragged) {
            // The path is drawn offsetY pixels above the finger. Each move first extends the contour
            // to the previous point.
            path.lineTo(startX, startY - offsetY)

            val newX: Float = currentEvent.x
            val newY: Float = currentEvent.y

            val dx = abs(newX - startX)
            val dy: Float = abs(startY - newY)


            //这里可以不用在乎笔刷每次的更新几个像素就更新，舍弃部分像素，
            //让滑动过程的绘制简化，避免笔刷由于速度过快产生的路径分节情况
            if (dx >= touchSlop || dy >= touchSlop) {
                // Example: previous point (100,300), new (110,320), offsetY 200 give control
                // (100,100) and end at the midpoint (105,110).
                path.quadTo(
                    startX, startY - offsetY, (newX + startX) / 2, (startY + newY) / 2 - offsetY
                )

                startX = newX
                startY = newY
            }
            moved = true

            // The start point advances on every drag event, even below touchSlop, so the next
            // lineTo reaches the latest finger position.
            startX = currentEvent.x
            startY = currentEvent.y
        }
    }
    fun onTouchUp(event: MotionEvent) {
        pressed = false

        distance = 0f

        // Only modes 1, 5 and 6 clear moved and dragged and call finishStroke after a drag; in
        // other modes both flags carry over into the next gesture.
        if (mode == 5 || mode == 6 || mode==1) {
            moved = false

            if (dragged) {
                finishStroke()
            }
            dragged = false
        }
    }

    /*
* 初始化画笔
* */
    private fun createLinePaint(): Paint {
        // No style is set, so linePaint keeps Paint's default fill style, unlike strokePaint.
        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        p.strokeJoin = Paint.Join.ROUND
        p.strokeCap = Paint.Cap.ROUND
        return p
    }

    private fun createPath(): Path {
        return Path()
    }

    /*
* 初始化画笔
* */
    private fun createStrokePaint(): Paint {
        val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        p.strokeJoin = Paint.Join.ROUND
        p.strokeCap = Paint.Cap.ROUND
        p.style = Paint.Style.STROKE
        return p
    }

    private fun createTempPath(): Path {
        return Path()
    }

}
