/*
 * Holds one alpha value and a paint that is created on first need, and applies that alpha around
 * draw calls. applyWithAlpha passes the caller's paint through at full alpha 255. It uses the
 * member paint when the caller gave none. Otherwise it scales the caller's paint alpha while the
 * block runs.
 */
package app.render.alpha

import android.graphics.Paint

/**
 * 让所有使用paint 的方法，都都支持设置alpha
 */
class AlphaPaintHelper(
) : AlphaDrawable {
    private var paint: Paint? = null
    private var alpha = 255

    override fun getAlpha(): Int {
        return alpha
    }

    fun createPaint(): Paint {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        paint.alpha = alpha
        this.paint = paint
        return paint
    }

    fun getPaint(): Paint {
        val paint = this.paint
        if (paint != null) {
            return paint
        }
        return createPaint()
    }

    inline fun applyWithAlpha(paint: Paint?, block: (paint: Paint?) -> Unit) {
        if (getAlpha() == 255) {
            block(paint)
        } else if (paint == null) {
            // 使用成员， 并设置alpha
            block(getPaint())
        } else {
            // 先设置alpha 执行完后再还原
            val raw = paint.alpha
            // 转换alpha
            paint.alpha = getAlpha() * raw / 255
            block(paint)
            // 还原
            paint.alpha = raw
        }

    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        // Updates an already created paint; a paint created later takes the value in createPaint.
        this.paint?.alpha = alpha
    }
}
