/*
 * Drives a drawing layer: touch callbacks feed the current BaseShape, finished shapes are drawn
 * into an offscreen ARGB bitmap through a Canvas and a Matrix, and clones of them are kept on undo
 * and redo stacks. A gesture runs onActionDown, then onActionMove, which starts the shape once a
 * time or distance threshold is passed, then onActionUp, which draws the shape onto the bitmap and
 * commits it. draw() shows either the live shape through drawOnPath or the stored bitmap. The
 * shape kind (applyStyle) and the drawer (pen, setGraffitiStyle) are chosen separately, and an
 * eraser drawer parks the shape kind in pendingStyleType until it is switched off. resize or
 * resizeView must run before anything is drawn, because the bitmap is only created there.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.databinding.ObservableField
import app.brush.DashedBrush
import app.brush.EraserBlurBrush
import app.brush.GraffitiBrush
import app.brush.GraffitiDraw
import app.brush.MultiColorBrush
import app.brush.RainbowGradientBrush
import app.brush.ShadowBrush
import app.brush.StrokeDraw
import app.graffiti.shapes.ArrowShape
import app.graffiti.shapes.BaseShape
import app.graffiti.shapes.CurveShape
import app.graffiti.shapes.FreehandShape
import app.graffiti.shapes.LineShape
import app.graffiti.shapes.OvalShape2
import app.graffiti.shapes.RectangleShape
import app.graffiti.shapes.SplitRectShape
import app.graffiti.shapes.StarShape
import app.graffiti.shapes.TriangleShape
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.blend.GraphicsGeometry
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.GraffitisBean
import java.util.LinkedList
import kotlin.math.abs

/**
 * defaultPen is attached as the scaleProvider of whichever drawer is assigned to pen.
 */
