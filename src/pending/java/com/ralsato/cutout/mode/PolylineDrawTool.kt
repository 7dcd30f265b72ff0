package com.ralsato.cutout.mode

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import app.drawing.BaseDrawer
import app.render.BaseCutoutLayer

class PolylineDrawTool(val pathCallback: (Path, Paint) -> Unit) : BaseDrawer<BaseCutoutLayer>() {
    override fun onPointsUpdated(endPoints: List<PointF>) {
        // Fewer than 2 points cannot form a line, so both the points and the path are discarded.
        if (endPoints.size < 2) {
            (endPoints as MutableList<PointF>).clear()
            path.reset()
            return
        }
        // The path is rebuilt from scratch. The first point's moveTo replaces the one to the old
        // startPoint, which is kept in lastPoint.
        path.reset()
        path.moveTo(startPoint.x, startPoint.y)
        lastPoint.set(startPoint)
        val iterator = endPoints.iterator()
        iterator.next().also {
            startPoint.set(it)
            path.moveTo(it.x, it.y)
        }
        while (iterator.hasNext()) {
            iterator.next().also {
                path.lineTo(it.x, it.y)
            }
        }
    }

    val anchorPoint = PointF()
    override fun startShape(x: Float, y: Float): Boolean {
        paint.style = Paint.Style.STROKE
        // A new polyline can start only on an empty path. Later touches return false and extend
        // the current polyline.
        if (path.isEmpty) {
            anchorPoint.x = x
            anchorPoint.y = y
            path.moveTo(x, y)
            return true
        }
        return false
    }


    override fun hasPoints(): Boolean {
        // Needs at least 3 points.
        return points.size > 2
    }

    /** Closes the polyline back to its first vertex and hands it on; false with fewer than 3 points. */
    fun closePolygon(): Boolean {
        if (!hasPoints()) return false
        path.close()
        apply()
        return true
    }

    override fun updateShape(x: Float, y: Float): Boolean {
        // Dragging never changes the shape. Vertices are added only when a touch finishes.
        return false
    }

    override fun drawShape(path: Path, paint: Paint) {
        pathCallback(path, paint)
    }

    override fun draw(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
        if (!path.isEmpty) {
            canvas.drawPath(path, paint)
        }
        if (drawing) {
            // Draws a temporary line from the last vertex to the touch point while touching.
            canvas.drawLine(anchorPoint.x, anchorPoint.y, lastPoint.x, lastPoint.y, paint)
        }
        return true
    }

    override fun finishShape(x: Float, y: Float): Boolean {
        // Ignores x and y. lastPoint becomes the new vertex and the anchor for the next
        // segment.
        anchorPoint.set(lastPoint)
        path.lineTo(lastPoint.x,lastPoint.y)
        return true
    }
}
