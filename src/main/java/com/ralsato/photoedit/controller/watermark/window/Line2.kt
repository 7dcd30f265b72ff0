/*
 * Models infinite 2D lines over android PointF coordinates as a sealed hierarchy of vertical,
 * horizontal and slanted cases. Each case answers membership, distance, side, intersection,
 * projection and reflection queries. The Factory picks the case from a slope, with NaN meaning
 * vertical and 0 meaning horizontal. Slanted lines keep the form ax + by + c = 0 with b fixed at
 * -1, so a is the slope and c is the y-intercept. The *Into methods write into a PointF the caller
 * supplies, and intersect, project and reflect wrap them with a freshly allocated one.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * L: ax+by+c=0 或 y = kx+b
 */
sealed class Line2(val point: PointF, val slope: Float) {

    companion object Factory  {

        /**
         * 通过一点和斜率构建一个线段。
         */
        fun fromPointAndSlope(pointF: PointF, slope: Float): Line2 {
            // Exactly NaN selects vertical and exactly 0 selects horizontal; any other value,
            // finite or infinite, becomes a SlantedLine.
            return if (slope.isNaN()) {
                VerticalLine(pointF)
            } else if (slope == 0f) {
                HorizontalLine(pointF)
            } else {
                SlantedLine(pointF, slope)
            }
        }

        /**
         * 通过两点构建一个线段.
         * @return 返回一个用点和斜率定义的唯一直线。
         */
        fun fromTwoPoints(pointF1: PointF, pointF2: PointF): Line2 {
            // The line is anchored at the first point; two identical points give a NaN slope and
            // therefore a vertical line.
            return fromPointAndSlope(pointF1, slopeBetween(pointF1, pointF2))
        }

        /**
         * @return 返回两个点之间的斜率。
         */
        fun slopeBetween(p1: PointF, p2: PointF): Float {
            // Equal x values give NaN to mark a vertical line instead of dividing by zero; for
            // example (1,1) and (3,5) give (1-5)/(1-3) = 2.
            return if (p1.x == p2.x) Float.NaN else (p1.y - p2.y) / (p1.x - p2.x)
        }
    }

    /**
     * @return 在同一条线上是否有点。
     */
    abstract fun contains(x: Float, y: Float): Boolean

    /**
     * @return 该点到直线的距离。
     */
    fun distanceToPoint(pointF: PointF): Float {
        return distanceTo(pointF.x, pointF.y)
    }

    /**
     * @return 该点到直线的距离。
     */
    abstract fun distanceTo(x: Float, y: Float): Float

    /**
     * @return 平移指定距离后的直线。
     */
    abstract fun translate(distance: Float): Line2

    /**
     * @return 过该点且垂直于这条直线的直线。
     */
    abstract fun perpendicularThrough(x: Float, y: Float): Line2

    /**
     * @return 直线是否有斜率(非竖直线)。
     */
    fun hasSlope(): Boolean {
        return !slope.isNaN()
    }

    /**
     * @return 直线是否平行
     */
    abstract fun isParallel(line: Line2): Boolean

    /**
     * @return 该点是否在直线的正半侧。
     */
    abstract fun isOnPositiveSide(x: Float, y: Float): Boolean

    /**
     * @return 该点是否在该行的负侧。
     */
    abstract fun isOnNegativeSide(x: Float, y: Float): Boolean

    /**
     * @return 直线与另一条直线的交点。
     */
    fun intersect(line: Line2): PointF? {
        val intersection = PointF()
        // Returns null whenever intersectInto reports no point, as it does for distinct parallel
        // lines.
        return if (intersectInto(line, intersection)) intersection else null
    }

    /**
     * @return 是否存在交点，交点写入 pointF。
     */
    abstract fun intersectInto(line: Line2, pointF: PointF): Boolean

    /**
     *  @return 直线上纵坐标为 y 的点的横坐标；水平线返回Float.NaN。
     */
    abstract fun xAt(y: Float): Float

    /**
     * @return 直线上横坐标为 x 的点的纵坐标；竖直线返回Float.NaN。
     */
    abstract fun yAt(x: Float): Float

    /**
     * @return 该点与直线的正交投影
     */
    fun project(x: Float, y: Float): PointF {
        val projection = PointF()
        projectInto(x, y, projection)
        return projection
    }

    /**
     * @param projection 投影点在此处。
     */
    abstract fun projectInto(x: Float, y: Float, projection: PointF)

    /**
     * @return 该点在线上图。
     */
    fun reflect(x: Float, y: Float): PointF {
        val reflection = PointF()
        reflectInto(x, y, reflection)
        return reflection
    }

    /**
     * @param reflection 对称点写入此处。
     */
    abstract fun reflectInto(x: Float, y: Float, reflection: PointF)

