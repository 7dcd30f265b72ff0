/*
 * Draws a rotating scale dial in a clipped strip near the bottom of a canvas and turns drag
 * gestures into signed rotation angles. Call calculateWheelRect first to set the radii and hit
 * rectangle. On touch down, activeWheel records the start point and hit-tests it. On each move,
 * rollWheel measures the angle swept around a center since the previous point and snaps to
 * multiples of 45 degrees. draw then renders the dial at the accumulated rotation with a fixed
 * triangle indicator under it.
 */
package com.ralbenex.newcrop.ui.scalewheel

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.core.graphics.withSave
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.VibrateUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

class ScaleWheel {

    /**
     * Added only at draw time, so the stored rotation and the snapping both work without this
     * offset.
     */
    private val initRotation = 180f

    private var rotation by mutableStateOf(0f)
    /**
     * Set by the hit test in activeWheel and cleared by deactivateWheel; while false, rollWheel
     * returns 0.
     */
    var isWheelActive = false
        private set
    var wheelRect = RectF()
    private val wheelColor = -0x5a5a5b
    private var radius = 0f
    private var scaleRadius = 0f
    private var textRadius = 0f
    private var activeRotation = 0f

    /**
     * isAdsorb is set after a snap and blocks further snapping until extraGap, the movement summed
     * since that snap, exceeds 3 degrees. pauseTime starts a 100 ms window in which moves are
     * ignored.
     */
    private var isAdsorb = false
    private var pauseTime = 0L
    private var extraGap = 0f

    private val scaleWheelDrawer: ScaleWheelDrawer by lazy {
        return@lazy ScaleWheelDrawer()
    }

    private val indicatorPath = Path()
    private val indicatorPaint = Paint()
    private var indicatorWidth = 0f
    private var prePointF = PointF()

    /**
     * The JVM name differs so it does not clash with the setter generated for the delegated
     * rotation property.
     */
    @JvmName("setRotation1")
    fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    fun calculateWheelRect(size: Size, scaleMarginTop: Float, textMarginTop: Float) {
        // Example: a 500x260 size gives radius 100 and margin 100, so the rectangle spans x
        // 100..400 and y 221..260.
        radius = size.height / 2.6f
        scaleRadius = radius - scaleMarginTop
        textRadius = radius - textMarginTop

        val margin = size.width / 5f

        val wheelTop = size.height * 0.85f
        // Indexed assignment calls RectF.set(left, top, right, bottom).
        wheelRect[margin, wheelTop, size.width - margin] = size.height
    }


    fun activeWheel(point: PointF, textHeight: Float): Boolean {
        activeRotation = 0f
        // Storing the touch-down point makes the first rollWheel measure its angle from here.
        prePointF.set(point)

        // The point is shifted up by textHeight before it is tested against wheelRect.
        isWheelActive = wheelRect.contains(point.x, point.y - textHeight)
        return isWheelActive
    }


    fun deactivateWheel() {
        isWheelActive = false
    }

    fun reset() {
        setRotation(0f)
    }


    fun draw(canvas: Canvas, size: Size, top: Float, alpha: Float, isRatio: Boolean) {
        val rLength = 30f
        val cp = PointF(size.width / 2f, size.height / 2f)

        val wheelColor = if (isRatio) wheelColor else wheelColor
        val scaleColor = wheelColor
        canvas.withSave {
            canvas.translate(0f, top + SizeUtils.dp2px(5f))
            canvas.withSave {
                canvas.clipRect(wheelRect)
                canvas.withSave {
                    canvas.translate(0f, size.height / 12f)
                    canvas.withSave {
                        // Only the dial is drawn inside this rotation. The indicator below is
                        // drawn outside it, so it stays fixed while the scale turns.
                        canvas.rotate(rotation + initRotation, cp.x, cp.y)
                        scaleWheelDrawer.drawScaleWheel(
                            canvas, cp,
                            scaleRadius,
                            textRadius,
                            wheelColor = wheelColor,
                            scaleColor = scaleColor,
                            textColor = scaleColor,
                            textSize = 20F,
                            alpha = alpha
                        )
                    }

                    // With rLength 30, the 30-wide triangle is centered on cp.x and placed 10 px
                    // above the bottom of the circle.
                    val x = cp.x - rLength / 2f
                    val y = cp.y + radius - rLength / 3
                    canvas.withSave {
                        canvas.translate(x, y)

                        drawIndicator(
                            canvas,
                            rLength,
                            scaleColor,
                            alpha
                        )
                    }
                }
            }
        }


    }


    private fun drawIndicator(canvas: Canvas, length: Float, color: Int, alpha: Float) {
        setIndicatorWidth(length)
        val path = indicatorPath
        val paint = indicatorPaint
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = color
        // Maps alpha from the 0..1 range to 0..255; for example, 0.5 gives 127.
        paint.alpha = (alpha * 255).toInt()
        canvas.drawPath(path, paint)
    }


