/*
 * Holds a mutable axis-aligned float rectangle plus a rotation angle. Center, width, height and
 * emptiness are computed on each read, and the setters copy values from a RectF or from another
 * FloatRect.
 */
package com.ralsato.graft.blend.delegate.utils

import android.graphics.Matrix
import android.graphics.RectF

class FloatRect(
        var left: Float = 0f,
        var top: Float = 0f,
        var right: Float = 0f,
        var bottom: Float = 0f,
        var angle: Float = 0f
) {

    constructor(left: Float, top: Float, right: Float, bottom: Float) : this(left, top, right, bottom, 0f)

    /**
     * Empty when the width or height is zero or negative; for example left 5 and right 5 counts as
     * empty.
     */
    val isEmpty: Boolean get() = left >= right || top >= bottom

    val centerX: Float get() = (left + right) / 2f
    val centerY: Float get() = (top + bottom) / 2f
    val width: Float get() = right - left
    val height: Float get() = bottom - top

    operator fun set(left: Float, top: Float, right: Float, bottom: Float, angle: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        this.angle = angle
    }

    /**
     * Copying from a RectF sets the angle to 0, because RectF has no angle.
     */
    fun setRect(rectF: RectF) {
        setRectWithAngle(rectF, 0f)
    }

    fun setRectWithAngle(rectF: RectF, angle: Float) {
        set(rectF.left, rectF.top, rectF.right, rectF.bottom, angle)
    }

    fun set(rectF: FloatRect) {
        set(rectF.left, rectF.top, rectF.right, rectF.bottom, rectF.angle)
    }

    fun transform(matrix: Matrix) {
        val dst = FloatRect()

        transformInto(matrix, dst)
        set(dst)

    }

    fun transformInto(matrix: Matrix, dst: FloatRect) {
        // 暂未实现
    }

    /**
     * The angle is dropped from the RectF result.
     */
    fun toRectF(): RectF {
        return RectF(left, top, right, bottom)
    }
}