    /**
     * Represented only by its x and a NaN slope, so hasSlope is false; the y of the given point
     * plays no part in equality or the geometric queries.
     */
    class VerticalLine(point: PointF) : Line2(point, Float.NaN) {
        val x = point.x

        override fun equals(other: Any?): Boolean {
            return other is VerticalLine && other.x == x
        }

        override fun hashCode(): Int {
            return x.hashCode()
        }

        override fun contains(x: Float, y: Float): Boolean {
            return this.x == x
        }

        override fun distanceTo(x: Float, y: Float): Float {
            return (x - this.x).absoluteValue
        }

        override fun translate(distance: Float): Line2 {
            // The new anchor's y is 0; a positive distance moves the line toward larger x.
            return VerticalLine(PointF(x + distance, 0f))
        }

        override fun perpendicularThrough(x: Float, y: Float): Line2 {
            // Reflecting across a vertical line keeps y, so the horizontal line built through the
            // reflection passes through (x, y).
            return HorizontalLine(reflect(x, y))
        }

        override fun isParallel(line: Line2): Boolean {
            return line is VerticalLine
        }

        override fun isOnPositiveSide(x: Float, y: Float): Boolean {
            return x > this.x
        }

        override fun isOnNegativeSide(x: Float, y: Float): Boolean {
            return x < this.x
        }

        override fun xAt(y: Float): Float {
            return x
        }

        override fun yAt(x: Float): Float {
            return Float.NaN
        }

        override fun intersectInto(line: Line2, pointF: PointF): Boolean {
            return if (line is VerticalLine) {
                // Coincident vertical lines report (x, 0) as a representative point; distinct
                // vertical lines have none.
                if (line.x == x){
                    pointF.set(line.x, 0f)
                    return true
                }
                false
            } else {
                // Any non-vertical line meets this one at this x, and its yAt gives the height
                // there.
                val y = line.yAt(x)
                pointF.set(x, y)
                true
            }
        }

        override fun projectInto(x: Float, y: Float, projection: PointF) {
            projection.set(this.x, y)
        }

        override fun reflectInto(x: Float, y: Float, reflection: PointF) {
            // Mirrors across x = this.x: with the line at x = 3, a point at x = 1 lands at x = 5.
            reflection.x = 2 * this.x - x
            reflection.y = y
        }
    }

    /**
     * Represented only by its y and slope 0; the x of the given point plays no part in equality or
     * the geometric queries.
     */
    class HorizontalLine(point: PointF) : Line2(point, 0f) {
        val y = point.y

        override fun equals(other: Any?): Boolean {
            return other is HorizontalLine && y == other.y
        }

        override fun hashCode(): Int {
            return y.hashCode()
        }

        override fun contains(x: Float, y: Float): Boolean {
            return this.y == y
        }

        override fun distanceTo(x: Float, y: Float): Float {
            return (y - this.y).absoluteValue
        }

        override fun translate(distance: Float): Line2 {
            // The new anchor's x is 0; a positive distance moves the line toward larger y.
            return HorizontalLine(PointF(0f, y + distance))
        }

        override fun perpendicularThrough(x: Float, y: Float): Line2 {
            // Reflecting across a horizontal line keeps x, so the vertical line built through the
            // reflection passes through (x, y).
            return VerticalLine(reflect(x, y))
        }

        override fun isParallel(line: Line2): Boolean {
            return line is HorizontalLine
        }

        override fun isOnPositiveSide(x: Float, y: Float): Boolean {
            return y > this.y
        }

        override fun isOnNegativeSide(x: Float, y: Float): Boolean {
            return y < this.y
        }

        override fun intersectInto(line: Line2, pointF: PointF): Boolean {
            if (line is HorizontalLine) {
                if (line.y == y){
                    // Coincident horizontal lines report (0, y) as a representative point.
                    pointF.set(0f, line.y)
                    return true
                }
                return false
            }
            // A vertical line returns its own x here, and a slanted line solves (y - c) / a.
            pointF.x = line.xAt(y)
            pointF.y = y
            return true
        }

        override fun xAt(y: Float): Float {
            return Float.NaN
        }

        override fun yAt(x: Float): Float {
            return y
        }

        override fun projectInto(x: Float, y: Float, projection: PointF) {
            projection.set(x, this.y)
        }

        override fun reflectInto(x: Float, y: Float, reflection: PointF) {
            reflection.x = x
            // Mirrors across y = this.y: with the line at y = 2, a point at y = 5 lands at y = -1.
            reflection.y = 2 * this.y - y
        }
    }

    /**
     * ax + by + c = 0
     */
    class SlantedLine(pointF: PointF, slope: Float) : Line2(pointF, slope)  {
        /**
         * With b = -1 the equation reads y = a·x + c; for example, point (2, 5) with slope 2 gives
         * c = 5 - 4 = 1.
         */
        private var a = slope
        private var b = -1f
        private var c = point.y - a * point.x
        /**
         * Built on the first projectInto call and then repositioned on every later call, so
         * projection never allocates another line.
         */
        val perpendicular by lazy {
            createPerpendicular(slope)
        }

