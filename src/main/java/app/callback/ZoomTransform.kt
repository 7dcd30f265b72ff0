package app.callback

import android.graphics.Matrix
import android.graphics.PointF

/**
 * The pan-and-zoom transform of a viewer: a [DetectorRect] of the view's size whose matrix the
 * gestures move; [update] runs from [updateIfDirty] once the matrix or the size has changed.
 */
open class ZoomTransform(width: Int, height: Int, matrix: Matrix) : DetectorRect(width, height, matrix) {
    private val seen = Matrix().apply { setScale(0f, 0f) }
    private var dirty = true

    /** The scale at the last [updateLimits]; sliding back never goes below it. */
    var baseScale = 1f
        private set

    val translationX: Float get() = translateX()
    val translationY: Float get() = translateY()
    val scale: Float @JvmName("scaleValue") get() = getScale()

    fun setTranslationX(x: Float) = postTranslate(x - translationX, 0f)

    fun setTranslationY(y: Float) = postTranslate(0f, y - translationY)

    fun setMatrix(matrix: Matrix) = this.matrix.set(matrix)

    /** A new size restarts the placement: ImageZoomController.layoutImage fits the unmoved rect (its reset and refreshes lay out alike). */
    fun setViewSize(width: Int, height: Int) {
        matrix.reset()
        setSize(width, height)
        dirty = true
    }

    fun postScale(sx: Float, sy: Float, px: Float, py: Float) {
        matrix.postScale(sx, sy, px, py)
    }

    fun postTranslate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
    }

    fun updateLimits() {
        baseScale = getScale()
        dirty = true
    }

    fun getPoint(index: Int, out: PointF) = getCornerInto(index, out)

    fun updateTransform() {
        dirty = true
        updateIfDirty()
    }

    fun updateIfDirty() {
        if (!dirty && matrix == seen) return
        dirty = false
        seen.set(matrix)
        update()
    }
}
