/*
 * Rotates the watermark by dragging: a press fixes the sticker centre in screen coordinates as the
 * pivot, and each move post-rotates window.matrix by the angle swept around that pivot since the
 * previous touch point.
 */
package app.base

import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class RotateHandle(
    x: Float, y: Float, publicData: WindowGroup.PublicData, window: WatermarkSticker,
) : CircleHandle(x, y, publicData, window) {
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    init {
        // Passes the local point (0, window.height), the sticker's bottom-left corner in its own
        // coordinates, to centerRectAt.
        centerRectAt(bounds, 0f, window.height)
    }

    private fun distance(x: Float, y: Float, x2: Float, y2: Float): Float {
        return sqrt((x - x2).pow(2f) + (y - y2).pow(2f))
    }

    private fun angle(x: Float, y: Float, x2: Float, y2: Float): Float {
        return atan2(y - y2, x - x2)
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        if (!super.hitTest(x, y)) return false
        if (canInteract()) return false
        return true
    }

    override val handleType: Int
        get() = 2

    override fun onPressed(px: Float, py: Float) {
        // 锚点（水印中心，屏幕坐标）

        publicData.apply {
            // publicData.points is a shared scratch array; mapPoints overwrites it in place with
            // the centre mapped to screen space.
            points[0] = window.width / 2f
            points[1] = window.height / 2f
            window.matrix.mapPoints(points)

            pivotX = points[0]
            pivotY = points[1]

            lastX = px
            lastY = py
        }
    }

    override fun onMoved(px: Float, py: Float) {
        // 上一个点角度
        val angle1 = angle(lastX, lastY, pivotX, pivotY)

        // 当前触摸点角度
        val angle2 = angle(px, py, pivotX, pivotY)

        // Example: a last point 100px right of the pivot (0 rad) and a current point 100px below
        // it (π/2) give +90°; crossing the ±π seam, 179° to -179° gives -358°, the same turn as
        // +2°.
        val deltaAngle = Math.toDegrees((angle2 - angle1).toDouble()).toFloat()

        window.matrix.postRotate(
            deltaAngle,
            pivotX,
            pivotY,
        )
        window.invalidate()

        // 更新上一个点
        lastX = px
        lastY = py
    }

    override fun onReleased(x: Float, y: Float) {

    }

}