        /**
         * Recomputes c after point has been moved, so the line passes through the new point with
         * its slope unchanged.
         */
        private fun update() {
            // a 和 b 不变
            c = point.y - this.a * point.x
        }

        override fun equals(other: Any?): Boolean {
            // Compares coefficients rather than anchor points, so anchors at different points of
            // one line compare equal when their computed c values match.
            return other is SlantedLine && a == other.a && b == other.b && c == other.c
        }

        override fun hashCode(): Int {
            var result = a.hashCode()
            result = 31 * result + b.hashCode()
            result = 31 * result + c.hashCode()
            return result
        }

        override fun contains(x: Float, y: Float): Boolean {
            // Uses exact float comparison with no tolerance.
            return a * x + b * y + c == 0f
        }

        override fun distanceTo(x: Float, y: Float): Float {
            // Computes |ax+by+c| / √(a²+b²); for y = x (a=1, b=-1, c=0) and the point (0, 2) this
            // is 2/√2 ≈ 1.414.
            return abs((a * x + b * y + c) / hypot(a, b))
        }

        override fun translate(distance: Float): Line2 {
            // Shifting c by distance·√(k²+1) moves the line that far perpendicular to itself; for
            // slope 1 and distance 2, c changes by √8 ≈ 2.83.
            val diffC = sqrt(distance.pow(2) * (slope * slope + 1)) // T = +/- distance SQRT(K^2 + 1)
            val line = SlantedLine(PointF(), slope)
            line.a = a
            line.b = b
            // A positive distance lowers c, which puts the new line on the positive side of this
            // one, toward smaller y.
            if (distance > 0f) {
                line.c = this.c - diffC // C - T
            } else {
                line.c = this.c + diffC // C + T
            }
            // The anchor becomes the y-intercept point (0, c).
            line.point.y = line.yAt(0f)
            return line
        }

        override fun perpendicularThrough(x: Float, y: Float): Line2 {
            // Uses the negative reciprocal slope, so slope 2 gives -0.5.
            return SlantedLine(PointF(x, y), -1 / slope)
        }

        override fun isParallel(line: Line2): Boolean {
            // Only another SlantedLine with an identical slope counts as parallel.
            return line is SlantedLine && slope == line.slope
        }

        override fun isOnPositiveSide(x: Float, y: Float): Boolean {
            // Positive means a·x - y + c > 0, which holds when the point lies below the line in y.
            return a * x + b * y + c > 0f
        }

        override fun isOnNegativeSide(x: Float, y: Float): Boolean {
            // A point exactly on the line is on neither side.
            return a * x + b * y + c < 0f
        }

        override fun intersectInto(line: Line2, pointF: PointF): Boolean {
            if (line is SlantedLine) {
                // A coincident line has no single crossing, so this line's anchor point is
                // reported.
                if (this == line) {
                    pointF.set(this.point)
                    return true
                }
                if (isParallel(line)) {
                    return false
                }
                // Setting a·x + c equal to a'·x + c' gives x = (c' - c)/(a - a'); for y = x + 1
                // and y = -x + 3 this is (3-1)/(1+1) = 1, and y = 2.
                val x = (line.c - c) / (this.a - line.a)
                val y = yAt(x)
                pointF.set(x, y)
                return true
            } else {
                // Vertical and horizontal lines handle the mixed case, so the call is delegated
                // with the roles swapped.
                return line.intersectInto(this, pointF)
            }
        }

        override fun xAt(y: Float): Float {
            // a is nonzero for any SlantedLine built through the factory, because slope 0 becomes
            // a HorizontalLine.
            return (y - c) / a
        }

        override fun yAt(x: Float): Float {
            return a * x + c
        }

        override fun projectInto(x: Float, y: Float, projection: PointF) {
            // Moves the cached perpendicular through (x, y) and intersects it with this line to
            // find the foot; the cached line's point and c are overwritten on each call.
            this.perpendicular.point.set(x, y)
            this.perpendicular.update()
            this.intersectInto(this.perpendicular, projection)
        }

        override fun reflectInto(x: Float, y: Float, reflection: PointF) {
            val p = PointF()
            this.projectInto(x, y, p)
            // The reflection lies as far past the foot as the point lies before it: (0, 2) across
            // y = x has foot (1, 1) and reflection (2, 0).
            reflection.x = 2 * p.x - x
            reflection.y = 2 * p.y - y
        }

        companion object {
            // 过原点、斜率为 -1/slope 的垂线。
            fun createPerpendicular(slope: Float): SlantedLine {
                // Anchored at the origin; projectInto moves it to each queried point.
                return SlantedLine(PointF(), -1 / slope)
            }
        }

    }

}
