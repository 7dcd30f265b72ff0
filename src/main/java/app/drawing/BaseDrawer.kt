/*
 * Turns single-finger touch events into a stroke, rectangle or oval held in one Path, then passes
 * the finished Path to a subclass through drawShape. onTouch drives the gesture: ACTION_DOWN calls
 * startShape, each ACTION_MOVE past the touch slop calls updateShape, and ACTION_UP calls
 * finishShape, whose base version ends in apply() and so clears the path and point list. draw
 * paints the path while it is being built, or a dot at the last touch when idle. The paint, path,
 * tempRect and start and last points are reused and changed in place across the gesture, so calls
 * must arrive in down, move, up order.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import java.util.LinkedList
import kotlin.math.abs

/**
 * T is the bounds type given to onTouch and the event type given to draw; this class only passes
 * it through and never reads it.
 */
abstract class BaseDrawer<T> : DrawHandler<T> {

    /**
     * True from the first ACTION_MOVE until ACTION_UP; while it is true, draw never shows the idle
     * dot.
     */
    var drawing = false

    // 0: free stroke closed back to its start, 1: rectangle, 2: oval, 3: open stroke
    var shapeMode = 0
    /**
     * Smallest move on either axis, in MotionEvent coordinates, that counts. From (10,10), a move
     * to (13,12) is dropped and a move to (14,10) is accepted.
     */
    val touchSlop: Float = 4f

    /**
     * Copied into paint.color only on the first move of a gesture and on ACTION_UP, so a new value
     * shows once the next stroke starts moving.
     */
    open var activeColor = Color.argb(100, 255, 0, 0)
    var strokeWidth = 6

