/*
 * Builds a shape's outline in the inherited path as a gesture goes on and hands it to drawShape
 * when the gesture ends. startShape picks the paint style and seeds the path for the current
 * shapeMode. updateShape grows a rectangle or oval as the box between the start point and the
 * touch, or extends a free path with a smoothed curve. finishShape draws the result, and
 * onPointsUpdated rebuilds a free path from a whole point list at once.
 */
package app.drawing

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

abstract class PathShape<out T> : BaseDrawer<@UnsafeVariance T>() {

    override fun onPointsUpdated(endPoints: List<PointF>) {
        // Fewer than two points leaves the current path as it is.
        if (endPoints.size >= 2) {
            path.reset()
            path.moveTo(startPoint.x, startPoint.y)
            val iterator = endPoints.iterator()
            var prev = iterator.next()
            path.moveTo(prev.x, prev.y)
            while (iterator.hasNext()) {
                val current = iterator.next()
                // Each segment curves toward the midpoint of two neighbouring points, with the
                // earlier point as control. Points (0,0) then (10,20) give a curve ending at
                // (5,10), which rounds the corners of the raw polyline.
                path.quadTo(
                    prev.x, prev.y,
                    (current.x + prev.x) / 2, (current.y + prev.y) / 2
                )
                prev = current
            }
        }
    }

    // mode 1 draws a rectangle, 2 an oval, 0 and 3 a free path; other modes draw nothing
    override fun startShape(x: Float, y: Float): Boolean {
        path.reset()
        when (shapeMode) {
            1 -> {
                paint.style = Paint.Style.FILL
                // The rectangle starts empty at the touch point, and updateShape widens it.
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

            0, 3 -> {
                paint.style = Paint.Style.STROKE
                path.moveTo(x, y)
            }
        }
        return true
    }

    override fun updateShape(left: Float, top: Float): Boolean {
        when (shapeMode) {
            1, 2 -> {
                // Ordering the edges keeps the box valid when dragging left or up: a start x of
                // 100 and a touch x of 40 give left 40 and right 100.
                if (left < startPoint.x) {
                    tempRect.left = left
                    tempRect.right = startPoint.x
                } else {
                    tempRect.left = startPoint.x
                    tempRect.right = left
                }
                if (top < startPoint.y) {
                    tempRect.top = top
                    tempRect.bottom = startPoint.y
                } else {
                    tempRect.top = startPoint.y
                    tempRect.bottom = top
                }
                path.reset()
                if (shapeMode == 1) {
                    path.addRect(tempRect, Path.Direction.CW)
                } else {
                    path.addOval(tempRect, Path.Direction.CW)
                }
                return true
            }

            0, 3 -> {
                // A free path gets the same midpoint smoothing as in onPointsUpdated, from
                // lastPoint toward the new touch.
                path.quadTo(
                    lastPoint.x, lastPoint.y,
                    (left + lastPoint.x) / 2, (top + lastPoint.y) / 2
                )
            }
        }
        return true
    }

    override fun finishShape(x: Float, y: Float):Boolean {
        drawShape(path, paint)
        return false
    }

}
