/*
 * Draws and edits a crop frame that is kept inside a fixed outer rectangle. draw paints four white
 * edges, then either a guide grid or a CutoffPainter style, and puts a corner icon on each frame
 * corner. For touch, isScaleModeOn first finds which corner icon was hit, then changePointValue
 * moves that corner freely or scales the frame about the opposite corner. Each change posts an
 * increment of a Compose int state to the main dispatcher. Icon bounds are only set while drawing,
 * so a draw must happen before any corner can be hit.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.IntDef
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import com.ralbenex.newcrop.R
import com.ralsato.common_ui.cutoff.CutoffPainter
import com.ralsato.common_utils.BaseApp
import kotlin.annotation.AnnotationRetention
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers

class CropFrame(
    private val cropRectF: RectF,
) {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        Mode.NONE,
        Mode.LEFT_TOP,
        Mode.RIGHT_TOP,
        Mode.RIGHT_BOTTOM,
        Mode.LEFT_BOTTOM,
        Mode.CENTRE
    )
    /**
     * LEFT_TOP through LEFT_BOTTOM equal the corner indices 0 to 3 used by the icon arrays and
     * returned by isScaleModeOn, and NONE matches its -1 result for a miss.
     */
    annotation class Mode {
        companion object {
            const val NONE: Int = -1
            const val LEFT_TOP: Int = 0
            const val RIGHT_TOP: Int = 1
            const val RIGHT_BOTTOM: Int = 2
            const val LEFT_BOTTOM: Int = 3
            const val CENTRE: Int = 4
        }
    }

    var frameRectF: RectF = RectF()
    private val linesWidth: Float = 4.toFloat()

    private val linePaint: Paint = Paint().apply {
        color =  Color.WHITE
        strokeWidth = linesWidth
        setShadowLayer(25f, 0f, 0f, Color.parseColor("#88888888"))
    }

    private val smallLinePaint: Paint = Paint().apply {
        color = 0xFFBCBCBC.toInt()
        strokeWidth = 2f
    }

    /**
     * Minimum frame size in pixels: moved edges stay more than this far from the opposite edge,
     * and a scaled width must stay above it.
     */
    private val limitLength: Float = 100f

    private val drawableResArray: Array<Int> = arrayOf(
        R.drawable.ic_left_top,
        R.drawable.ic_right_top,
        R.drawable.ic_right_bottom,
        R.drawable.ic_left_bottom
    )

    /**
     * Each corner icon fills a 120 by 120 box centred on its frame corner, and that box is also
     * its touch target.
     */
    private val drawableWidth: Float = 120f
    private val drawableHeight: Float = 120f

    private val drawableArray: Array<Drawable?> = arrayOfNulls(4)

    private val boundsRectF: RectF = RectF()

    /**
     * invalidate bumps this counter and drawLine reads it, so a draw that runs in a
     * state-observing scope runs again after each bump.
     */
    private val updateCountState = mutableIntStateOf(0)
    var updateCount: Int
        get() = updateCountState.intValue
        set(value) {
            updateCountState.intValue = value
        }

    /**
     * Holds the frame as it was at the start of a gesture and is set by isScaleModeOn on a corner
     * hit; it starts as a copy of the empty frame, so percentage has no meaningful value before
     * the first hit.
     */
    private val reservedFrameRectF: RectF = RectF(frameRectF)

    var tempScale: Float = 1f

    /**
     * 获取一次完整的手势后的裁剪比例
     */
     val percentage: PointF
        get() = PointF(
            frameRectF.width() / reservedFrameRectF.width(),
            frameRectF.height() / reservedFrameRectF.height()
        )

    /**
     * 获取 v2 在 v1 上的投影做比例
     */
    private fun calculateScale(v1: PointF, v2: PointF): Float {
        // Reduces to dot(v1, v2) / |v1|²; e.g. v1 (100,100) and v2 (150,150) give 1.5, and a
        // perpendicular v2 gives 0. A zero-length vector yields NaN, every comparison in scaleRect
        // then fails, and nothing is scaled.
        val v1Len = sqrt(v1.x * v1.x + v1.y * v1.y)
        val v2Len = sqrt(v2.x * v2.x + v2.y * v2.y)
        val dotProduct = v1.x * v2.x + v1.y * v2.y
        val cosTheta = dotProduct / (v1Len * v2Len)
        return cosTheta * v2Len / v1Len // cosTheta 为 v2 与 v1 的余弦值
    }

    private fun drawCorner(canvas: Canvas) {
        for (i in drawableResArray.indices) {
            // Each icon's bounds are computed from the current frame here, and these stored bounds
            // are what isScaleModeOn later tests touches against.
            getDrawableBounds(i, false)
            getDrawable(i)?.apply {
                setBounds(
                    boundsRectF.left.toInt(),
                    boundsRectF.top.toInt(),
                    boundsRectF.right.toInt(),
                    boundsRectF.bottom.toInt()
                )
            }?.draw(canvas)
        }
    }

    private fun drawLine(canvas: Canvas, isDrawThirds: Boolean, isDenseThirds: Boolean, imgStyleId: Int = -1) {
        // 构造线条的起始和结束点
        val start = PointF(frameRectF.left, frameRectF.top)
        val end = PointF(frameRectF.right, frameRectF.bottom)

        if (updateCount >= 0) {
            drawOutLine(canvas, start, end)
            val rect = RectF(start.x + 5F, start.y + 5F, end.x - 5F, end.y - 10F)
            // A non-negative style id replaces the grid; with -1 the grid is drawn only if
            // isDrawThirds is set, with 9 cells per side when dense and 3 otherwise.
            if (imgStyleId >= 0) {
                CutoffPainter.loadData(BaseApp.context)
                CutoffPainter.draw(canvas, imgStyleId,  rect, 0F, true)
            } else {
                if (isDrawThirds) {
                    drawInnerLine(canvas, start, end, if (isDenseThirds) 9 else 3)
                }
            }

        }

        drawCorner(canvas)
    }

    private fun drawOutLine(canvas: Canvas, start: PointF, end: PointF) {
        canvas.drawLine(start.x, start.y, end.x, start.y, linePaint)
        canvas.drawLine(end.x, start.y, end.x, end.y, linePaint)
        canvas.drawLine(end.x, end.y, start.x, end.y, linePaint)
        canvas.drawLine(start.x, end.y, start.x, start.y, linePaint)
    }

    /**
     * size is the number of cells per side, so size - 1 lines are drawn each way; a 300 px frame
     * at x=0 with size 3 gets vertical lines at x=100 and x=200.
     */
    private fun drawInnerLine(canvas: Canvas, start: PointF, end: PointF, size: Int) {
        // 计算水平和垂直分割线的间距
        val hSpacing = (end.x - start.x) / size
        val vSpacing = (end.y - start.y) / size

        // 绘制垂直分割线
        for (i in 1 until size) {
            // 计算分割线的 X 坐标
            val x = start.x + i * hSpacing
            // 绘制从起点到终点的垂直线段
            canvas.drawLine(x, start.y, x, end.y, smallLinePaint)
        }

        // 绘制水平分割线
        for (i in 1 until size) {
            // 计算分割线的 Y 坐标
            val y = start.y + i * vSpacing
            // 绘制从起点到终点的水平线段
            canvas.drawLine(start.x, y, end.x, y, smallLinePaint)
        }
    }

    /**
     * Writes into the shared boundsRectF instead of returning a value, and a type outside 0 to 3
     * centres the box on (0,0). For example, a corner at (200,300) with scale 1 gives the box
     * 140..260 by 240..360.
     */
    private fun getDrawableBounds(type: Int, isScaling: Boolean, scale: Float = 1F) {
        var x = 0F
        var y = 0F
        when (type) {
            0 -> {
                x = frameRectF.left
                y = frameRectF.top
            }

            1 -> {
                x = frameRectF.right
                y = frameRectF.top
            }

            2 -> {
                x = frameRectF.right
                y = frameRectF.bottom
            }

            3 -> {
                x = frameRectF.left
                y = frameRectF.bottom
            }
        }
        boundsRectF.set(
            x - drawableWidth / 2F * scale,
            y - drawableHeight / 2F * scale,
            x + drawableWidth / 2F * scale,
            y + drawableHeight / 2F * scale
        )
    }

    /**
     * pivot is the corner opposite the dragged one, point is the dragged corner and touch is the
     * finger. The factor is therefore how far the finger has moved along the diagonal, and the
     * same factor on x and y keeps the aspect ratio.
     */
    private fun scaleRect(touch: PointF, pivot: PointF, point: PointF) {
        val scale = calculateScale(
            PointF(point.x - pivot.x, point.y - pivot.y),
            PointF(touch.x - pivot.x, touch.y - pivot.y)
        )
        // Only width is tested; a rejected factor leaves both frameRectF and tempScale unchanged.
        if (frameRectF.width() * scale <= cropRectF.width()
            && frameRectF.width() * scale > limitLength
        ) {
            val mapMatrix = Matrix()
            mapMatrix.postScale(scale, scale, pivot.x, pivot.y)
            tempScale = scale
            mapMatrix.mapRect(frameRectF)
        }
    }

    /**
     * CropDynamic animates frameRectF in place, and this class invalidates after every onUpdate;
     * when no onCancel is passed, a cancel reports through onEnd.
     */
    fun animateUpdateFrameRectF(
        targetLeftTop: PointF,
        targetRightBottom: PointF,
        onUpdate: () -> Unit,
        onEnd: () -> Unit,
        onCancel: (() -> Unit)? = onEnd
    ) {
        CropDynamic.animateUpdateFrameRectF(
            frameRectF,
            targetLeftTop,
            targetRightBottom,
            {
                onUpdate()
                invalidate()
            },
            { onEnd() },
            onCancel
        )
    }

    internal fun cancelFrameAnimationForResize(): PendingAnimationSettlement =
        CropDynamic.cancelFrameAnimationForResize(frameRectF)

    fun draw(canvas: Canvas, isDrawThirds: Boolean, isDenseThirds: Boolean, i: Int = -1) {
        drawLine(canvas, isDrawThirds, isDenseThirds, i)
    }

    /**
     * A loaded icon is cached. A non-positive resource id returns null and is looked up again on
     * the next call.
     */
    fun getDrawable(type: Int): Drawable? {
        if (drawableArray[type] != null) {
            return drawableArray[type]
        }

        val res  = drawableResArray[type]
        if (res <= 0){
            return null
        }
        drawableArray[type] = ContextCompat.getDrawable(BaseApp.context, res)

        return drawableArray[type]
    }

    fun invalidate() {
        // The write goes through the main dispatcher, so the Compose state changes on the main
        // thread even when invalidate is called from a gesture or animation callback.
        Dispatchers.Main.dispatch(EmptyCoroutineContext, Runnable { updateCount += 1 })
    }

    /**
     * Icons loaded here for the first time have empty bounds until drawn, so they cannot be hit.
     */
    fun isScaleModeOn(p: Offset): Int {
        for (i in drawableResArray.indices) {
            if (getDrawable(i)?.bounds?.contains(
                    p.x.toInt(), p.y.toInt()
                ) == true
            ) {
                reservedFrameRectF.set(frameRectF)
                return i
            }
        }
        return -1
    }

    /**
     * With isMove, each edge of the dragged corner follows the finger only if it stays more than
     * limitLength from the opposite edge; e.g. with right at 500, a LEFT_TOP x of 450 is ignored
     * because it is not below 400. NONE and CENTRE change nothing but still invalidate.
     */
    fun changePointValue(type: Int, newPointF: PointF, isMove: Boolean = false): IntSize {
        when (type) {
            Mode.LEFT_TOP -> {
                if (isMove) {
                    if (newPointF.x < frameRectF.right - limitLength) {
                        frameRectF.left = newPointF.x
                    }
                    if (newPointF.y < frameRectF.bottom - limitLength) {
                        frameRectF.top = newPointF.y
                    }
                } else {
                    scaleRect(
                        newPointF,
                        PointF(frameRectF.right, frameRectF.bottom),
                        PointF(frameRectF.left, frameRectF.top)
                    )
                }
            }

            Mode.RIGHT_TOP -> {
                if (isMove) {
                    if (newPointF.x > frameRectF.left + limitLength) {
                        frameRectF.right = newPointF.x
                    }
                    if (newPointF.y < frameRectF.bottom - limitLength) {
                        frameRectF.top = newPointF.y
                    }
                } else {
                    scaleRect(
                        newPointF,
                        PointF(frameRectF.left, frameRectF.bottom),
                        PointF(frameRectF.right, frameRectF.top)
                    )
                }

            }

            Mode.RIGHT_BOTTOM -> {
                if (isMove) {
                    if (newPointF.x > frameRectF.left + limitLength) {
                        frameRectF.right = newPointF.x
                    }
                    if (newPointF.y > frameRectF.top + limitLength) {
                        frameRectF.bottom = newPointF.y
                    }
                } else {
                    scaleRect(
                        newPointF,
                        PointF(frameRectF.left, frameRectF.top),
                        PointF(frameRectF.right, frameRectF.bottom)
                    )
                }

            }

            Mode.LEFT_BOTTOM -> {
                if (isMove) {
                    if (newPointF.x < frameRectF.right - limitLength) {
                        frameRectF.left = newPointF.x
                    }
                    if (newPointF.y > frameRectF.top + limitLength) {
                        frameRectF.bottom = newPointF.y
                    }
                } else {
                    scaleRect(
                        newPointF,
                        PointF(frameRectF.right, frameRectF.top),
                        PointF(frameRectF.left, frameRectF.bottom)
                    )
                }
            }
        }

        invalidate()

        return IntSize(frameRectF.width().toInt(), frameRectF.height().toInt())
    }

    /**
     * Only the outer rectangle and the frame are copied; the counter, tempScale, the gesture
     * snapshot and the icon cache start fresh.
     */
    fun clone(): CropFrame {
        return CropFrame(RectF(cropRectF)).apply {
            frameRectF.set(this@CropFrame.frameRectF)
        }
    }

}
