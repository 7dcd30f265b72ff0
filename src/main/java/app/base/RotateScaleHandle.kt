/*
 * Rotates and scales the watermark together from one drag. A press records the screen-space pivot,
 * the starting distance and angle of a reference point from it, and the window's scale and
 * rotation. Each move derives target absolute values from those and applies only their difference
 * from the window's current state, so the result depends only on the start state and the current
 * touch.
 */
package app.base

import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class RotateScaleHandle(
    x: Float, y: Float, publicData: WindowGroup.PublicData, window: WatermarkSticker,
) : CircleHandle(x, y, publicData, window) {

    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var startDistance = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f

    init {
        centerRectAt(bounds, window.width, window.height)
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        if (!super.hitTest(x, y)) return false
        if (canInteract()) return false
        return true
    }

    fun distance(x: Float, y: Float, x2: Float, y2: Float): Float {
        return sqrt((x - x2).pow(2f) + (y - y2).pow(2f))
    }

    fun angle(x: Float, y: Float, x2: Float, y2: Float): Float {
        return atan2(y - y2, x - x2)
    }

    override val handleType: Int
        get() = 3

    override fun onPressed(px: Float, py: Float) {
        // 锚点（水印中心，屏幕坐标）

        publicData.apply {
            points[0] = window.width / 2f
            points[1] = window.height / 2f
            window.matrix.mapPoints(points)
            pivotX = points[0]
            pivotY = points[1]
            lastX = px
            lastY = py

            // 记录起始状态
            startScale = window.scale()
            startRotation = window.rotation
            // 缩得很小时以手柄中心作为起点
            if (startScale < 0.5f) {
                points[0] = bounds.centerX()
                points[1] = bounds.centerY()
                window.matrix.mapPoints(points)
                lastX = points[0]
                lastY = points[1]
            }
            startDistance = distance(lastX, lastY, pivotX, pivotY)
            startAngle = angle(lastX, lastY, pivotX, pivotY)
        }

    }

    override fun onMoved(px: Float, py: Float) {
        // 当前拖动点
        val currDistance = distance(px, py, pivotX, pivotY)
        val currAngle = angle(px, py, pivotX, pivotY)

        // Example: start distance 100, current 150 and start scale 1 give a target of 1.5; if the
        // window is now at 1.2, deltaScale is 1.25.
        val scaleFactor = currDistance / startDistance * startScale
        val angleDelta =
            Math.toDegrees((currAngle - startAngle).toDouble())
                .toFloat() + startRotation

        val deltaScale = scaleFactor / window.scale()
        val deltaAngle = angleDelta - window.rotation
        // Both checks reject NaN and infinity; deltaScale becomes one of them when startDistance
        // is 0, that is, when the reference point sat on the pivot.
        if (abs(deltaAngle) <= Float.MAX_VALUE) {
            window.rotateBy(deltaAngle, pivotX, pivotY)
        }
        if (abs(deltaScale) <= Float.MAX_VALUE) {
            window.scaleBy(deltaScale, pivotX, pivotY, 0.04f, 5f)
        }
        window.invalidate()
    }

    override fun onReleased(x: Float, y: Float) {

    }

}