    /**
     * Shared by draw and drawShape. updateStrokeWidth and ACTION_DOWN keep its width at twice
     * strokeWidth, so strokeWidth 6 gives a 12-pixel line.
     */
    var paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@BaseDrawer.strokeWidth * 2f
        color = Color.argb(100, 255, 0, 0)
    }

    /**
     * Holds only the current gesture; startShape and reset() clear it, so drawShape is the one
     * place to keep its result.
     */
    var path = Path()

    /**
     * Anchor from ACTION_DOWN: the fixed corner for rectangles and ovals and the point a mode-0
     * stroke closes back to.
     */
    var startPoint = PointF(0f, 0f)
    /**
     * Last accepted touch. The slop is measured from it, it is the control point of each quadTo,
     * and draw places the idle dot here.
     */
    var lastPoint = PointF(0f, 0f)
    /**
     * Scratch bounds, rewritten on every rectangle or oval update before addRect or addOval reads
     * them.
     */
    val tempRect: RectF by lazy { RectF() }

    /**
     * Points accepted during a gesture: the DOWN point, each move that updated the shape, and the
     * UP point only when finishShape returns true. reset() clears them.
     */
    var points = LinkedList<PointF>()
    var showDot = true

    /**
     * Called by undo with the list that remains after the last point is removed.
     */
    abstract fun onPointsUpdated(points: List<PointF>)
    abstract fun drawShape(path: Path, paint: Paint)

    override fun apply() {
        // Order matters: drawShape must get the path before reset() empties it and the point list.
        drawShape(path, paint)
        reset()
    }

    override fun reset() {
        path.reset()
        points.clear()
    }

    /**
     * A repeated or non-positive width such as 0 or -3 changes nothing; otherwise paint gets the
     * doubled width at once.
     */
    override fun updateStrokeWidth(width: Int) {
        if (strokeWidth != width && width > 0) {
            strokeWidth = width
            paint.strokeWidth = width * 2f
        }
    }

    // The size bars' callers hand the brush size here; handlers whose mode is a shape override it.
    override fun setMode(draw: Int) = updateStrokeWidth(draw)

    /**
     * Returns true only when a non-empty path was drawn. With round caps the dot is a disc of the
     * paint's width at lastPoint, which is (0,0) before the first touch.
     */
    override fun draw(canvas: Canvas, event: T): Boolean {
        if (!path.isEmpty) {
            canvas.drawPath(path, paint)
            return true
        } else if (!drawing && showDot) {
            canvas.drawPoint(lastPoint.x, lastPoint.y, paint)
        }
        return false
    }

    override fun hasPath() = !path.isEmpty

    open fun hasPoints() = !points.isEmpty()

    override fun onTouch(event: MotionEvent, viewBounds: T): Boolean {
        //当前坐标
        val x = event.x
        val y = event.y
        // Any other action returns false and leaves path, points and drawing unchanged, so a
        // partial path stays until the next DOWN resets it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (shapeMode == 0 ||
                    shapeMode == 3
                ) {
                    paint.style = Paint.Style.STROKE
                } else {
                    paint.style = Paint.Style.FILL
                }
                paint.strokeWidth = strokeWidth * 2f
                lastPoint.x = x
                startPoint.x = x
                lastPoint.y = y
                startPoint.y = y
                // The DOWN point is recorded only if startShape accepts it, and the base version
                // always does.
                if (startShape(x, y)) {
                    points.add(PointF(x, y))
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // The color switches on the first MOVE, even when that move is below the slop.
                if (!drawing) {
                    drawing = true
                    paint.color = activeColor
                }
                val dx = (abs(x - lastPoint.x))
                val dy = (abs(y - lastPoint.y))
                // updateShape repeats this test against the same lastPoint, so both give the same
                // answer.
                if (dx >= touchSlop || dy >= touchSlop) {
                    val updated = updateShape(event.x, event.y)
                    lastPoint.x = x
                    lastPoint.y = y
                    if (updated)
                        points.add(PointF(x, y))
                }
            }

            MotionEvent.ACTION_UP -> {
                // finishShape has already run apply(), so if an override returns true, the UP
                // point goes into the newly cleared list.
                if (finishShape(event.x, event.y))
                    points.add(PointF(x, y))
                drawing = false
                paint.color = activeColor
            }

            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Strokes begin with moveTo, while a rectangle or oval begins as a zero-size shape at the
     * touch. Any other mode leaves the path empty, and the result is always true.
     */
    open fun startShape(x: Float, y: Float): Boolean {
        path.reset()
        when (shapeMode) {
            0, 3 -> {
                paint.style = Paint.Style.STROKE
                path.moveTo(x, y)
            }

            1 -> {
                paint.style = Paint.Style.FILL
                tempRect.set(x, y, x, y)
                path.reset()
                path.addRect(tempRect, Path.Direction.CW)
            }

            2 -> {
                paint.style = Paint.Style.FILL
                tempRect.set(x, y, x, y)
                path.reset()
                path.addOval(tempRect, Path.Direction.CW)
            }
        }
        return true
    }

    /**
     * Returns false and changes nothing when the move is under touchSlop on both axes.
     */
    open fun updateShape(x: Float, y: Float): Boolean {
        val dx = (abs(x - lastPoint.x))
        val dy = (abs(y - lastPoint.y))
        if (dx >= touchSlop || dy >= touchSlop) {
            when (shapeMode) {
                0, 3 -> {
                    // Smoothing: the old point is the control point and the midpoint is the end.
                    // From last (10,10) to new (20,30), the curve ends at (15,20), where the next
                    // segment starts.
                    path.quadTo(lastPoint.x, lastPoint.y, (x + lastPoint.x) / 2, (y + lastPoint.y) / 2)
                    lastPoint.x = x
                    lastPoint.y = y
                }

                1, 2 -> {

                    // Orders the box so left<=right and top<=bottom in any drag direction. Start
                    // (100,100) with the finger at (60,140) gives left 60, right 100, top 100,
                    // bottom 140.
                    if (x < startPoint.x) {
                        tempRect.left = x
                        tempRect.right = startPoint.x
                    } else {
                        tempRect.left = startPoint.x
                        tempRect.right = x
                    }
                    if (y < startPoint.y) {
                        tempRect.top = y
                        tempRect.bottom = startPoint.y
                    } else {
                        tempRect.top = startPoint.y
                        tempRect.bottom = y
                    }
                    // The shape is rebuilt on every move, so the path holds only the current
                    // rectangle or oval.
                    path.reset()
                    if (shapeMode == 1) {
                        path.addRect(tempRect, Path.Direction.CW)
                        lastPoint.x = x
                        lastPoint.y = y
                    } else {
                        path.addOval(tempRect, Path.Direction.CW)
                        lastPoint.x = x
                        lastPoint.y = y
                    }
                }

                else -> {
                    // Any other mode only tracks the finger: the path stays as it is, yet the move
                    // is still reported as an update.
                    lastPoint.x = x
                    lastPoint.y = y
                }
            }
            return true
        }
        return false
    }

    /**
     * Ends the shape at the UP position and always calls apply(). The base version returns false,
     * so onTouch adds no UP point.
     */
    open fun finishShape(x: Float, y: Float): Boolean {
        when (shapeMode) {
            0 -> {
                // Closes the stroke with straight lines to the last accepted point and then back
                // to startPoint; the UP position itself is not used.
                path.lineTo(lastPoint.x, lastPoint.y)
                path.lineTo(startPoint.x, startPoint.y)
            }

            3 -> {
                // Ends with a curve from the last midpoint to the exact UP position.
                path.quadTo(lastPoint.x, lastPoint.y, x, y)
            }

            1, 2 -> {
                // Same box ordering as updateShape, so a DOWN then UP with no accepted move still
                // gives the box the two touches span.
                if (x < startPoint.x) {
                    tempRect.left = x
                    tempRect.right = startPoint.x
                } else {
                    tempRect.left = startPoint.x
                    tempRect.right = x
                }
                if (y < startPoint.y) {
                    tempRect.top = y
                    tempRect.bottom = startPoint.y
                } else {
                    tempRect.top = startPoint.y
                    tempRect.bottom = y
                }
                path.reset()
                if (shapeMode == 1) {
                    path.addRect(tempRect, Path.Direction.CW)
                } else {
                    path.addOval(tempRect, Path.Direction.CW)
                }
            }
        }

        apply()

        return false
    }

    /**
     * Returns false when there is nothing to remove. In the base flow apply() clears points on
     * each UP, so only points of the gesture still in progress can be removed.
     */
    open fun undo(): Boolean {
        return if (points.isEmpty()) {
            false
        } else {
            points.removeLast()
            onPointsUpdated(points)
            true
        }
    }
}
