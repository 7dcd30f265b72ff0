/*
 * Base for a canvas layer whose placement is rebuilt from separate rotation, scale and translation
 * fields on top of a base matrix. Callers change those fields through the rotate, scale and
 * translate methods, then call updateMatrix or getUpdatedMatrix to write them into matrix, which
 * subclasses draw with. A lazily built ImageTransform hit area answers contains and
 * getHitAreaRadius. setSize keeps that hit area and the bounds in step with the layer's pixel
 * size, and bitmap storage is left to subclasses through the abstract accessors.
 */
package app.crop.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

import com.ralsato.beautify.utils.ImageTransform

abstract class TransformableLayer {
    open var matrix: Matrix? = Matrix()
    var baseMatrix: Matrix? = Matrix()

    val defaultScale: PointF = PointF(1f, 1f)
    val fitScale: PointF = PointF(1f, 1f)
    val origin: PointF = PointF()
    val minScale: Float = 0.1f

    val scale: PointF = PointF(1f, 1f)
    val translation: PointF = PointF(0f,0f)

    var rotation: Float = 0f
    var initialRotation: Float = 0f

    open var hitArea: ImageTransform? = null
        get() {
            if (field == null) {
                matrix?.let { mat ->
                    field = ImageTransform(getWidth().toInt(), getHeight().toInt(), mat)
                }
            }
            return field
        }

    var bounds: RectF? = null
    open var viewSize: Point? = null
    var locked: Boolean = false

    open fun getWidth(): Float {
        // Falls back to 1 until setSize has set bounds.
        return bounds?.width() ?: 1f
    }

    open fun getHeight(): Float {
        return bounds?.height() ?: 1f
    }

    open fun contains(x: Float, y: Float): Boolean {
        return hitArea!!.containsPoint(x, y)
    }


    open fun getHitAreaRadius(): Float {
        return hitArea!!.scaleX
    }

    open fun updateMatrix() {
        val centerX = getWidth() / 2
        val centerY = getHeight() / 2

        // Order matters: rotation turns about the layer centre, scale then grows about (0, 0), and
        // translation comes last, so it is not multiplied by scale.
        matrix?.let { mat ->
            mat.reset()
            mat.set(baseMatrix)
            mat.postRotate(rotation, centerX, centerY)
            mat.postScale(scale.x, scale.y, 0f,  0f)
            mat.postTranslate(translation.x, translation.y)
        }
    }

    open fun invertMatrix(inverse: Matrix?): Boolean {
        return matrix!!.invert(inverse)
    }

    open fun getUpdatedMatrix(): Matrix? {
        updateMatrix()
        return matrix
    }

    open fun rotate(angle: Float) {
        rotation += angle
    }

    open fun scale(scale: Float) {
        this.scale.x *= scale
        this.scale.y *= scale

        // When x reaches minScale or falls below it, both axes snap to minScale; 0.2 times 0.4
        // gives 0.08, so both become 0.1.
        if (this.scale.x <= minScale) {
            this.scale.y = minScale
            this.scale.x = minScale
        }
    }

    open fun scaleNonUniform(scaleX: Float, scaleY: Float) {
        this.scale.x *= scaleX
        this.scale.y *= scaleY

        if (this.scale.x <= minScale) {
            this.scale.y = minScale
            this.scale.x = minScale
        }
    }

    open fun setTranslation(translationX: Float, translationY: Float) {
        translation.x = translationX
        translation.y = translationY
    }

    open fun translateBy(dx: Float, dy: Float) {
        translation.x += dx
        translation.y += dy
    }

    open fun reset() {
        rotation = 0f
        scale.set(1f, 1f)
        translation.set(0f, 0f)
        // Rebuilds matrix at once, leaving only baseMatrix in effect.
        updateMatrix()
    }

    open fun applyMatrix(newMatrix: Matrix) {
        matrix?.reset()
        matrix?.set(newMatrix)
    }

    open fun setScale(newScale: Float) {
        scale.x = newScale
        scale.y = newScale

        if (this.scale.x <= minScale) {
            this.scale.y = minScale
            this.scale.x = minScale
        }
    }

    open fun setSize(width: Int, height: Int) {
        // creates the hit area if it does not exist yet
        hitArea
        // Bounds are set after the hit area is read, so on a first call the hit area is built at
        // 1x1 and corrected just below.
        bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

        hitArea?.apply {
            this.width = width
            this.height = height
            invalidate()
        }
    }

    abstract fun draw(canvas: Canvas?, paint: Paint?)

    abstract fun getImageBitmap(): Bitmap
    abstract fun setImageBitmap(bitmap: Bitmap)
    abstract fun setWorkingBitmap(bitmap: Bitmap?)
    abstract fun setMask(bitmap: Bitmap)
    abstract fun getWorkingBitmap(): Bitmap
    abstract fun getMask(): Bitmap?
    abstract fun getCopyBitmap(): Bitmap
    abstract fun createBlankBitmap(): Bitmap
}
