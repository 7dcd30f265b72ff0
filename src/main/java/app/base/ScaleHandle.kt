/*
 * Scales the watermark uniformly by dragging: a press fixes the sticker centre in screen
 * coordinates as the pivot, and each move post-scales window.matrix by the ratio of the touch
 * point's current to previous distance from it.
 */
package app.base

import com.ralsato.photoedit.controller.watermark.window.WatermarkSticker
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class ScaleHandle(
    x: Float, y: Float, publicData: WindowGroup.PublicData, window: WatermarkSticker,
) : CircleHandle(x, y, publicData, window) {

    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    init {
        centerRectAt(bounds, window.width, window.height)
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
        }
    }

    override fun onMoved(px: Float, py: Float) {
        // 上一个点距离
        val distance1 = distance(lastX, lastY, pivotX, pivotY)

        // 当前触摸点距离
        val distance2 = distance(px, py, pivotX, pivotY)

        // Ratios chain, so over a whole drag the total factor is final distance over initial
        // distance; e.g. 80 to 100 px gives 1.25.
        val deltaScale = distance2 / distance1
        // A zero previous distance gives infinity or NaN, and a zero current distance gives 0,
        // which would collapse the matrix; both are skipped, though the last point is still
        // updated.
        if (deltaScale.isFinite() && deltaScale > 0f) {
            window.matrix.postScale(
                deltaScale,
                deltaScale,
                pivotX,
                pivotY,
            )
            window.invalidate()
        }

        // 更新上一个点
        lastX = px
        lastY = py
    }

    override fun onReleased(x: Float, y: Float) {

    }

}