class GraffitiController2(
    context: Context,
    private var defaultPen: GraffitiDraw.ScaleProvider? = null,
) {
    /**
     * Shape-kind codes for applyStyle; MODE_NONE has no branch there, so it updates styleType but
     * keeps the current shape. setGraffitiStyle also matches GraffitiBean.type against these
     * numbers, but there they pick a drawer, and 7 means the eraser.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class GraffitiType {
        companion object {
            const val MODE_NONE: Int  = -1
            const val MODE_0: Int  = 0 //自由曲线
            const val MODE_1: Int  = 1 //直线
            const val MODE_2: Int  = 2 //矩形
            const val MODE_3: Int  = 3 //椭圆
            const val MODE_4: Int  = 4 //曲线
            const val MODE_5: Int  = 5 //箭头
            const val MODE_6: Int  = 6 //分开矩形
            const val MODE_7: Int  = 7 //星星
            const val MODE_8: Int  = 8 //三角形
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class GraffitiStyle {
        companion object {
            const val STYLE_0: Int = 0
            const val STYLE_1: Int = 1
            const val STYLE_2: Int = 2
            const val STYLE_3: Int = 3
            const val STYLE_4: Int = 4
            const val STYLE_5: Int = 5
            const val STYLE_6: Int = 6
            const val STYLE_7: Int = 7

        }
    }

    companion object {
        const val DEFAULT_SCALE = 1.0f

    }

    private var bitmap: Bitmap? = null
    var path: Path? = null
        private set

    private var lastX = 0f
    private var lastY = 0f
    /**
     * True from the first accepted move until up or gesture finish; while set, draw() renders the
     * live shape instead of the bitmap, and onActionUp commits only when it is set.
     */
    var pathPending = false
    /**
     * Set by onGestureFinished so the rest of that touch stream is skipped; the next onActionUp
     * clears it and returns.
     */
    var ignoreEvents = false
    /** Current graffiti item */
    private var currentGraffiti: BaseShape? = null
    /** Current pen object. */
    var pen: GraffitiDraw? = null
        set(value) {
            if (value != null) {
                field?.scaleProvider = null
                value.scaleProvider = defaultPen
            }
            field = value
        }
    /** The matrix which maps bitmap size to view size */
    private val matrix = Matrix()
    private var canvas: Canvas = Canvas()

    private var rawColor = Color.CYAN //默认颜色

    /**
     * Setting color also recolors the current shape, while setColorRaw changes only the stored
     * value.
     */
    var color: Int
        get() = rawColor
        set(value) {
            rawColor = value
            currentGraffiti?.setColor(value)
        }

    /** 画笔的宽度 默认 */
    var strokeWidth = 30
    /** 画笔的样式*/
    private var styleType = GraffitiStyle.STYLE_0
    /** 下次生效的画笔样式*/
    private var pendingStyleType = -1
    /**
     * Wall-clock time of the last down event, compared in onActionMove against longPressTimeout.
     */
    private var downTime:Long = 0

    fun getColorRaw(): Int = rawColor

    fun setColorRaw(color: Int) {
        this.rawColor = color
    }

    /**
     * Type 7 toggles the eraser. Example: with a rectangle active (styleType 2), choosing 7 sets
     * pendingStyleType to 2, swaps in a FreehandShape and gives it a new EraserBlurBrush; choosing
     * 7 again puts pen back and applyPendingStyle rebuilds a RectangleShape.
     */
    fun setGraffitiStyle(graffitiStyle: GraffitisBean.GraffitiBean) {
        if (graffitiStyle.type == 7) {
            if (currentGraffiti?.getDrawer() is EraserBlurBrush){
                currentGraffiti?.setDrawer(pen)
                applyPendingStyle()
                return
            }
            resetStyle();

            currentGraffiti?.setDrawer(EraserBlurBrush())
            return;
        } else {
            // Other types replace pen only when a current shape exists, and codes without a branch
            // keep the previous pen. While the eraser is attached, the new pen is stored but not
            // given to the shape.
            currentGraffiti?.let {
                when (graffitiStyle.type) {
                    //圆笔
                    GraffitiType.MODE_0 -> {
                        pen = StrokeDraw()
                    }

                    GraffitiType.MODE_1 -> {
                        pen = DashedBrush()
                    }

                    GraffitiType.MODE_3 -> {
                        pen = ShadowBrush()
                    }

                    GraffitiType.MODE_4 -> {
                        pen = GraffitiBrush(graffitiStyle)
                    }

                    GraffitiType.MODE_5 -> {
                        pen = RainbowGradientBrush()
                    }

                    GraffitiType.MODE_6 -> {
                        pen = MultiColorBrush()
                    }
                }
                if(it.getDrawer() !is EraserBlurBrush){
                    it.setDrawer(pen)
                }
                applyPendingStyle()
            }
        }
    }

    fun getStrokeWidthOnCurrent(): Int = strokeWidth

    fun setStrokeWidthOnCurrent(strokeWidth: Int){
        this.strokeWidth = strokeWidth
        currentGraffiti?.setStrokeWidth(strokeWidth)
    }

    /**
     * The new bitmap has exactly viewSize pixels, so the rect-to-rect mapping is the identity:
     * 1080x1920 onto 1080x1920 gives scale 1 and no offset. Committed shapes are not replayed
     * here; that needs redrawAll.
     */
    fun resize(bgRectF: RectF, viewSize: Point) {
        this.viewSize.set(viewSize.x, viewSize.y)
        currentGraffiti?.setViewSize(viewSize)
        val oldBitmap = this.bitmap
        bitmap = null
        oldBitmap?.recycle()
        val newBitmap = Bitmap.createBitmap(viewSize.x, viewSize.y, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(newBitmap)
        matrix.setRectToRect(
            RectF(0f, 0f, newBitmap.width.toFloat(), newBitmap.height.toFloat()),
            RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        this.bitmap = newBitmap
    }

    /**
     * Get the bitmap which contains all the graffiti of this controller.
     * @return a view of this controller(without the original pic) or null if there are no graffiti on it
     */
    val previewBitmap: Bitmap?
        get() = if (undoStack.isEmpty()) null else bitmap

    private var downPoint = PointF(0f, 0f)
    /**
     * Saves the active shape kind in pendingStyleType and, unless it is already freehand, swaps to
     * a FreehandShape that keeps the current drawer; it runs before the eraser is installed.
     */
    fun resetStyle(){
        pendingStyleType = styleType
        if(pendingStyleType!= GraffitiType.MODE_0)
            applyStyle(GraffitiType.MODE_0)
    }

    /**
     * styleType is updated even when the eraser defers the switch. Each call builds a fresh shape
     * with the current strokeWidth, color and old drawer, replacing the previous shape object,
     * while committed clones in undoStack stay as they are.
     */
    fun applyStyle(style: Int){
        this.styleType = style
        if(currentGraffiti?.getDrawer() is EraserBlurBrush){
            //类型为橡皮擦时不切换图形
            pendingStyleType = style
            return;
        }
        val drawer = currentGraffiti?.getDrawer()
        when(this.styleType){
            GraffitiType.MODE_0-> {
                //自由曲线
                currentGraffiti = FreehandShape(strokeWidth,color,drawer)
            }
            GraffitiType.MODE_1 -> {
                //直线
                currentGraffiti = LineShape(strokeWidth,color,drawer)
            }
            GraffitiType.MODE_2 -> {
                //矩形
                currentGraffiti = RectangleShape(strokeWidth,color,drawer)
            }
            GraffitiType.MODE_3 -> {
                //椭圆
                currentGraffiti= OvalShape2(strokeWidth,color,drawer)

            }
            GraffitiType.MODE_4 -> {
                //曲线
                currentGraffiti = CurveShape(strokeWidth,color,drawer)
            }
            GraffitiType.MODE_5 -> {
                //箭头
                currentGraffiti= ArrowShape(strokeWidth,color,drawer)

            }
            GraffitiType.MODE_6 -> {
                //分开矩形
                currentGraffiti= SplitRectShape(strokeWidth,color,drawer)
            }
            GraffitiType.MODE_7-> {
                //星星
                currentGraffiti = StarShape(strokeWidth,color,drawer)
            }
            GraffitiType.MODE_8 -> {
                currentGraffiti = TriangleShape(strokeWidth,color,drawer)
            }
        }
        // Each new shape needs viewSize pushed to it; pen then replaces the carried-over drawer
        // unless that drawer is the eraser.
        currentGraffiti?.let {
            it.setViewSize(this.viewSize)
            if(it.getDrawer() is EraserBlurBrush){
                //类型为橡皮擦时，不设置画笔
                return;
            }
            it.setDrawer(pen)
        }

    }

    val bitmapHeight get() = bitmap?.height ?: 0
    val bitmapWidth get() = bitmap?.width ?: 0

    /** Stack contains all drawn graffiti items */
    val undoStack = LinkedList<BaseShape>()
    /** Stack contains all undone graffiti items */
    val redoStack = LinkedList<BaseShape>()
    /**
     * Both observables hold the same list instances as the stacks.
     */
    var undoObservable: ObservableField<LinkedList<BaseShape>> = ObservableField()
    var redoObservable: ObservableField<LinkedList<BaseShape>> = ObservableField()

    /**
     * On API 31 (S) and later this is the system multi-press timeout, otherwise 200 ms; it is the
     * hold time after which even a short move starts drawing.
     */
    private val longPressTimeout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
    { ViewConfiguration.getMultiPressTimeout() } else {200}

    /**
     * Runs when construction reaches this point, before viewSize further down is initialized, so
     * initCurrent must not touch viewSize.
     */
    init {
        initCurrent()
    }

    /**
     * Clear all graffiti item of this controller.
     */
    fun clearAll() {
        // Because the stack is emptied first, redrawAll here only erases the bitmap.
        undoStack.clear()
        redoStack.clear()
        redrawAll()
        currentGraffiti?.reset()
        path?.reset()
        notifyChanged()
    }

    fun undo() {
        if (undoStack.isNotEmpty()) {
            // Moves the newest item to the end of redoStack and repaints the bitmap from scratch;
            // redo does the reverse, so undo followed by redo restores the same order.
            redoStack.add(undoStack.last)
            undoStack.remove(undoStack.last)
            redrawAll()
            notifyChanged()
        }
    }

    fun redo() {
        if (redoStack.isNotEmpty()) {
            undoStack.add(redoStack.last)
            redoStack.remove(redoStack.last)
            redrawAll()
            notifyChanged()
        }
    }

    /**
     * 使所有的内容可以在 matrix中重新绘制
     */
    fun redrawAll() {
        // Clears to transparent, then replays every committed shape oldest first, reapplying
        // viewSize to each before drawing.
        bitmap?.let {
            if (it.isRecycled) {
                bitmap = null
            } else {
                it.eraseColor(Color.TRANSPARENT)
            }
        }

        for (b in undoStack) {
            b.setViewSize(viewSize)
            b.draw(canvas, matrix, true)
        }
    }
    /**
     * 绘制图像
     */
    fun draw(canvas: Canvas?, paint: Paint?) {
        // Draws nothing when the bitmap is missing or recycled. During a stroke, drawOnPath gets
        // the target canvas, the offscreen canvas, the bitmap and matrix; when pathPending is
        // false or there is no current shape, the bitmap alone is drawn through matrix.
        bitmap?.takeIf { !it.isRecycled }?.let {
            currentGraffiti?.takeIf { pathPending }
                ?.drawOnPath(canvas, this@GraffitiController2.canvas, it, matrix)
                ?: canvas?.let { target -> CommonHelpers.drawBitmapWithMatrix(it, target, matrix, null) }
        }
    }

    /**
     * pen is taken from the drawer that FreehandShape creates by itself, so the shape and pen
     * start out sharing one drawer.
     */
    fun initCurrent() {
        val pen = FreehandShape(strokeWidth,color)
        this.pen = pen.getDrawer()
        currentGraffiti = pen
        path = Path()
    }

    /**
     * Stores a clone rather than currentGraffiti itself, and any new commit discards the redo
     * history; if cloning throws, nothing is added and redoStack is kept.
     */
    fun commitPath() {
        try {
            currentGraffiti?.let {
                undoStack.add((it.clone()))
            }
            redoStack.clear()
            notifyChanged()
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    /**
     * reset path in graffiti
     */
    fun resetPath() {
        path = Path()
    }


    val viewSize = Point()
    /**
     * Unlike resize, this erases all history first and leaves matrix unchanged; clearAll runs on
     * the old bitmap, and viewSize is updated only at the end.
     */
    fun resizeView(viewSize: Point) {
        currentGraffiti?.setViewSize(viewSize)
        clearAll()
        val newBitmap = Bitmap.createBitmap(viewSize.x, viewSize.y, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(newBitmap)
        val oldBitmap = this.bitmap
        bitmap = newBitmap
        oldBitmap?.recycle()

        this.viewSize.set(viewSize.x, viewSize.y)
    }

    fun release() {
        currentGraffiti = null
        pen = null
        bitmap?.takeIf { !it.isRecycled }?.recycle()
        bitmap = null
    }


    /**
     * ObservableField.set skips notification when the same reference is set again, and these
     * stacks are always the same lists, so notifyChange is called explicitly.
     */
    fun notifyChanged() {
        redoObservable.set(redoStack)
        undoObservable.set(undoStack)
        redoObservable.notifyChange()
        undoObservable.notifyChange()
    }


    /**
     * Does nothing while the eraser drawer is attached. A pending freehand code is only cleared,
     * since resetStyle left a freehand shape in place.
     */
    fun applyPendingStyle() {
        if (pendingStyleType!=-1 && currentGraffiti?.getDrawer() !is EraserBlurBrush){
            if(pendingStyleType!= GraffitiType.MODE_0){
                applyStyle(pendingStyleType)
            }
            pendingStyleType = -1
        }
    }

    /**
     * Only records the time and position; drawing starts in onActionMove.
     */
    fun onActionDown(glassView: RenderContent?, event: MotionEvent) {
        if (ignoreEvents) {
            return
        }

        downTime = System.currentTimeMillis()
        downPoint.set(event.x, event.y)
    }

    fun onActionMove(
        glassView: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {

        if (ignoreEvents) {
            return
        }
        val currentTime = System.currentTimeMillis()
        //如果够长按时间长，且长按位移超出20，则为动作
        if ((currentTime-downTime < longPressTimeout )
            && GraphicsGeometry.distance(downPoint.x,downPoint.y, currentEvent.x,currentEvent.y) < 20){
            //为超过长按时间
            return
        }
        /**
         * 之前不在操作中，因此第一次操作是落点操作
         */
        if (!pathPending) {
            // The first accepted move, not the down event, becomes the start point of the stroke.
            path?.run {
                reset()
                moveTo(currentEvent.x, currentEvent.y)
            }
            Log.e("TAG", "onActionMove: ")
            lastX = currentEvent.x
            lastY = currentEvent.y
            currentGraffiti?.touchDown(currentEvent.x,currentEvent.y)
            glassView?.refreshViewHost()
        }
        pathPending = true
        // The path grows only when the finger moved at least 1 px on an axis, but touchMove is
        // called on every move.
        val dx = abs(currentEvent.x - lastX)
        val dy = abs(lastY - currentEvent.y)
        if (dx >= 1 || dy >= 1) {
            // Smooths the line using the previous point as control and the midpoint as end: last
            // (10,10) and current (20,30) give quadTo(10,10,15,20).
            path?.quadTo(lastX, lastY, (currentEvent.x + lastX) / 2, (currentEvent.y + lastY) / 2)
            lastX = currentEvent.x
            lastY = currentEvent.y
        }
        currentGraffiti?.touchMove(currentEvent.x,currentEvent.y)
    }

    fun onActionUp(glassView: RenderContent?, event: MotionEvent) {
        if (ignoreEvents) {
            ignoreEvents = false
            return
        }
        // Uses the last accepted move position rather than the up event's coordinates, and draws
        // the shape onto the offscreen bitmap before committing it.
        currentGraffiti?.touchUp(lastX,lastY)
        currentGraffiti?.draw(canvas,matrix,false)

        path?.lineTo(lastX, lastY)
        /* If path are changed we make a stroke to canvas and reset path */
        if (pathPending) {
            commitPath()
        }
        path?.reset()
        pathPending = false
    }

    /**
     * Ends a stroke early when another gesture takes over: commits only if the path has segments,
     * then blocks the remaining events until the next up.
     */
    fun onGestureFinished(glassView: RenderContent?, event: MotionEvent) {
        ignoreEvents = true
        pathPending = false
        path?.takeIf { !it.isEmpty }?.run {
            commitPath()
            currentGraffiti?.touchUp(event.x,event.y)
            currentGraffiti?.draw(canvas,matrix,false)
        }

        path?.reset()
    }
}
