package app.bitmap

import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.roundToInt

/**
 * 矩形缩放工具类
 * 用于对 Rect 和 RectF 按中心点进行缩放
 */
object RectScaleUtils {

    /** Scales every coordinate about the origin, e.g. a rect in mask pixels to source pixels. */
    fun scale(rect: Rect, scale: Float) {
        rect.set((rect.left * scale).toInt(), (rect.top * scale).toInt(), (rect.right * scale).toInt(), (rect.bottom * scale).toInt())
    }

    /**
     * 按中心点对 Rect 进行等比例缩放
     * @receiver 要缩放的矩形
     * @param scale 缩放比例（>1 放大，<1 缩小）
     */
    fun Rect.scaleRect(scale: Float) {
        // Uses the same factor on both axes.
        scaleRectFromCenter(scale, scale)
    }

    /**
     * 按中心点对 Rect 进行分别缩放（X和Y方向不同比例）
     * @receiver 要缩放的矩形
     * @param scaleX X方向缩放比例
     * @param scaleY Y方向缩放比例
     */
    fun Rect.scaleRectFromCenter(scaleX: Float, scaleY: Float) {
        // The integer center is floored, so odd widths shift the result. For 0..3 scaled by 2, the
        // center is 1, giving -2..4 rather than -1.5..4.5.
        val centerX = this.centerX()
        val centerY = this.centerY()

        // 计算新的宽高
        val newWidth = (this.width() * scaleX)
        val newHeight = (this.height() * scaleY)

        // 从中心点向两边扩展/收缩
        val left = (centerX - newWidth / 2f).roundToInt()
        // roundToInt rounds halves upward: -0.5 becomes 0 and 4.5 becomes 5, so 0..5 at scale 1
        // stays 0..5.
        val top = (centerY - newHeight / 2f).roundToInt()
        val right = (centerX + newWidth / 2f).roundToInt()
        val bottom = (centerY + newHeight / 2f).roundToInt()

        // The receiver is modified in place; nothing new is returned.
        this.set(left, top, right, bottom)
    }

    /**
     * 按中心点对 RectF 进行等比例缩放
     * @receiver 要缩放的矩形
     * @param scale 缩放比例（>1 放大，<1 缩小）
     */
    fun RectF.scaleRectF(scale: Float) {
        scaleRectFFromCenter(scale, scale)
    }

    /**
     * 按中心点对 RectF 进行分别缩放（X和Y方向不同比例）
     * @receiver 要缩放的矩形
     * @param scaleX X方向缩放比例
     * @param scaleY Y方向缩放比例
     */
    fun RectF.scaleRectFFromCenter(scaleX: Float, scaleY: Float) {
        // The center stays a float and nothing is rounded, so the center is kept exactly.
        val centerX = this.centerX()
        val centerY = this.centerY()

        // 计算新的宽高
        val newWidth = this.width() * scaleX
        val newHeight = this.height() * scaleY

        // 从中心点向两边扩展/收缩
        val left = centerX - newWidth / 2f
        val top = centerY - newHeight / 2f
        val right = centerX + newWidth / 2f
        val bottom = centerY + newHeight / 2f

        this.set(left, top, right, bottom)
    }
}
