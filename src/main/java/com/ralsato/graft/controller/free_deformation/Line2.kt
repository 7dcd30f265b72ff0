/*
 * Models straight lines in a plane as three sealed variants (vertical, horizontal and general
 * sloped), each answering side, distance, offset, projection, reflection and intersection queries
 * with its own formula. The companion picks the variant from a slope, where NaN marks a vertical
 * line and zero a horizontal one. Sloped lines keep the form Ax + By + C = 0 with B fixed at -1,
 * so A is the slope and C the y-intercept. Out-parameter methods write into a caller's PointF,
 * wrapper methods allocate a fresh point around them, and draw renders the line by projecting two
 * canvas corners onto it.
 */
package com.ralsato.graft.controller.free_deformation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import animation2.GeometryHelper
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * anchor is a point the line passes through; slope is NaN for vertical lines and 0 for horizontal
 * ones.
 */
sealed class Line2(val anchor: PointF, val slope: Float) {

    companion object LineFactory {
        /**
         * Returns the companion itself, so callers can hold the factory as a value.
         */
        val factory: LineFactory get() = this

        /** The line through [pointF] with [slope]. */
        fun fromAnchor(pointF: PointF, slope: Float): Line2 = create(pointF, slope)

        /**
         * Since -0f == 0f, a negative-zero slope also yields a HorizontalLine; any other non-NaN
         * slope, however steep, yields a NormalLine.
         */
        fun create(pointF: PointF, slope: Float) = when {
            slope.isNaN() -> VerticalLine(pointF)
            slope == 0f -> HorizontalLine(pointF)
            else -> NormalLine(pointF, slope)
        }

        /**
         * Returns NaN when the x values match, which also covers two identical points; for example
         * (1, 2) and (3, 6) give (2 - 6) / (1 - 3) = 2.
         */
        fun slopeBetween(a: PointF, b: PointF) =
            if (a.x == b.x) Float.NaN else (a.y - b.y) / (a.x - b.x)

        /**
         * The first point becomes the anchor.
         */
        fun createThrough(pointF1: PointF, pointF2: PointF) =
            create(pointF1, slopeBetween(pointF1, pointF2))
    }

    class NormalLine(pointF: PointF, slope: Float) : Line2(pointF, slope) {

        /**
         * With coefficientB at -1 the equation Ax - y + C = 0 reads y = Ax + C; for example slope
         * 2 through (1, 3) gives C = 3 - 2 = 1.
         */
        var coefficientA = slope
        var constantC = pointF.y - slope * pointF.x
        var coefficientB = -1f

        /**
         * A line through the origin (C = 0) with the negative reciprocal slope, built on first
         * access and then reused.
         */
        val perpendicular: NormalLine by lazy { NormalLine(PointF(), -1 / slope) }

        /**
         * Recomputes the intercept from the anchor and the current coefficientA.
         */
        private fun update() {
            constantC = anchor.y - (coefficientA * anchor.x)
        }

        /**
         * Equality and the hash compare the three coefficients exactly, not the anchor, so two
         * anchors on the same line still give equal lines.
         */
        override fun equals(other: Any?): Boolean {
            if (other is NormalLine) return coefficientA == other.coefficientA &&
                        coefficientB == other.coefficientB &&
                        constantC == other.constantC
            return false
        }

        override fun hashCode(): Int {
            var result = coefficientA.hashCode()
            result = 31 * result + coefficientB.hashCode()
            result = 31 * result + constantC.hashCode()
            return result
        }

        override fun toString(): String {
            return "NormalLine(${coefficientA}x+${coefficientB}y+${constantC}=0})"
        }

        /**
         * With B = -1 the value is Ax + C - y, so the positive side holds points whose y is less
         * than Ax + C.
         */
        override fun isPositiveSide(x: Float, y: Float): Boolean =
            coefficientA * x + coefficientB * y + constantC > 0f

        override fun isNegativeSide(x: Float, y: Float): Boolean =
            coefficientA * x + coefficientB * y + constantC < 0f

        override fun contains(x: Float, y: Float): Boolean =
            coefficientA * x + coefficientB * y + constantC == 0f

        /**
         * Point-to-line distance; for y = x (A 1, B -1, C 0) and point (2, 0) it gives 2 / √2 ≈
         * 1.414.
         */
        override fun distance(x: Float, y: Float): Float =
            abs((coefficientA * x + coefficientB * y + constantC) /
                    hypot(coefficientA, coefficientB))


        /**
         * Moving C by |delta|·√(1 + slope²) shifts the line a perpendicular distance |delta|; a
         * positive delta lowers C, a negative one raises it. For slope 1, C 0 and delta 1, r ≈
         * 1.414 and the result is y = x - 1.414.
         */
        override fun offset(delta: Float): Line2 {
            val r = sqrt(1f * delta.pow(2) * (1f + slope.pow(2)))
            val shifted = NormalLine(PointF(), slope).apply {
                this.coefficientA = this@NormalLine.coefficientA
                this.coefficientB = this@NormalLine.coefficientB
            }
            if (delta > 0f) {
                shifted.constantC = constantC - r
            } else {
                shifted.constantC = constantC + r
            }
            // The new anchor starts at x = 0, so setting its y to the intercept puts it on the
            // shifted line.
            shifted.anchor.y = shifted.yAtX(0f)
            return shifted
        }