    private fun setIndicatorWidth(width: Float) {
        // The path is rebuilt only when the width changes; the initial 0 forces a build on the
        // first draw. For width 30, the base runs from (0,30) to (30,30) with the apex at (15,0).
        if (indicatorWidth != width) {
            indicatorPath.reset()
            indicatorPath.moveTo(0f, width)
            indicatorPath.lineTo(width, width)
            indicatorPath.lineTo(width / 2f, 0f)
            indicatorPath.close()
        }
        indicatorWidth = width
    }


    fun rollWheel(px: Float, py: Float, circleCenter: PointF): Float {
        val pointCur = PointF()
        // Applies the relative offset to the last recorded point.
        pointCur[prePointF.x + px] = prePointF.y + py
        return rollWheel(pointCur, circleCenter)
    }

    fun rollWheel(point: PointF, circleCenter: PointF): Float {
        if (!isWheelActive) return 0f

        val oldVector = PointF(prePointF.x, prePointF.y)
        oldVector.offset(-circleCenter.x, -circleCenter.y)

        val newVector = PointF(point.x, point.y)
        newVector.offset(-circleCenter.x, -circleCenter.y)

        val dotProduct = oldVector.x * newVector.x + oldVector.y * newVector.y
        val oldElength =
            sqrt((oldVector.x * oldVector.x + oldVector.y * oldVector.y).toDouble()).toFloat()
        val newElength =
            sqrt((newVector.x * newVector.x + newVector.y * newVector.y).toDouble()).toFloat()
        // If either vector has zero length, or rounding pushes this value just outside -1..1, the
        // acos below gives NaN.
        val cosAngle = dotProduct / (oldElength * newElength)

        val leftOrRight = detectDirection2(oldVector, newVector)

        Log.e("TAG", "rollWheel:prePointF :$prePointF   $point  $circleCenter")
        // The reference point moves even when the NaN or pause checks below discard this move, so
        // motion during the pause is dropped, not saved. The caller's PointF is kept by reference.
        prePointF = point

        // acos gives 0..π radians, so this unsigned angle is 0..180 degrees. Example: center
        // (0,0), previous point (100,0) and new point (0,100) give cos 0, a gap of 90, and a
        // positive cross product, so the result is +90.
        var gap = (acos(cosAngle.toDouble()).toFloat() * 180 / PI).toFloat()

        Log.e("TAG", "rollWheel:gap :$gap   $leftOrRight")


        if (gap.isNaN()) {
            return 0f
        }

        val time = System.currentTimeMillis()
        if (time - pauseTime <= 100) {
            return 0f
        }

        gap *= leftOrRight

        // While snapped, moves still rotate the wheel; they also add to extraGap until it passes 3
        // degrees and snapping is enabled again.
        if (isAdsorb) {
            extraGap += gap
            if (abs(extraGap) > 3f) {
                isAdsorb = false
                extraGap = 0f
            }
        } else {
            gap = adsorb(gap, rotation)
        }

        setRotation(rotation + gap)

        activeRotation += gap
        return gap
    }


    private fun adsorb(gap: Float, rotation: Float): Float {
        var gap = gap
        val range = 2f
        // Works on magnitudes, and the sign of the current rotation is restored at the end.
        val p = abs(rotation + gap)
        val max = 45
        val tt = (p / max).toInt() + 0
        val left = p % max

        // A snap happens when the target lies within 2 degrees of a multiple of 45. Example:
        // rotation 40 with gap 4 gives p 44 and left 44 (over 43), so gap becomes 45 - 40 = 5.
        // From -40 with gap -4 the result is -5.
        if (left < range || left > max - range) {
            isAdsorb = true
            VibrateUtils.vibrate(25)
            pauseTime = System.currentTimeMillis()
            if (left < range) {
                gap = tt * max - abs(rotation)
            } else {
                gap = (tt + 1) * max - abs(rotation)
            }
            if (rotation < 0) {
                gap = -gap
            }
        }
        return gap
    }


    /**
     * 将两点绕 current 反向旋转当前角度后，比较两点的 x 坐标判断方向
     *
     * @param p1      第一个点
     * @param p2      第二个点
     * @param current 旋转中心
     * @return p1 在 p2 右侧返回 -1，否则返回 1
     */
    private fun detectDirection(p1: PointF, p2: PointF, current: PointF): Float {
        val matrix = Matrix()
        matrix.postRotate(-rotation, current.x, current.y)
        val pts = floatArrayOf(p1.x, p1.y, p2.x, p2.y)
        matrix.mapPoints(pts)
        if (pts[0] > pts[2]) return -1f else return 1f
    }


    /**
     * 判断两个向量的顺逆时针
     *
     * @param before 之前的向量
     * @param after  之后的向量
     * @return 1为逆时针，-1为顺时针
     */
    private fun detectDirection2(before: PointF, after: PointF): Float {
        // A zero cross product, as for collinear vectors, falls through to -1.
        val result = (before.x * after.y - before.y * after.x)
        return if (result > 0) 1f else -1f
    }

}
