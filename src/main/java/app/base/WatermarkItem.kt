/*
 * Forms the base for icon handles attached to a WatermarkSticker, with bounds in the window's
 * local coordinates. hitTest maps the bounds centre through the window matrix and tests an
 * unrotated box of the scaled size. Touch events go through onDown, onMove and onUp, either to the
 * listener or to the subclass hooks. draw recentres a scratch copy of bounds and hands it to a
 * Drawer or to drawContent.
 */
package app.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker

/**
 * Icon控制基类
 */
abstract class WatermarkItem(width: Float, height: Float, val publicData: WindowGroup.PublicData, val window: WatermarkSticker) {

    interface Listener {
        fun onPress(icon: WatermarkItem, x: Float, y: Float)

        fun onDrag(icon: WatermarkItem, x: Float, y: Float)

        fun onClick(icon: WatermarkItem, x: Float, y: Float)
    }

    interface Drawer {
        fun draw(item: WatermarkItem, canvas: Canvas, paint: Paint, drawRect: RectF)
    }

    var width = width

    var height = height
    val bounds= RectF(0f, 0f, width, height)
    private val scratchRect = RectF()
    /**
     * Used only by hitTest; draw ignores it.
     */
    var scale = 1f

    var visible = true

    /**
     * While set, this class never calls onPressed, onMoved or onReleased itself.
     */
    var listener: Listener? = null
    private var drawer: Drawer? = null

    open fun getCenterPoint(): PointF = PointF(bounds.centerX(), bounds.centerY())

    /**
     * 点击检测
     */
    open fun hitTest(x: Float, y: Float): Boolean {
        // publicData.points is shared scratch, and its first two entries are overwritten on every
        // call.
        val p = publicData
        
        // 获取水印中心点
        p.points[0] = bounds.centerX()
        p.points[1] = bounds.centerY()
        window.matrix.mapPoints(p.points)

        val centerX = p.points[0]
        val centerY = p.points[1]

        // 检查点击是否在水印的有效范围内
        return containsPoint(x, y, centerX, centerY)
    }

    /**
     * 检查点击是否在水印的有效范围内
     */
    private fun containsPoint(x: Float, y: Float, centerX: Float, centerY: Float): Boolean {
        val halfW = width * scale / 2f
        val halfH = height * scale / 2f
        // Edges count. Width 40 at scale 1 around a mapped centre of (250, 80) accepts x from 230
        // to 270.
        return x >= centerX - halfW && x <= centerX + halfW && 
               y >= centerY - halfH && y <= centerY + halfH
    }

    /**
     * 触摸事件监听
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Other actions such as ACTION_CANCEL are ignored, yet the event is still reported as
        // consumed.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(x, y)
            MotionEvent.ACTION_MOVE -> onMove(x, y)
            MotionEvent.ACTION_UP -> onUp(x, y)
        }
        return true
    }

    abstract fun onPressed(x: Float, y: Float)

    /**
     * 子类可重写，图标所属窗口切换时调用
     */
    open fun onWindowChanged(window: WatermarkSticker) {
    }

    abstract fun onMoved(x: Float, y: Float)

    abstract fun onReleased(x: Float, y: Float)

    fun onDown(x: Float, y: Float): Boolean {
        if (listener != null) {
            listener!!.onPress(this, x, y)
        } else {
            onPressed(x, y)
        }
        return true
    }

    /**
     * With a listener, release is reported through onClick.
     */
    fun onUp(x: Float, y: Float): Boolean {
        if (listener != null) {
            listener!!.onClick(this, x, y)
        } else {
            onReleased(x, y)
        }
        return true
    }

    fun onMove(x: Float, y: Float): Boolean {
        if (listener != null) {
            listener!!.onDrag(this, x, y)
        } else {
            onMoved(x, y)
        }
        return true
    }

    protected fun dispatchRemove() {
        publicData.notifyIconEvent(this)
    }

    open fun draw(canvas: Canvas, paint: Paint) {
        if (!visible) {
            return
        }
        scratchRect.set(bounds)
        // The default centre is the bounds centre, so recentring changes nothing unless
        // getCenterPoint is overridden.
        val center = getCenterPoint()
        centerRectAt(scratchRect, center.x, center.y)
        if (drawer != null) {
            drawer!!.draw(this, canvas, paint, scratchRect)
        } else {
            drawContent(canvas, paint, scratchRect)
        }
    }

    protected abstract fun drawContent(canvas: Canvas, paint: Paint, drawRectF: RectF)

    /**
     * Scales about the centre, so (0, 0, 40, 20) at 0.5 becomes (10, 5, 30, 15). A factor of zero
     * or less empties the rect.
     */
    protected fun scaleRect(rect: RectF, factor: Float) {
        if (factor == 1f) {
            return
        }
        if (factor <= 0f) {
            rect.setEmpty()
            return
        }
        val cx = rect.centerX()
        val cy = rect.centerY()
        val newHalfW = rect.width() * factor / 2
        val newHalfH = rect.height() * factor / 2
        rect.set(cx - newHalfW, cy - newHalfH, cx + newHalfW, cy + newHalfH)
    }

    /**
     * Keeps the size and moves the centre: 40 by 40 centred at (200, 0) becomes (180, -20, 220,
     * 20).
     */
    protected fun centerRectAt(rect: RectF, centerX: Float, centerY: Float) {
        val halfW = rect.width() / 2
        val halfH = rect.height() / 2
        rect.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH)
    }

    /** The same for a window's Int sizes. */
    protected fun centerRectAt(rect: RectF, centerX: Number, centerY: Number) = centerRectAt(rect, centerX.toFloat(), centerY.toFloat())
    
    /**
     * 经公共数据过滤本图标的点击
     * @return true 时子类忽略本次点击
     */
    protected fun canInteract(): Boolean {
        return publicData.applyIconFilters(this)
    }
    
    fun getDrawer(): Drawer? {
        return drawer
    }

    /**
     * 设置自定义渲染器
     */
    fun setDrawer(drawer: Drawer?) {
        this.drawer = drawer
    }
}
