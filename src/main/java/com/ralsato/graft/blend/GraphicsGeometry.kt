/*
 * Collects geometry helpers for touch and shape editing: distances and angles in degrees between
 * points, reads of rotation, scale and translation from an Android Matrix, a hit test against a
 * render layer, bounds of point pairs, and relabelling of sixteen-float handle arrays. Handle
 * arrays hold eight x/y pairs laid out by the PathVerb indices, and extractEndPoint picks one pair
 * using a code built from PathFlag bits. Every matrix read goes through getMatrixValue, which
 * copies the matrix into the shared values buffer, so a read is only valid until the next one.
 */
package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.IntRange
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Point, distance, angle and matrix helpers.
 */
object GraphicsGeometry {

  /**
   * Subtracts in Double so that large, close coordinates lose less precision before squaring.
   */
  fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    val a = x1.toDouble() - x2
    val b = y1.toDouble() - y2
    return sqrt(a * a + b * b).toFloat()
  }

  fun distanceTo(currX: Float, currY: Float, p2: PointF): Float =
    distance(currX, currY, p2.x, p2.y)

  fun distanceBetween(p1: PointF, p2: PointF): Float =
    distance(p1.x, p1.y, p2.x, p2.y)

  fun angleOf(x: Float, y: Float) = Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()

  /**
   * Gives the direction from the second point to the first, in degrees within -180 to 180; for
   * example, (1, 1) seen from (0, 0) is 45.
   */
  fun angleBetween(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.toDegrees(atan2(y1.toDouble() - y2, x1.toDouble() - x2)).toFloat()

  fun angleBetweenPoints(p1: PointF, p2: PointF): Float =
    angleBetween(p1.x, p1.y, p2.x, p2.y)


  /**
   * Returns the angle of prevDiff minus the angle of the vector from cpPoint to currPoint, in
   * degrees and not wrapped, so it lies between -360 and 360; prevDiff (1, 0) against a vector (0,
   * 1) gives 0 - 90 = -90.
   */
  fun angleBetweenControlPoints(cpPoint: PointF, currPoint: PointF, prevDiff: PointF): Float {
    val x1 = prevDiff.x
    val y1 = prevDiff.y
    val x2 = currPoint.x - cpPoint.x
    val y2 = currPoint.y - cpPoint.y

    var inner = atan2(y1.toDouble(), x1.toDouble()) - atan2(y2.toDouble(), x2.toDouble())

    inner = inner * 180 / PI

    return inner.toFloat()
  }

  /**
   * Copies into [outXY] the point of [points] that belongs to the given position code.
   */
  fun extractEndPoint(verb: Int, points: FloatArray, outXY: FloatArray) = when (verb) {
    // Each code is a sum of PathFlag bits naming a handle: TOP (2), with or without CENTER, reads
    // the TOP pair; TOP + LEFT (6) reads TOP_LEFT; BOTTOM + RIGHT (24) reads BOTTOM_RIGHT, and so
    // on, while any other code falls back to the top-left pair. points must hold all 16 entries.
    2, 3 -> {
      outXY[0] = points[10]
      outXY[1] = points[11]
    }
    4, 5 -> {
      outXY[0] = points[8]
      outXY[1] = points[9]
    }
    6 -> {
      outXY[0] = points[0]
      outXY[1] = points[1]
    }
    16, 17 -> {
      outXY[0] = points[14]
      outXY[1] = points[15]
    }
    20 -> {
      outXY[0] = points[6]
      outXY[1] = points[7]
    }
    24 -> {
      outXY[0] = points[4]
      outXY[1] = points[5]
    }
    8, 9 -> {
      outXY[0] = points[12]
      outXY[1] = points[13]
    }
    10 -> {
      outXY[0] = points[2]
      outXY[1] = points[3]
    }
    else -> {
      outXY[0] = points[0]
      outXY[1] = points[1]
    }
  }

  /**
   * Returns a new array with left and right swapped: top-left with top-right, bottom-right with
   * bottom-left and LEFT with RIGHT, while TOP and BOTTOM stay in place.
   */
  internal fun mirrorPoints(points: FloatArray): FloatArray =
    floatArrayOf(
      points[2], points[3], points[0],
      points[1], points[6], points[7],
      points[4], points[5], points[12], points[13],
      points[10], points[11], points[8], points[9],
      points[14], points[15]
    )

  /**
   * Returns a new array with top and bottom swapped: top-left with bottom-left, top-right with
   * bottom-right and TOP with BOTTOM, while LEFT and RIGHT stay in place.
   */
  internal fun flipPoints(points: FloatArray): FloatArray =
    floatArrayOf(
      points[6], points[7], points[4],
      points[5], points[2], points[3],
      points[0], points[1], points[8], points[9],
      points[14], points[15], points[12], points[13],
      points[10], points[11]
    )

  /**
   * Matrix Utils
   */
  fun getRotation(matrix: Matrix): Float =
    -(atan2(getMatrixValue(matrix, 1).toDouble(), getMatrixValue(matrix, 0).toDouble()) * 57.29577951308232).toFloat()

  /**
   * Takes the length of the first column (entries 0 and 3), which stays the x scale under
   * rotation: scale 2 rotated 90 degrees stores 0 and 2 and still yields 2.
   */
  fun getScaleX(matrix: Matrix): Float =
    sqrt((getMatrixValue(matrix, 0).toDouble().pow(2.0)) + (getMatrixValue(matrix, 3).toDouble().pow(2.0))).toFloat()

  fun getScalePoint(matrix: Matrix): PointF {
    val scale = PointF()
    scale.set(getScaleXMagnitude(matrix), getScaleYMagnitude(matrix))
    return scale
  }

  fun getScaleXMagnitude(matrix: Matrix): Float {
    return sqrt(getMatrixValue(matrix, 0).toDouble().pow(2.0) + getMatrixValue(matrix, 3).toDouble().pow(2.0)).toFloat()
  }

  /**
   * Uses the second column (entries 4 and 1), giving the y scale with rotation removed.
   */
  fun getScaleYMagnitude(matrix: Matrix): Float {
    return sqrt(getMatrixValue(matrix, 4).toDouble().pow(2.0) + getMatrixValue(matrix, 1).toDouble().pow(2.0)).toFloat()
  }

  fun getTranslation(matrix: Matrix): PointF = PointF(getMatrixValue(matrix, 2), getMatrixValue(matrix, 5))

  /**
   * Copies all nine entries into the shared values buffer and returns one of them; the next call
   * overwrites the buffer.
   */
  fun getMatrixValue(matrix: Matrix, @IntRange(from = 0, to = 9) at: Int): Float {
    val values = values
    matrix.getValues(values)
    return values[at]
  }

  /**
   * Tests each axis on its own and passes if either scaled coordinate is at most radius; for
   * example, currX 0.1 with scale 2 and width 100 gives 20, which is within a radius of 24.
   */
  fun isWithinBounds(currX: Float, currY: Float, matrix: Matrix, radius: Int, width: Int, height: Int): Boolean =
    currX * getScaleXMagnitude(matrix) * width <= radius ||
      currY * getScaleYMagnitude(matrix) * height <= radius

  fun isWithinRect(currX: Float, currY: Float, matrix: Matrix, scaleDetectorRadius: Int, rect: Rect): Boolean =
    isWithinBounds(currX, currY, matrix, scaleDetectorRadius, rect.width(), rect.height())

  /**
   * Uses the layer's layerMatrix2 and originalRect, with the touch padding truncated to an Int
   * radius.
   */
  fun isWithinRenderLayer(currX: Float, currY: Float, renderLayer: RenderLayer): Boolean =
    isWithinRect(currX, currY, renderLayer.delegate.layerMatrix2, com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate.getTouchPadding().toInt(), renderLayer.delegate.originalRect)

  /**
   * Sets [r] to the bounds of the x/y pairs in [array], each rounded to one decimal.
   */
  inline fun computeBounds(r: RectF, array: FloatArray) {
    // Starts inverted so that the first pair sets every side.
    r.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    // Walks the pairs by their y index; a trailing unpaired value is ignored.
    for (i in 1 until array.size step 2) {
      // Rounds to one decimal; for example, 3.16 becomes round(31.6) / 10 = 3.2.
      val x = Math.round(array[i - 1] * 10) / 10f
      val y = Math.round(array[i] * 10) / 10f
      r.left = r.left.coerceAtMost(x)
      r.top = r.top.coerceAtMost(y)
      r.right = r.right.coerceAtLeast(x)
      r.bottom = r.bottom.coerceAtLeast(y)
    }
    // For an empty array the sides stay infinite and inverted; sort swaps them, leaving left and
    // top at negative infinity and right and bottom at positive infinity.
    r.sort()
  }

  /**
   * Indices into the sixteen-float handle arrays, with each x at an even index and its y at the
   * following odd one.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class PathVerb {
    companion object {
      const val TOP_LEFT_X = 0
      const val TOP_LEFT_Y = 1
      const val TOP_RIGHT_X = 2
      const val TOP_RIGHT_Y = 3
      const val BOTTOM_RIGHT_X = 4
      const val BOTTOM_RIGHT_Y = 5
      const val BOTTOM_LEFT_X = 6
      const val BOTTOM_LEFT_Y = 7
      const val LEFT_X = 8
      const val LEFT_Y = 9
      const val TOP_X = 10
      const val TOP_Y = 11
      const val RIGHT_X = 12
      const val RIGHT_Y = 13
      const val BOTTOM_X = 14
      const val BOTTOM_Y = 15
    }
  }

  /**
   * Bits that are summed into the codes read by extractEndPoint.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class PathFlag {
    companion object {
      const val CENTER = 1
      const val TOP = 2
      const val LEFT = 4
      const val RIGHT = 8
      const val BOTTOM = 16
      const val OUTSIDE = 32
    }
  }

  /**
   * Scratch buffer for getMatrixValue, shared by every call.
   */
  @JvmField
  val values = FloatArray(9)
}
