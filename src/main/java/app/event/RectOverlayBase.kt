/*
 * Provides an abstract rectangular overlay that drives its DetectorBounds transform from touch
 * input. Events pass from onTouchEvent to a lazily built MultiTouchDetector. Drags translate the
 * overlay directly. A rotation is applied and then undone if any checked corner lands inside
 * viewRect. A pinch is applied only when the accumulated scale field stays within minScale to
 * maxScale, and is rejected outright otherwise. draw passes the inherited matrix to the subclass's
 * onDraw.
 */
package app.event

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import app.callback.DetectorBounds
import app.callback.MultiTouchDetector

import com.ralsato.common_ui.utils.ObservableMatrix

abstract class RectOverlayBase(
    width: Int,
    height: Int,
    viewRectF: RectF,
    scaleCallback: (Float) -> Unit
) :
    DetectorBounds(width, height) {

    private var panOffset: Float = 0f

    private var viewRect: RectF = viewRectF
    /**
     * The rectangle spans the middle half of the width, using integer division, across the view's
     * full vertical extent. A width of 100 gives -25 to 25, and a width of 10 gives -2 to 2.
     */
    private var centerRect: RectF = RectF(
        (-width / 4).toFloat(),
        viewRect.top,
        (width / 4).toFloat(),
        viewRect.bottom
    )
    private val touchMatrix = Matrix()
    /**
     * These are the corner indices passed to fillCornerPoint, and this is the order in which they
     * are tested.
     */
    private val cornerIndices = arrayOf(2, 0, 3, 1)

    /**
     * When check is true the corner is tested against centerRect, otherwise against viewRect.
     * touchPoint is reused as scratch space on every test.
     */
    private fun hitTestCorner(x: Int, check: Boolean): Boolean {
        fillCornerPoint(x, touchPoint)
        if (check) {
            return centerRect.contains(touchPoint.x, touchPoint.y)
        }
        return viewRect.contains(touchPoint.x, touchPoint.y)
    }

    private val touchPoint = PointF()
    var scale = 1f
    val minScale = 0.8f
    val maxScale = 2.5f

    /**
     * Stops at the first corner that hits and returns false, so the result is true only when none
     * of the four corners falls inside the chosen rectangle.
     */
    private fun areCornersOutside(check: Boolean): Boolean {
        for (i in cornerIndices) {
            if (hitTestCorner(i, check)) {
                return false
            }
        }
        return true
    }


    private fun createTouchHelper(scaleCallback: (Float) -> Unit): MultiTouchDetector {
        return MultiTouchDetector().apply {
            listener = object : MultiTouchDetector.RectBoundsListener(this@RectOverlayBase) {
                override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
                    // dx and dy are applied as two separate single-axis translations.
                    this@RectOverlayBase.translateBy(dx, 0f)
                    this@RectOverlayBase.translateBy(0f, dy)
                }

                override fun onRotate(
                    event: MotionEvent,
                    dAngle: Float,
                    px: Float,
                    py: Float
                ) {
                    // Saves the matrix before rotating so that a rejected rotation can be undone
                    // exactly.
                    touchMatrix.set(this@RectOverlayBase.matrix)
                    rotateBy(dAngle, px, py)
                    // If any corner ends up inside viewRect, the saved matrix is restored and
                    // revertTouch is called. Otherwise the angle is added to panOffset.
                    if (!areCornersOutside(false)) {
                        this@RectOverlayBase.matrix.set(touchMatrix)
                        this@RectOverlayBase.revertTouch()
                    } else {
                        panOffset += dAngle
                    }
                }

                override fun onScale(
                    event: MotionEvent,
                    scale: Float,
                    px: Float,
                    py: Float
                ) {
                    // Uses this class's own scale field rather than a value read back from the
                    // transform. At scale 2.4, a pinch of 1.1 gives 2.64 and is dropped with no
                    // callback, while a pinch of 1.04 gives 2.496 and is applied.
                    val d = this@RectOverlayBase.scale * scale
                    if (!(d <= maxScale && d >= minScale)) {
                        return
                    }
                    // The same factor is applied to x and then to y in two calls, after which the
                    // stored scale and the callback are updated.
                    this@RectOverlayBase.scaleBy(scale, 1f)
                    this@RectOverlayBase.scaleBy(1f, scale)
                    this@RectOverlayBase.scale = d
                    scaleCallback(this@RectOverlayBase.scale)
                }

            }
        }
    }

    private val touchHelper by lazy {
        createTouchHelper(scaleCallback)
    }

    /**
     * Converts the absolute target (tx, ty) into a delta from currentX()/currentY().
     */
    fun panBy(tx: Float, ty: Float) {
        translateBy(tx - currentX(), ty - currentY())
    }

    fun draw(
        canvas: Canvas,
        paint: Paint,
        scale: Float,
        dashed: Boolean,
        erase: Boolean = false
    ): DetectorBounds {
        onDraw(canvas, matrix, paint, scale, dashed, erase)
        return this
    }

    fun onTouchEvent(event: MotionEvent) {
        touchHelper.onTouchEvent(event)
    }

    /**
     * Runs the action immediately on the calling thread.
     */
    fun runAction(action: () -> Unit) {
        action()
    }

    abstract fun onDraw(
        canvas: Canvas,
        matrix: ObservableMatrix,
        paint: Paint,
        scale: Float,
        dashed: Boolean,
        erase: Boolean = false
    )
}
