/*
 * A bitmap drawn through a transform matrix, with an axis-aligned bounds rectangle recomputed from
 * the content size. translate, scale and rotate change the matrix and then call updateBounds;
 * replaceContent and clear reset the matrix. getBounds, getCorners and getMatrixCopy return
 * objects the layer reuses, so callers copy what they keep.
 */
package app.image.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.ralsato.graft.blend.MatrixUtils

open class ImageLayer(
    _content: Bitmap,
) {
    /**
     * Public and mutable; changing it directly leaves bounds stale until updateBounds runs.
     */
    val matrix: Matrix = Matrix()
    val tempRect: Rect = Rect()
    private var corners: FloatArray = FloatArray(8)
    internal val bounds: RectF = RectF()
    private val tempBounds: RectF = RectF()
    private val tempMatrix = Matrix()
    var content: Bitmap = _content

    init { updateBounds() }

    /**
     * The reset drops all earlier translations, scales and rotations.
     */
    open fun replaceContent(newContent: Bitmap) {
        content = newContent
        matrix.reset()
        updateBounds()
    }

    fun fillCorners(rect: Rect, out: FloatArray) {
        out[0] = rect.left.toFloat();  out[1] = rect.top.toFloat()
        out[2] = rect.right.toFloat(); out[3] = rect.top.toFloat()
        out[4] = rect.right.toFloat(); out[5] = rect.bottom.toFloat()
        out[6] = rect.left.toFloat();  out[7] = rect.bottom.toFloat()
    }

    open fun draw(canvas: Canvas, canvasPaint: Paint) {
        canvas.drawBitmap(content, matrix, canvasPaint)
    }
    val scaledHeight: Float
        get() = content.height * MatrixUtils.getScaleY(matrix)
    val scaledWidth : Float
        get() = content.width  * MatrixUtils.getScaleX(matrix)
    val bitmap: Bitmap get() = content
    val width : Int get() = content.width
    val height: Int get() = content.height
    fun getBounds(): RectF {
        tempBounds.set(bounds)
        return tempBounds
    }

    // Corner points of the unmapped content rectangle, clockwise from the top left.
    fun getCorners(): FloatArray {
        val rect = tempRect.apply { set(0, 0, width, height) }
        fillCorners(rect, corners)
        return corners
    }


    fun getMatrixCopy(): Matrix {
        tempMatrix.set(matrix)
        return tempMatrix
    }

    /** The shape tools' names: the unmapped corners and the matrix. */
    val cornerPoints: FloatArray get() = getCorners()
    val transform: Matrix get() = matrix

    fun resetMatrix() { matrix.reset() }

    /** The shape fill's reset: the layer goes back to untransformed. */
    open fun clear() {
        resetMatrix()
        updateBounds()
    }
    fun translate(x: Float, y: Float, postConcat: Boolean = true) {
        // With postConcat the step applies after the current transform, in canvas coordinates;
        // otherwise it applies before it, in content coordinates.
        if (postConcat) matrix.postTranslate(x, y) else matrix.preTranslate(x, y)
        updateBounds()
    }
    fun scale(sx: Float, sy: Float, cx: Float = 0f, cy: Float = 0f, postConcat: Boolean = true) {
        if (postConcat) matrix.postScale(sx,sy,cx,cy) else matrix.preScale(sx,sy,cx,cy)
        updateBounds()
    }

    fun rotate(angle: Float, cx: Float = 0f, cy: Float = 0f, postConcat: Boolean = true) {
        if (postConcat) matrix.postRotate(angle, cx, cy) else matrix.preRotate(angle, cx, cy)
        updateBounds()
    }

    /**
     * mapRect yields the box around the mapped corners: a 100x50 content rotated 90 degrees about
     * the origin gives (-50, 0, 0, 100).
     */
    fun updateBounds() { bounds.set(0f,0f,width.toFloat(),height.toFloat()); matrix.mapRect(bounds) }
    /**
     * After this call, getCorners overwrites the given array and returns it.
     */
    fun setCorners(newCorners: FloatArray) {
        corners = newCorners
    }
}
