/*
 * Geometry helpers for an editable quad stored as a flat float array: 8 values hold four corners
 * in the order rectToPoints writes them (left-top, right-top, right-bottom, left-bottom), and 16
 * values add the left, top, right and bottom edge midpoints. Functions build, offset, mirror and
 * bound these arrays and pick handle anchors or edge endpoints by index. Other functions give
 * distances, angles in degrees and the projection of a point onto a line; projection wrappers all
 * reach computePerpendicularFoot, most of them through projectPointOnLine and computeSlope. The
 * only shared state is two scratch Vector instances that computeCornerPoint overwrites on every
 * call.
 */
package animation2

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.Size
import com.ralsato.graft.blend.MatrixHelpers
import com.ralsato.graft.blend.RenderLayer
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object GeometryHelper {


    /**
     * Euclidean distance, with the differences squared in double precision before the result is
     * narrowed back to Float.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return Math.sqrt(
            (x1.toDouble() - x2) * (x1.toDouble() - x2) + (y1.toDouble() - y2) * (y1.toDouble() - y2)
        ).toFloat()
    }

    /**
     * Writes into outXY the point reached by going from (x1,y1) to (x2,y2) and then a further
     * [length] in the same direction; e.g. (0,0)->(3,4) with length 5 gives B=(3,4) and C=(6,8).
     * Overwrites the shared vectors A and B. When both points coincide, A.x is 0 and A.y is not
     * positive, so the result is (x1, y1 - length).
     */
    fun computeCornerPoint(x1: Float, y1: Float, x2: Float, y2: Float, length: Float, @Size(min = 2) outXY: FloatArray) {
        getVectorA().setFromPoints(x1, y1, x2, y2)
        // A vertical direction is handled without atan2 so B points straight up or down by the
        // sign of A.y.
        if (getVectorA().x == 0f) {
            if (getVectorA().y > 0f) {
                getVectorB().setXY(0f, length)
            } else {
                getVectorB().setXY(0f, -length)
            }
        } else {
            // Any other direction: B is [length] along A's angle, so A + B extends the segment
            // past its end point.
            val arcTan2 = Math.atan2(getVectorA().y.toDouble(), getVectorA().x.toDouble()).toFloat()
            val xOfB = length * cos(arcTan2).toFloat()
            val yOfB = length * sin(arcTan2).toFloat()
            getVectorB().setXY(xOfB, yOfB)
        }
        val xOfC = getVectorA().x + getVectorB().x + x1
        val yOfC = getVectorA().y + getVectorB().y + y1

        outXY[0] = xOfC
        outXY[1] = yOfC
    }

    fun distanceFromPoint(x1: Float, y1: Float, point2: PointF): Float {
        val x2 = point2.x
        val y2 = point2.y
        return distance(x1, y1, x2, y2)
    }


    /**
     * @return true for above line
     * */
    fun isPointAboveLine(pointX: Float, pointY: Float, lineX1: Float, lineY1: Float, lineX2: Float, lineY2: Float): Boolean {
        val k = if (lineX1 == lineX2) Float.NaN else (lineY1 - lineY2) / (lineX1 - lineX2)
        val middleX = average(lineX1, lineX2)
        val middleY = average(lineY1, lineY2)
        return if (k.isNaN()) {
            middleX > pointX
        } else if (k == 0f) {
            middleY > pointY
        } else {
            // Equivalent to pointY < k * (pointX - lineX1) + lineY1; e.g. line (0,0)-(2,2) has
            // k=1, so point (1,0) gives 1 > 0 and is above.
            k * pointX - pointY + lineY1 - k * lineX1 > 0f
        }
    }

    fun distanceBetweenPoints(point1: PointF, point2: PointF): Float {
        return distance(point1.x, point1.y, point2.x, point2.y)
    }

    /**
     * Does nothing when outRect is null or shorter than 8. Any length from 8 gets the corners;
     * only a length of exactly 16 also gets the midpoints.
     */
    fun rectToPoints(outRect: FloatArray?, rect: Rect) {
        val l = rect.left.toFloat()
        val t = rect.top.toFloat()
        val r = rect.right.toFloat()
        val b = rect.bottom.toFloat()
        if (outRect == null || outRect.size < QUAD_LENGTH) {
            return
        }
        outRect[0] = l
        outRect[1] = t
        outRect[2] = r
        outRect[3] = t
        outRect[4] = r
        outRect[5] = b
        outRect[6] = l
        outRect[7] = b
        // Midpoints in order: left edge (l, mid y), top edge (mid x, t), right edge (r, mid y),
        // bottom edge (mid x, b).
        if (outRect.size == GeometryHelper.QUAD_LENGTH + GeometryHelper.QUAD_LENGTH) {
            outRect[8] = l
            outRect[9] = (t + b) / 2f
            outRect[10] = (l + r) / 2f
            outRect[11] = t
            outRect[12] = r
            outRect[13] = (t + b) / 2f
            outRect[14] = (l + r) / 2f
            outRect[15] = b
        }
    }

    /**
     * The first two arguments become the line's point and k1 its slope; the foot of scrOut on that
     * line is written into dstOut.
     */
    fun computePerpendicularFootPoints(k: Float, b: Float, inverseScale: Boolean, k1: Double, scrOut: PointF, dstOut: PointF) {
        computePerpendicularFoot(k, b, inverseScale, k1, scrOut.x, scrOut.y, dstOut)
    }

    /**
     * Direction of the vector (x, y) from the origin, in degrees from -180 to 180.
     */
    fun angleOf(x: Float, y: Float): Float {
        return Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()
    }

    /**
     * Direction of the vector from point 2 to point 1, in degrees.
     */
    fun angleBetween(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return Math.toDegrees(atan2(y1.toDouble() - y2, x1.toDouble() - x2)).toFloat()
    }

    /**
     * Swaps corner and edge-midpoint pairs in place: [x] mirrors left and right, [y] mirrors top and bottom.
     * */
    fun flipMatrixValues(targetMatrixValues: FloatArray, x: Boolean, y: Boolean) {
        // Needs at least 16 values. Horizontal flip: left-top with right-top, right-bottom with
        // left-bottom, and left midpoint with right midpoint; the top and bottom midpoints stay
        // put.
        if (x) {
            var temp = targetMatrixValues[0]
            var temp1 = targetMatrixValues[1]
            targetMatrixValues[0] = targetMatrixValues[2]
            targetMatrixValues[1] = targetMatrixValues[3]
            targetMatrixValues[2] = temp
            targetMatrixValues[3] = temp1

            temp = targetMatrixValues[4]
            temp1 = targetMatrixValues[5]
            targetMatrixValues[4] = targetMatrixValues[6]
            targetMatrixValues[5] = targetMatrixValues[7]
            targetMatrixValues[6] = temp
            targetMatrixValues[7] = temp1

            temp = targetMatrixValues[8]
            temp1 = targetMatrixValues[9]
            targetMatrixValues[8] = targetMatrixValues[12]
            targetMatrixValues[9] = targetMatrixValues[13]
            targetMatrixValues[12] = temp
            targetMatrixValues[13] = temp1
        }
        // Vertical flip: left-top with left-bottom, right-top with right-bottom, and top midpoint
        // with bottom midpoint. When both flags are set, this runs after the horizontal swap.
        if (y) {
            var temp = targetMatrixValues[0]
            var temp1 = targetMatrixValues[1]
            targetMatrixValues[0] = targetMatrixValues[6]
            targetMatrixValues[1] = targetMatrixValues[7]
            targetMatrixValues[6] = temp
            targetMatrixValues[7] = temp1

            temp = targetMatrixValues[2]
            temp1 = targetMatrixValues[3]
            targetMatrixValues[2] = targetMatrixValues[4]
            targetMatrixValues[3] = targetMatrixValues[5]
            targetMatrixValues[4] = temp
            targetMatrixValues[5] = temp1


            temp = targetMatrixValues[10]
            temp1 = targetMatrixValues[11]
            targetMatrixValues[10] = targetMatrixValues[14]
            targetMatrixValues[11] = targetMatrixValues[15]
            targetMatrixValues[14] = temp
            targetMatrixValues[15] = temp1

        }
    }

    fun angleAtVertex(midX: Float, midY: Float, x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Angle of ray mid->p1 minus angle of ray mid->p2, in degrees, not normalized, so it lies
        // between -360 and 360; e.g. mid (0,0), p1 (0,1), p2 (1,0) gives 90.
        val angle = (180 * (atan2((y1 - midY).toDouble(), (x1 - midX).toDouble()) - atan2((y2 - midY).toDouble(), (x2 - midX).toDouble())) / Math.PI).toFloat()
        return angle
    }

    fun offsetPoints(srcPoints: FloatArray, dstPoints: FloatArray, offsetX: Float, offsetY: Float) {
        // Runs only when both arrays have the same length of at least 8; otherwise dstPoints is
        // left untouched.
        if (srcPoints.size == dstPoints.size && srcPoints.size >= QUAD_LENGTH) {
            // Each corner moves outward by the offsets, so positive offsets grow the quad; e.g.
            // offset 10 moves left-top (0,0) to (-10,-10).
            dstPoints[0] = srcPoints[0] - offsetX
            dstPoints[1] = srcPoints[1] - offsetY
            dstPoints[2] = srcPoints[2] + offsetX
            dstPoints[3] = srcPoints[3] - offsetY
            dstPoints[4] = srcPoints[4] + offsetX
            dstPoints[5] = srcPoints[5] + offsetY
            dstPoints[6] = srcPoints[6] - offsetX
            dstPoints[7] = srcPoints[7] + offsetY
            // Midpoints move only across their own edge: the left and right ones in x, the top and
            // bottom ones in y.
            if (srcPoints.size == QUAD_LENGTH + QUAD_LENGTH) {
                dstPoints[8] = srcPoints[8] - offsetX
                dstPoints[9] = srcPoints[9]
                dstPoints[10] = srcPoints[10]
                dstPoints[11] = srcPoints[11] - offsetY
                dstPoints[12] = srcPoints[12] + offsetX
                dstPoints[13] = srcPoints[13]
                dstPoints[14] = srcPoints[14]
                dstPoints[15] = srcPoints[15] + offsetY
            }
        }
    }


    /**
     * Same angle difference as angleAtVertex, with the vertex given as a PointF.
     */
    fun angleAtControlPoint(cpPoint: PointF, x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val cpX = cpPoint.x
        val cpY = cpPoint.y
        val p1ArcTan = atan2((y1 - cpY).toDouble(), (x1 - cpX).toDouble())
        val p2ArcTan = atan2((y2 - cpY).toDouble(), (x2 - cpX).toDouble())
        val angle = (180 * (p1ArcTan - p2ArcTan) / Math.PI).toFloat()
        return angle
    }

    fun angleBetweenPoints(point1: PointF, point2: PointF): Float {
        return angleBetween(point1.x, point1.y, point2.x, point2.y)
    }

    /**
     * Signed turn in degrees from the ray cp->curr to the ray cp->pre: angle of pre minus angle of
     * curr, not normalized.
     */
    fun angleOfTurn(cpPoint: PointF, currPoint: PointF, prePoint: PointF): Float {
        val secX = prePoint.x
        val secY = prePoint.y
        val originX = cpPoint.x
        val originY = cpPoint.y
        val currX = currPoint.x
        val currY = currPoint.y
        val vec2X = secX - originX
        val vec2Y = secY - originY
        val vec1X = currX - originX
        val vec1Y = currY - originY
        var deltaAngle = ((180 * (atan2(vec2Y.toDouble(), vec2X.toDouble()) - atan2(vec1Y.toDouble(), vec1X.toDouble()))) / Math.PI).toFloat()
        return deltaAngle
    }

    /**
     * prevDiff is already a vector and is used as is; only currPoint is taken relative to cpPoint.
     */
    fun angleOfDiff(cpPoint: PointF, currPoint: PointF, prevDiff: PointF): Float {
        val vec1X = prevDiff.x
        val vec1Y = prevDiff.y
        val vec2X = currPoint.x - cpPoint.x
        val vec2Y = currPoint.y - cpPoint.y
        val deltaAngle = ((180 * (atan2(vec1Y.toDouble(), vec1X.toDouble()) - atan2(vec2Y.toDouble(), vec2X.toDouble()))) / Math.PI).toFloat()
        return deltaAngle
    }

    /**
     * Resets matrix, then shifts by half the size difference and scales by the smaller of the
     * bitmap/view ratios about the view center. E.g. bitmap 200x100 in view 100x100 gives scale
     * min(2,1)=1 and a shift of (50,0). A zero view size yields an infinite or NaN float ratio,
     * not an exception.
     */
    fun setFitMatrix(matrix: Matrix, bitmapWidth: Int, bitmapHeight: Int, vw: Int, vh: Int) {
        val vwf = vw.toFloat()
        val vhf = vh.toFloat()
        val a1 = bitmapWidth / vwf
        val a2 = bitmapHeight / vhf
        val scale = Math.min(a1, a2)
        matrix.reset()
        matrix.postTranslate((bitmapWidth - vw) / 2f, (bitmapHeight - vh) / 2f)
        matrix.postScale(scale, scale, vwf / 2f, vhf / 2f)
    }

    fun fitsLayerWithinBounds(ratioX: Float, ratioY: Float, renderLayer: RenderLayer): Boolean {
        // delegate is dereferenced with !!, so a layer without a delegate throws
        // NullPointerException.
        val matrix = renderLayer.delegate!!.getLayerMatrix2()
        val bounds = renderLayer.delegate!!.getMinSize()
        val rect = renderLayer.delegate!!.getOriginalRect()
        return fitsWithinRect(ratioX, ratioY, matrix, bounds, rect)
    }

    fun fitsWithinRect(ratioX: Float, ratioY: Float, matrix: Matrix, bounds: Int, rect: Rect): Boolean {
        return fitsWithinBounds(ratioX, ratioY, matrix, bounds, rect.width(), rect.height())
    }

    /**
     * True when either scaled dimension is at most [bounds]; both must exceed it for false. E.g.
     * ratio 1, scale 2, raw 100x30 and bounds 80 give 200 and 60, so the result is true.
     */
    fun fitsWithinBounds(ratioX: Float, ratioY: Float, matrix: Matrix, bounds: Int, rawWidth: Int, rawHeight: Int): Boolean {
        val newWidth = ratioX * MatrixHelpers.getScaleX(matrix) * rawWidth
        val newHeight = ratioY * MatrixHelpers.getScaleY(matrix) * rawHeight
        return newWidth <= bounds || newHeight <= bounds
    }

    /**
     * Sets [r] to the bounds of the x,y pairs in [array], each rounded to one decimal.
     * */
    fun computeBoundingRect(r: RectF, array: FloatArray) {

        // Starts inverted so the first pair sets every edge. Pairs are read from index 1 in steps
        // of 2, so a trailing odd value is ignored.
        r.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
        var i = 1
        while (i < array.size) {
            var x = array[i - 1]
            var y = array[i]
            x = Math.round(x * 10f) / 10f
            y = Math.round(y * 10f) / 10f
            r.left = x.coerceAtMost(r.left)
            r.top = y.coerceAtMost(r.top)
            r.right = x.coerceAtLeast(r.right)
            r.bottom = y.coerceAtLeast(r.bottom)

            i += 2
        }
        // With an empty array the edges stay infinite and inverted; sort() swaps them into
        // left/top -infinity and right/bottom +infinity.
        r.sort()
    }

    /**
     * Returns a new 16-value array in the same layout as flipMatrixValues with x set, leaving
     * [points] unchanged; it needs at least 16 values.
     */
    fun mirrorPointsHorizontal(points: FloatArray): FloatArray {
        return floatArrayOf(
            //top left to top right
            points[2], points[3], points[0], points[1], points[6], points[7], points[4], points[5],
            //left middle to right middle
            points[12], points[13], points[10], points[11], points[8], points[9], points[14], points[15]
        )
    }

    /**
     * Returns a new 16-value array in the same layout as flipMatrixValues with y set; the left and
     * right midpoints keep their places.
     */
    fun mirrorPointsVertical(points: FloatArray): FloatArray {
        return floatArrayOf(
            //top left to bottom left
            points[6], points[7], points[4], points[5], points[2], points[3], points[0], points[1],
            //top middle to bottom middle
            points[8], points[9], points[14], points[15], points[12], points[13], points[10], points[11]
        )
    }


    /**
     * Indices into a 16-value point array.
     * */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PointIndex {
        /**
         * Layout as rectToPoints writes it: 0-7 are the x,y pairs of left-top, right-top,
         * right-bottom and left-bottom; 8-15 are the left, top, right and bottom midpoints.
         */
        companion object {
            const val INDEX_0 = 0
            const val INDEX_1 = 1
            const val INDEX_2 = 2
            const val INDEX_3 = 3
            const val INDEX_4 = 4
            const val INDEX_5 = 5
            const val INDEX_6 = 6
            const val INDEX_7 = 7
            const val INDEX_8 = 8
            const val INDEX_9 = 9//上下中线
            const val INDEX_10 = 10
            const val INDEX_11 = 11
            const val INDEX_12 = 12
            const val INDEX_13 = 13
            const val INDEX_14 = 14//左右中线
            const val INDEX_15 = 15
        }
    }

    /**
     * Single-bit edge flags.
     * */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EdgeFlags {
        companion object {
            const val FLAG_1 = 1
            const val FLAG_2 = 2
            const val FLAG_4 = 4
            const val FLAG_8 = 8
            const val FLAG_16 = 16
            const val FLAG_32 = 32
        }
    }

    /**
     * Returns the same shared instance on every call; its value is whatever computeCornerPoint
     * last wrote.
     */
    fun getVectorA(): Vector = zeroVectorA

    fun getVectorB(): Vector {
        return zeroVectorB
    }

    /**
     * Sets [position1] and [position2] to the corners at both ends of the edge whose midpoint
     * index is [handle]; does nothing unless [points] holds 16 values.
     * */
    fun getHandleEndpoints(handle: Int, points: FloatArray, position1: PointF, position2: PointF) {
        // Midpoint handles need the midpoints' neighbours in the full layout, so 8-value arrays
        // are skipped.
        if (points.size != GeometryHelper.QUAD_LENGTH + GeometryHelper.QUAD_LENGTH) {
            return
        }
        // Any handle other than 8, 10, 12 or 14 leaves both output points unchanged.
        when (handle) {
            PointIndex.INDEX_8 -> {
                position1.set(points[0], points[1])
                position2.set(points[6], points[7])
            }
            PointIndex.INDEX_10 -> {
                position1.set(points[0], points[1])
                position2.set(points[2], points[3])
            }
            PointIndex.INDEX_12 -> {
                position1.set(points[2], points[3])
                position2.set(points[4], points[5])
            }
            PointIndex.INDEX_14 -> {
                position1.set(points[6], points[7])
                position2.set(points[4], points[5])
            }
            else -> {
            }
        }
    }

    /**
     * @param x1 端点1x
     * @param y1 端点1y
     * @param x2 端点2x
     * @param y2 端点2y
     * @param projectX 所要投影点的x
     * @param projectY 所要投影点的y
     * @param pOut point always be reuse
     * */
    fun projectPointOnLine(x1: Float, y1: Float, x2: Float, y2: Float, projectX: Float, projectY: Float, pOut: PointF) {
        // A vertical line makes computeSlope throw; the slope then falls back to 0, and x1 != x2
        // being false selects the vertical branch of computePerpendicularFoot. Identical end
        // points take the same path.
        val slope = try {
            computeSlope(x1.toDouble(), y1.toDouble(), x2.toDouble(), y2.toDouble())
        } catch (e: Exception) {
            0.0
        }
        // E.g. line (0,0)-(2,2) has slope 1, so projecting (2,0) gives x = (0 + 2 + 0 - 0) / 2 = 1
        // and y = -(1 - 2) + 0 = 1, i.e. (1,1).
        computePerpendicularFoot(x1, y1, x1 != x2, slope, projectX, projectY, pOut)
    }

    /**
     * @param x1 端点1x
     * @param y1 端点1y
     * */
    fun projectOntoLine(x1: Float, y1: Float, pointOnLine: PointF, projectX: Float, projectY: Float, pOut: PointF) {
        projectPointOnLine(x1, y1, pointOnLine.x, pointOnLine.y, projectX, projectY, pOut)
    }

    /**
     * @param x1 端点1x
     * @param y1 端点1y
     * */
    fun projectOnLineThrough(x1: Float, y1: Float, pointOnLine: PointF, pointProjectOn: PointF, pOut: PointF) {
        projectPointOnLine(x1, y1, pointOnLine.x, pointOnLine.y, pointProjectOn.x, pointProjectOn.y, pOut)
    }

    /**
     * @param k1Exited whether the line's slope exists (false for a vertical line)
     * @param k 直线的斜率
     *
     * */
    fun computePerpendicularFoot(x: Float, y: Float, k1Exited: Boolean, k: Double, pX: Float, pY: Float, pOut: PointF) {
        // With k == 0 the flag picks the line's orientation: horizontal keeps pX and takes the
        // line's y, vertical keeps pY and takes the line's x. For any other k the flag is ignored.
        if (k == 0.0) {
            if (k1Exited) {
                pOut.x = pX
                pOut.y = y
            } else {
                pOut.x = x
                pOut.y = pY
            }
        } else {
            // Solves k(x - lineX) + lineY = -1/k (x - pX) + pY, where the line meets the
            // perpendicular through (pX, pY).
            val pXF = ((k * x + pX / k + pY.toDouble() - y) / (1 / k + k)).toFloat()
            pOut.x = pXF
            pOut.y = (-1 / k * (pXF - pX) + pY).toFloat()
        }
    }

    /**
     * Same as projectOnLineBetween; both project pProject onto the line through pLine and pLine2.
     */
    fun projectPointOnLinePoints(pLine: PointF, pLine2: PointF, pProject: PointF, pOut: PointF) =
        projectOnLineBetween(pLine, pLine2, pProject, pOut)

    fun projectOnLineBetween(pLine: PointF, pLine2: PointF, pProject: PointF, pOut: PointF) {
        projectPointOnLine(pLine.x, pLine.y, pLine2.x, pLine2.y, pProject.x, pProject.y, pOut)
    }

    /**
     * The caller supplies the slope and the vertical flag directly, so computeSlope is not
     * involved.
     */
    fun perpendicularFootFromPoint(point1: PointF, k1Exited: Boolean, k: Double, pointProjectOn: PointF, pOut: PointF) {
        computePerpendicularFoot(point1.x, point1.y, k1Exited, k, pointProjectOn.x, pointProjectOn.y, pOut)
    }


    /**
     * @param x1 端点1x
     * @param y1 端点1y
     * @param x2 端点2x
     * @param y2 端点2y
     * */
    @Throws(Exception::class)
    fun computeSlope(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // A plain Exception rather than an infinite or NaN slope; projectPointOnLine depends on
        // this to detect vertical lines.
        if (x1 == x2) {
            throw Exception("Slope is not existence,and div by zero!")
        }
        return (y2 - y1) / (x2 - x1)
    }


    /**
     * Writes the anchor point of [handle] into [originPoint]: a corner or edge midpoint of [points],
     * averaged from two corners when [points] holds only the 8 corner values.
     * */
    fun computeHandlePoint(handle: Int, points: FloatArray, originPoint: FloatArray) {
        // Defaults average left-top and right-top, and pick left-top directly; any handle not
        // listed below keeps them, so it resolves to left-top.
        var leftMatchOffset = PointIndex.INDEX_0
        var topMatchOffset = PointIndex.INDEX_1
        var rightMatchOffset = PointIndex.INDEX_2
        var bottomMatchOffset = PointIndex.INDEX_3

        var matchMid = false
        var mirrorXOffset = PointIndex.INDEX_0
        var mirrorYOffset = PointIndex.INDEX_1
        when (handle) {
            // Handles 2 and 3: top midpoint, averaged from left-top and right-top when only 8
            // values exist.
            2, 3 -> {
                // Only an exact length of 8 averages corners; any other length reads the stored
                // midpoint, which needs at least 16 values.
                matchMid = points.size == 8
                mirrorXOffset = PointIndex.INDEX_10
                mirrorYOffset = PointIndex.INDEX_11
            }
            // Handles 4 and 5: left midpoint from left-top and left-bottom, or stored index 8.
            4, 5 -> {
                matchMid = points.size == 8
                rightMatchOffset = PointIndex.INDEX_6
                bottomMatchOffset = PointIndex.INDEX_7
                mirrorXOffset = PointIndex.INDEX_8
                mirrorYOffset = PointIndex.INDEX_9
            }
            // Handles 8 and 9: right midpoint from right-top and right-bottom, or stored index 12.
            8, 9 -> {
                matchMid = points.size == 8
                leftMatchOffset = PointIndex.INDEX_2
                rightMatchOffset = PointIndex.INDEX_4
                topMatchOffset = PointIndex.INDEX_3
                bottomMatchOffset = PointIndex.INDEX_5
                mirrorXOffset = PointIndex.INDEX_12
                mirrorYOffset = PointIndex.INDEX_13
            }
            // Handles 16 and 17: bottom midpoint from left-bottom and right-bottom, or stored
            // index 14.
            16, 17 -> {
                matchMid = points.size == 8
                leftMatchOffset = PointIndex.INDEX_6
                rightMatchOffset = PointIndex.INDEX_4
                topMatchOffset = PointIndex.INDEX_7
                bottomMatchOffset = PointIndex.INDEX_5
                mirrorXOffset = PointIndex.INDEX_14
                mirrorYOffset = PointIndex.INDEX_15
            }
            // Handles 10, 20 and 24 pick the right-top, left-bottom and right-bottom corners
            // directly, for any array length.
            10 -> {
                mirrorXOffset = PointIndex.INDEX_2
                mirrorYOffset = PointIndex.INDEX_3
            }
            20 -> {
                mirrorXOffset = PointIndex.INDEX_6
                mirrorYOffset = PointIndex.INDEX_7
            }
            24 -> {
                mirrorXOffset = PointIndex.INDEX_4
                mirrorYOffset = PointIndex.INDEX_5
            }
            else -> {

            }
        }
        if (matchMid) {
            originPoint[0] = average(points[leftMatchOffset], points[rightMatchOffset])
            originPoint[1] = average(points[topMatchOffset], points[bottomMatchOffset])
        } else {
            originPoint[0] = points[mirrorXOffset]
            originPoint[1] = points[mirrorYOffset]
        }


    }

    /**
     * Midpoint of two coordinates.
     */
    fun average(left: Float, right: Float): Float {
        return (left + right) / 2f
    }

    /**
     * Shared scratch vectors created on first use and reused; they exist so computeCornerPoint can
     * work without allocating.
     */
    private val zeroVectorA by lazy {
        Vector(0f, 0f)
    }
    private val zeroVectorB by lazy {
        Vector(0f, 0f)
    }
    /**
     * Length of a corner-only array; twice this (16) is the corner-plus-midpoint layout every
     * 16-value check compares against.
     */
    private val QUAD_LENGTH = 4 + 4

    /**
     * Mutable 2D vector whose components can be overwritten in place, which lets the scratch
     * instances be reused.
     */
    class Vector {

        var x: Float = 0f
        var y: Float = 0f

        constructor(x: Float, y: Float) {
            this.x = x
            this.y = y
        }

        /**
         * Builds the vector from the first point to the second, e.g. (1,1)->(4,5) gives (3,4).
         */
        constructor(x1: Float, y1: Float, x2: Float, y2: Float) : this(x2 - x1, y2 - y1)

        override fun toString(): String {
            return "Vector(x=$x, y=$y)"
        }

        fun setXY(vecX: Float, vecY: Float) {
            x = vecX
            y = vecY
        }

        fun setFromPoints(x1: Float, y1: Float, x2: Float, y2: Float) {
            x = x2 - x1
            y = y2 - y1
        }
    }
}
