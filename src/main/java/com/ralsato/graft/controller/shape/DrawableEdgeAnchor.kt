/*
 * Draws one drawable handle beside a layer's rectangle and tests touches against it. draw
 * concatenates the contact matrix so the handle is laid out in the layer's own coordinates. It
 * then picks a side or a corner from mode, the delegate's rotation angle and its flip flags, and
 * gets the rectangle from sideBounds or cornerBounds. That rectangle is stored on the drawable,
 * and hitTest maps it back through the contact matrix, so hit testing reflects the most recent
 * draw. The caller fills in bounds before either call.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIconDelegate

/**
 * mode selects the layout: 8 and 16 place the handle beside an edge, 32 places it on a corner, and
 * any other value stretches the drawable from the origin to the bottom-right of bounds.
 */
class DrawableEdgeAnchor(
    var drawable: Drawable?,
    var mode: Int,
    var delegate: BitmapLayerDelegate
) {
    /**
     * Handle edge length in screen pixels; draw divides it by the matrix scale so the handle keeps
     * this size on screen at any zoom.
     */
    var handleSize = LayerIconDelegate.defaultSize
    var handleOffset = LayerIconDelegate.defaultSize

    /**
     * The layer's rectangle in its local, untransformed coordinates; every handle position is
     * measured from it.
     */
    val bounds = Rect()
    val matrix = Matrix()

    /**
     * @param contactMatrix The object's contact matrix
     */
    fun draw(canvas: Canvas, contactMatrix: Matrix) {
        // Without a drawable nothing is drawn and the canvas is left untouched.
        drawable ?: return

        // Saved here and restored at the end, so the concatenated contact matrix does not leak
        // into later drawing on the same canvas.
        canvas.save()
        canvas.concat(contactMatrix)

        // These defaults only survive for modes other than 8, 16 and 32.
        var l = 0
        var t = 0
        var r = bounds.right
        var b = bounds.bottom
        // Dividing by the scale undoes the zoom. For example, handleSize 60 at scale 2 gives size
        // 30 in local units, which is 60 pixels once the matrix is applied.
        val size = (handleSize / MatrixUtils.getScaleXMagnitude(contactMatrix)).toInt()
        val itemSize = MatrixUtils.getScaleXMagnitude(contactMatrix)

        val result: IntArray
        when (mode) {
            // side handle, picked by rotation and flip
            8 -> {
                // The 80-pixel screen gap is also converted to local units; at scale 2 it becomes
                // 40. With bounds 0,0,200,100 the right side (8) gives 240,35,270,65.
                val gap = (80 / itemSize).toInt()
                // Exact float comparisons: only angles of exactly 90, 180 or 270 get special
                // handling, and every other angle, including 0, falls to the last branch.
                if (delegate.computeRotationHandleAngle() == 90f) {
                    result = if (delegate.isFlipVertical) {
                        sideBounds(16, size, gap)
                    } else {
                        sideBounds(2, size, gap)
                    }
                } else if (delegate.computeRotationHandleAngle() == 180f) {
                    result = if (delegate.isFlipHorizontal) {
                        sideBounds(8, size, gap)
                    } else {
                        sideBounds(4, size, gap)
                    }
                } else if (delegate.computeRotationHandleAngle() == 270f) {
                    result = if (delegate.isFlipVertical) {
                        sideBounds(2, size, gap)
                    } else {
                        sideBounds(16, size, gap)
                    }
                } else {
                    // Unrotated case: right side (8), or left (4) when flipped horizontally.
                    result = if (delegate.isFlipHorizontal) {
                        sideBounds(4, size, gap)
                    } else {
                        sideBounds(8, size, gap)
                    }
                }

                l = result[0]
                t = result[1]
                r = result[2]
                b = result[3]
            }
            // side handle, picked by rotation and flip
            16 -> {
                // This mode uses a 100-pixel screen gap, so it sits farther out than mode 8.
                val gap = (100 / itemSize).toInt()
                if (delegate.computeRotationHandleAngle() == 90f) {
                    result = if (delegate.isFlipHorizontal) {
                        sideBounds(4, size, gap)
                    } else {
                        sideBounds(8, size, gap)
                    }
                } else if (delegate.computeRotationHandleAngle() == 180f) {
                    result = if (delegate.isFlipVertical) {
                        sideBounds(16, size, gap)
                    } else {
                        sideBounds(2, size, gap)
                    }
                } else if (delegate.computeRotationHandleAngle() == 270f) {
                    result = if (delegate.isFlipHorizontal) {
                        sideBounds(8, size, gap)
                    } else {
                        sideBounds(4, size, gap)
                    }
                } else {
                    // Unrotated case: bottom side (16), or top (2) when flipped vertically.
                    result = if (delegate.isFlipVertical) {
                        sideBounds(2, size, gap)
                    } else {
                        sideBounds(16, size, gap)
                    }
                }
                l = result[0]
                t = result[1]
                r = result[2]
                b = result[3]
            }

            // corner handle, picked by rotation and flip
            32 -> {
                // Both flips are checked before either single flip, so the combined case is not
                // captured by a single-flip branch.
                if (delegate.computeRotationHandleAngle() == 90f) {
                    if (delegate.isFlipHorizontal && delegate.isFlipVertical) {
                        result = cornerBounds(4, size)
                    } else if (delegate.isFlipHorizontal) {
                        result = cornerBounds(2, size)
                    } else if (delegate.isFlipVertical) {
                        result = cornerBounds(16, size)
                    } else {
                        result = cornerBounds(8, size)
                    }
                } else if (delegate.computeRotationHandleAngle() == 180f) {
                    if (delegate.isFlipHorizontal && delegate.isFlipVertical) {
                        result = cornerBounds(16, size)
                    } else if (delegate.isFlipHorizontal) {
                        result = cornerBounds(8, size)
                    } else if (delegate.isFlipVertical) {
                        result = cornerBounds(4, size)
                    } else {
                        result = cornerBounds(2, size)
                    }
                } else if (delegate.computeRotationHandleAngle() == 270f) {
                    if (delegate.isFlipHorizontal && delegate.isFlipVertical) {
                        result = cornerBounds(8, size)
                    } else if (delegate.isFlipHorizontal) {
                        result = cornerBounds(16, size)
                    } else if (delegate.isFlipVertical) {
                        result = cornerBounds(2, size)
                    } else {
                        result = cornerBounds(4, size)
                    }
                } else {
                    // Unrotated case: bottom-right (16) by default, bottom-left (4) for a
                    // horizontal flip, top-right (8) for a vertical flip and top-left (2) for
                    // both.
                    if (delegate.isFlipHorizontal && delegate.isFlipVertical) {
                        result = cornerBounds(2, size)
                    } else if (delegate.isFlipHorizontal) {
                        result = cornerBounds(4, size)
                    } else if (delegate.isFlipVertical) {
                        result = cornerBounds(8, size)
                    } else {
                        result = cornerBounds(16, size)
                    }
                }

                l = result[0]
                t = result[1]
                r = result[2]
                b = result[3]
            }
        }

        // The bounds set here are what hitTest later reads.
        drawable!!.setBounds(l, t, r, b)
        drawable!!.draw(canvas)
        canvas.restore()
    }

    /**
     * Returns left, top, right, bottom of a square of edge size centred on a corner: 2 top-left, 4
     * bottom-left, 8 top-right, 16 bottom-right.
     */
    fun cornerBounds(corner: Int, size: Int): IntArray {
        var l: Int
        var t: Int
        var r: Int
        var b: Int
        when (corner) {
            2 -> {
                l = bounds.left - size / 2
                t = bounds.top - size / 2
                r = bounds.left + size / 2
                b = bounds.top + size / 2
            }
            4 -> {
                l = bounds.left - size / 2
                // The bottom edge is taken from bounds.height() here and in case 16, so it equals
                // bounds.bottom only when bounds.top is 0; the right edge in cases 8 and 16
                // likewise uses width().
                t = bounds.height() - size / 2
                r = bounds.left + size / 2
                b = bounds.height() + size / 2
            }
            8 -> {
                l = bounds.width() - size / 2
                t = bounds.top - size / 2
                r = bounds.width() + size / 2
                b = bounds.top + size / 2
            }
            16 -> {
                l = bounds.width() - size / 2
                t = bounds.height() - size / 2
                r = bounds.width() + size / 2
                b = bounds.height() + size / 2
            }
            else -> {
                // An unknown code yields an empty rectangle at the origin, so nothing visible is
                // drawn.
                l = 0
                t = 0
                r = 0
                b = 0
            }
        }
        return intArrayOf(l, t, r, b)
    }

    /**
     * Returns a square of edge size centred along one side and pushed outward by gap: 2 above, 4
     * left, 8 right, 16 below.
     */
    fun sideBounds(side: Int, size: Int, gap: Int): IntArray {
        var l: Int
        var t: Int
        var r: Int
        var b: Int
        when (side) {
            2 -> {
                l = bounds.centerX() - size / 2
                // The square ends gap units above the top edge; case 4 mirrors this to the left of
                // the left edge.
                t = bounds.top - size - gap
                r = bounds.centerX() + size / 2
                b = bounds.top - gap
            }
            4 -> {
                l = bounds.left - gap - size
                t = bounds.centerY() - size / 2
                r = bounds.left - gap
                b = bounds.centerY() + size / 2
            }
            8 -> {
                l = bounds.right + gap
                t = bounds.centerY() - size / 2
                r = bounds.right + gap + size
                b = bounds.centerY() + size / 2
            }
            16 -> {
                l = bounds.centerX() - size / 2
                t = bounds.bottom + gap
                r = bounds.centerX() + size / 2
                b = bounds.bottom + size + gap
            }
            else -> {
                // An unknown code yields an empty rectangle at the origin.
                l = 0
                t = 0
                b = 0
                r = 0
            }
        }
        return intArrayOf(l, t, r, b)
    }

    /**
     * x and y are in screen coordinates. Before any draw the drawable's bounds are empty, so the
     * test returns false.
     */
    fun hitTest(x: Int, y: Int, contactMatrix: Matrix):Boolean {
        drawable ?: return false
        drawable!!.bounds?: return false

        val rect = RectF()
        // The drawable's bounds are in local coordinates, so they are mapped through the same
        // contact matrix used in draw. Under rotation mapRect gives the axis-aligned box around
        // the handle, which can be slightly larger than the handle itself.
        contactMatrix.mapRect(rect, RectF(drawable!!.bounds))
        return rect.contains(x.toFloat(), y.toFloat())
    }
}