        override fun perpendicularAt(anchorX: Float, anchorY: Float): Line2 =
            NormalLine(PointF(anchorX, anchorY), -1 / slope)

        /**
         * Solves the line equation for `x` at the given `y`.
         */
        override fun xAtY(y: Float): Float = (y - constantC) / coefficientA

        override fun yAtX(x: Float): Float = coefficientA * x + constantC

        override fun intersectWith(line: Line2, intersectionPoint: PointF): Boolean {
            if (line is NormalLine) {
                // 两重直线
                if (this == line) {
                    // Coincident lines have no single crossing; the anchor is reported as a
                    // representative point.
                    intersectionPoint.set(anchor)
                    return true
                }
                if (isParallel(line)) {
                    return false
                }
                // Equates Ax + C for both lines: y = 2x + 1 and y = -x + 4 give x = (4 - 1) / (2 +
                // 1) = 1, and yAtX gives y = 3.
                val x = (line.constantC - constantC) / (coefficientA - line.coefficientA)
                intersectionPoint.set(x, yAtX(x))
                return true
            }
            // Vertical and horizontal lines handle the mixed case themselves.
            return line.intersectWith(this, intersectionPoint)
        }

        /**
         * Only another NormalLine can match, since vertical and horizontal lines carry NaN or 0
         * slope.
         */
        override fun isParallel(line: Line2): Boolean =
            (line is NormalLine) && slope == line.slope

        /**
         * Computes the foot through GeometryHelper from the anchor and slope, writing it into
         * projectionPoint.
         */
        override fun projectPoint(x: Float, y: Float, projectionPoint: PointF) {
            GeometryHelper.computePerpendicularFoot(
                anchor.x, anchor.y, false, slope.toDouble(), x, y, projectionPoint
            )
        }

        /**
         * The image is twice the foot minus the point, so the foot is the midpoint between the
         * point and its image.
         */
        override fun reflectAcrossLine(x: Float, y: Float, symmetryPoint: PointF) {
            val projection = PointF()
            projectPoint(x, y, projection)
            symmetryPoint.x = projection.x * 2 - x
            symmetryPoint.y = 2 * projection.y - y
        }
    }

    class VerticalLine(pointF: PointF) : Line2(pointF, Float.NaN) {

        val xCoord = pointF.x
        override fun equals(other: Any?): Boolean {
            return other is VerticalLine && other.xCoord == xCoord
        }

        override fun hashCode(): Int {
            return xCoord.hashCode()
        }

        override fun toString(): String {
            return "VerticalLine(x=$xCoord)"
        }

        /**
         * Positive means x greater than the line's x.
         */
        override fun isPositiveSide(x: Float, y: Float): Boolean = x > xCoord

        override fun isNegativeSide(x: Float, y: Float): Boolean = x < xCoord

        override fun contains(x: Float, y: Float): Boolean = xCoord == x

        override fun distance(x: Float, y: Float): Float =
            abs(x - xCoord)

        /**
         * The new anchor keeps y = 0; delta is added directly to x.
         */
        override fun offset(delta: Float): Line2 =
            VerticalLine(PointF(xCoord + delta, 0f))

        /**
         * Reflection across this line keeps anchorY, so the horizontal line through the image also
         * passes through (anchorX, anchorY); x = 2 and (5, 7) reflect to (-1, 7), giving y = 7.
         */
        override fun perpendicularAt(anchorX: Float, anchorY: Float): Line2 =
            HorizontalLine(reflectedPoint(anchorX, anchorY))

        override fun xAtY(y: Float): Float = xCoord

        /**
         * A vertical line has no single y for a given x.
         */
        override fun yAtX(x: Float): Float = Float.NaN

        override fun intersectWith(line: Line2, intersectionPoint: PointF): Boolean {
            if (line is VerticalLine) {
                // Coincident vertical lines report their point at y = 0.
                if (line.xCoord == xCoord) {
                    intersectionPoint.set(line.xCoord, 0f)
                    return true
                }
                return false
            }
            // Any non-vertical line crosses once, at the y it takes at this x.
            intersectionPoint.set(xCoord, line.yAtX(xCoord))
            return true

        }

        override fun isParallel(line: Line2): Boolean = line is VerticalLine

        override fun projectPoint(x: Float, y: Float, projectionPoint: PointF) {
            projectionPoint.set(xCoord, y)
        }

        override fun reflectAcrossLine(x: Float, y: Float, symmetryPoint: PointF) {
            symmetryPoint.set(2 * xCoord - x, y)
        }
    }

    class HorizontalLine(pointF: PointF) : Line2(pointF, 0f) {

        val yCoord = pointF.y

        override fun equals(other: Any?): Boolean {
            return other is HorizontalLine && yCoord == other.yCoord
        }

