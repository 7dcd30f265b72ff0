package app.magnifier.path

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import app.drawable.proxy.DrawProxy

/**
 * A touch overlay that turns one finger's events into a path: a press begins it ([onTouchBegin]:
 * [addSegment] as the first segment, then [moveTo]), each move extends it ([onDrawTouch]:
 * [extendTo]) and the release ends it ([onTouchUp], [onTouchEnd]: [onFinish]). The stroke is also
 * kept in [path2] (another path may be given with [setPath]); [touchPoint] holds the last point.
 */
abstract class BaseTouchOverlay {
    val touchPoint = PointF()
    var path2: Path = Path()
        private set
    private val previous = PointF()

    open val strokeWidth: Float get() = 0f

    /** Whether anything is drawn; overlays answer by this property or by [hasContent]. */
    open val hasContent: Boolean get() = !path2.isEmpty

    open fun hasContent(): Boolean = hasContent

    @JvmName("setTouchPath")
    fun setPath(path: Path) {
        path2 = path
    }

    abstract fun onStart()
    abstract fun onFinish()
    abstract fun moveTo(pointF: PointF, isNew: Boolean)
    abstract fun extendTo(previousPoint: PointF, currentPoint: PointF)
    abstract fun drawPath(canvas: Canvas, matrix: Matrix, drawProxy: DrawProxy?)
    abstract fun addSegment(previousPoint: PointF, currentPoint: PointF, pointSmooth: Boolean, first: Boolean)
    abstract fun clear()

    /** One event at (x, y) in the overlay's coordinates. */
    open fun onTouchEvent(event: MotionEvent, x: Float, y: Float, isFirstPoint: Boolean, brushChanged: Boolean) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(event)
                onStart()
                onTouchBegin(x, y, isFirstPoint)
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(event)
                onDrawTouch(x, y, isFirstPoint, brushChanged)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchUp(x, y)
                onTouchEnd()
            }
        }
    }

    open fun onTouchDown(event: MotionEvent) {}

    open fun onTouchMove(event: MotionEvent) {}

    /** A second finger lifted (the gesture goes on with the first). */
    open fun onPointerUp(event: MotionEvent) {}

    open fun onTouchBegin(x: Float, y: Float, isFirstPoint: Boolean) {
        touchPoint.set(x, y)
        previous.set(x, y)
        path2.moveTo(x, y)
        addSegment(previous, touchPoint, false, true)
        moveTo(PointF(x, y), isFirstPoint)
    }

    open fun onDrawTouch(x: Float, y: Float, isFirstPoint: Boolean, brushChanged: Boolean) {
        val current = PointF(x, y)
        extendTo(previous, current)
        path2.lineTo(x, y)
        previous.set(current)
        touchPoint.set(x, y)
    }

    open fun onTouchUp(x: Float, y: Float) {
        touchPoint.set(x, y)
    }

    open fun onTouchEnd() {
        onFinish()
    }

    open fun release() {
        clear()
    }
}
