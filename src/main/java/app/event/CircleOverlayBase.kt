/*
 * Provides an abstract circular overlay whose pinch gestures are clamped to the range minScale to
 * maxScale before being applied to its DetectorBounds transform. Touches go from onTouchEvent to a
 * MultiTouchDetector that is built on first use. Its listener reads currentScale(), picks a factor
 * that keeps the result inside the range, reports the new absolute scale to scaleCallback and then
 * calls scaleBy with that factor. draw passes the inherited matrix to the subclass's onDraw and
 * returns this.
 */
package app.event

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent

import app.callback.DetectorBounds
import app.callback.MultiTouchDetector

import com.ralsato.common_ui.utils.ObservableMatrix

abstract class CircleOverlayBase(
    width: Int,
    height: Int,
    scaleCallback: (Float) -> Unit
) : DetectorBounds(width, height) {

    val minScale = 0.8f
    val maxScale = 2.5f


    /**
     * Built lazily on the first onTouchEvent call, capturing the constructor's scaleCallback.
     */
    private val touchHelper by lazy {
        createTouchHelper(scaleCallback)
    }


    private fun createTouchHelper(scaleCallback: (Float) -> Unit): MultiTouchDetector {
        return MultiTouchDetector().apply {
            listener = object : MultiTouchDetector.RectBoundsListener(this@CircleOverlayBase) {
                override fun onScale(
                    event: MotionEvent,
                    scale: Float,
                    px: Float,
                    py: Float
                ) {
                    // A pinch that would push past a limit is clamped to that limit rather than
                    // ignored.
                    val currentScale = currentScale()
                    // Once a limit is reached, further pinches in the same direction return early,
                    // so scaleCallback is not called again with the same value.
                    if (currentScale >= maxScale && scale >= 1.0f) {
                        return
                    }
                    if (currentScale <= minScale && scale <= 1.0f) {
                        return
                    }

                    // Example: currentScale 2.0 and pinch 1.5 give 3.0, which is above 2.5, so the
                    // callback gets 2.5 and scaleBy receives 2.5/2.0 = 1.25.
                    val newScale = currentScale * scale
                    if (newScale <= maxScale && newScale >= minScale) {
                        scaleCallback(newScale)
                        scaleBy(scale, scale)
                    } else if (newScale >= maxScale) {
                        scaleCallback(maxScale)
                        scaleBy(
                            maxScale / currentScale,
                            maxScale / currentScale
                        )
                    } else {
                        scaleCallback(minScale)
                        scaleBy(
                            minScale / currentScale,
                            minScale / currentScale
                        )
                    }
                }
            }
        }
    }

    /**
     * Treats (tx, ty) as a target position and turns it into a delta from currentX()/currentY().
     * For example, a current x of 10 and a tx of 30 translate by 20.
     */
    fun panBy(tx: Float, ty: Float) {
        translateBy(tx - currentX(), ty - currentY())
    }

    fun onTouchEvent(event: MotionEvent) {
        touchHelper.onTouchEvent(event)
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

    abstract fun onDraw(
        canvas: Canvas,
        matrix: ObservableMatrix,
        paint: Paint,
        scale: Float,
        dashed: Boolean,
        erase: Boolean = false
    )
}