        override fun hashCode(): Int {
            return yCoord.hashCode()
        }

        override fun toString(): String {
            return "HorizontalLine(y=$yCoord)"
        }

        override fun isPositiveSide(x: Float, y: Float): Boolean = y > yCoord

        override fun isNegativeSide(x: Float, y: Float): Boolean = y < yCoord

        override fun contains(x: Float, y: Float): Boolean = yCoord == y

        override fun distance(x: Float, y: Float): Float = abs(y - yCoord)

        /**
         * A positive delta moves the line toward larger y.
         */
        override fun offset(delta: Float): Line2 = HorizontalLine(PointF(0f, yCoord + delta))

        /**
         * Reflection keeps anchorX, so the vertical line through the image is x = anchorX.
         */
        override fun perpendicularAt(anchorX: Float, anchorY: Float): Line2 =
            VerticalLine(reflectedPoint(anchorX, anchorY))

        override fun xAtY(y: Float): Float = Float.NaN
        override fun yAtX(x: Float): Float = yCoord

        override fun intersectWith(line: Line2, intersectionPoint: PointF): Boolean {
            if (line is HorizontalLine) {
                if (line.yCoord == yCoord) {
                    // Coincident horizontal lines report their point at x = 0.
                    intersectionPoint.set(0f, yCoord)
                    return true
                }
                return false
            }
            // For a vertical line xAtY returns its x; for a NormalLine it solves (y - C) / A.
            intersectionPoint.x = line.xAtY(yCoord)
            intersectionPoint.y = yCoord
            return true
        }

        override fun isParallel(line: Line2): Boolean = line is HorizontalLine

        override fun projectPoint(x: Float, y: Float, projectionPoint: PointF) {
            projectionPoint.set(x, yCoord)
        }

        /**
         * For y = 3 and (1, 5) the image is (1, 1).
         */
        override fun reflectAcrossLine(x: Float, y: Float, symmetryPoint: PointF) {
            symmetryPoint.x = x
            symmetryPoint.y = 2 * yCoord - y
        }
    }

    /**
     * Scratch point reused by draw instead of allocating; each draw call overwrites it.
     */
    val tempPoint = PointF()

    abstract fun isPositiveSide(x: Float, y: Float): Boolean

    abstract fun isNegativeSide(x: Float, y: Float): Boolean

    abstract fun contains(x: Float, y: Float): Boolean

    abstract fun distance(x: Float, y: Float): Float
    fun distanceToPoint(pointF: PointF) = distance(pointF.x, pointF.y)

    abstract fun offset(delta: Float): Line2

    /**
     * False only when slope is NaN, which every VerticalLine has.
     */
    fun hasSlope(): Boolean = !slope.isNaN()

    abstract fun perpendicularAt(anchorX: Float, anchorY: Float): Line2

    abstract fun xAtY(y: Float): Float
    abstract fun yAtX(x: Float): Float

    /**
     * Allocates a new point per call and returns null when intersectWith reports false.
     */
    fun intersectionWith(line: Line2): PointF? {
        val intersection = PointF()
        return if (intersectWith(
                line,
                intersection
            )
        ) intersection else null
    }

    fun projectedPoint(x: Float, y: Float): PointF {
        val projection = PointF()
        projectPoint(x, y, projection)
        return projection
    }

    fun reflectedPoint(x: Float, y: Float): PointF {
        val reflection = PointF()
        reflectAcrossLine(x, y, reflection)
        return reflection
    }

    /**
     * Computes the intersection of this line and [line] into [intersectionPoint].
     * @return `false` if the lines are parallel and distinct.
     */
    abstract fun intersectWith(line: Line2, intersectionPoint: PointF): Boolean
    abstract fun isParallel(line: Line2): Boolean

    /**
     * Writes the foot of the perpendicular from (x, y) to this line into [projectionPoint].
     */
    abstract fun projectPoint(x: Float, y: Float, projectionPoint: PointF)

    abstract fun reflectAcrossLine(x: Float, y: Float, symmetryPoint: PointF)

    /**
     * Reflects (x, y) through the point (centerX, centerY).
     */
    fun mirrorPoint(centerX: Float, centerY: Float, x: Float, y: Float, symmetryPoint: PointF) {
        // The center is the midpoint of the point and its image: center (1, 1) and (3, 2) give
        // (-1, 0).
        symmetryPoint.set(centerX * 2 - x, 2 * centerY - y)
    }

    fun draw(canvas: Canvas, paint: Paint) {
        // The segment runs between the feet of the top-left and bottom-right canvas corners; a
        // horizontal line y = 5 on a 100×200 canvas draws from (0, 5) to (100, 5).
        projectPoint(0f, 0f, tempPoint)
        // The first foot is copied out before tempPoint is overwritten by the second projection.
        val x1 = tempPoint.x
        val y1 = tempPoint.y
        projectPoint(canvas.width.toFloat(), canvas.height.toFloat(), tempPoint)
        canvas.drawLine(x1, y1, tempPoint.x, tempPoint.y, paint)
    }
}
