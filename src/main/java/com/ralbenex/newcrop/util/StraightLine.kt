/*
 * Models an infinite straight line in 2D by its slope, with a separate subclass for each of three
 * cases: horizontal (slope 0), vertical (slope NaN) and sloped. It offers side tests, distances,
 * reflections, parallels, perpendiculars and intersections. Lines are normally built through the
 * companion create functions, which pick the subclass from a slope or from two points. Most
 * queries come in pairs: an abstract form that writes into a caller-supplied PointF, and a
 * base-class wrapper that allocates a new PointF and returns it. When an intersection involves a
 * horizontal or vertical line, that line's code solves it using the other line's getXFromY or
 * getYFromX.
 */
package com.ralbenex.newcrop.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * slope is NaN for vertical lines, and existSlope reports that case. pointF is the point the line
 * was built through; NormalLine derives its intercept from it.
 */
sealed class StraightLine(val pointF: PointF, val slope: Float) {

    /**
     * Scratch point that draw overwrites on every call, so draw allocates nothing per frame.
     */
    val p = PointF()

    fun existSlope(): Boolean {
        return !slope.isNaN()
    }

    /**
     * Reflects a point through a center point, not through the line, and writes the result into
     * symmetryPoint. For example, center (5,5) and point (2,3) give (8,7).
     */
    fun centerSymmetry(
        centerX: Float,
        centerY: Float,
        pointX: Float,
        pointY: Float,
        symmetryPoint: PointF,
    ) {
        val x = 2f * centerX - pointX
        val y = 2f * centerY - pointY
        symmetryPoint.set(x, y)
    }

    abstract fun above(x: Float, y: Float): Boolean

    abstract fun below(x: Float, y: Float): Boolean

    abstract fun contains(x: Float, y: Float): Boolean


    abstract fun distance(x: Float, y: Float): Float

    fun distance(pointF: PointF): Float {
        return distance(pointF.x, pointF.y)
    }

    /**
     * Projects the canvas corners (0,0) and (width,height) onto the line and draws a segment
     * between the two projections. For a horizontal line at y this gives (0,y) to (width,y). The
     * start is copied out of p before the second projection overwrites it.
     */
    fun draw(canvas: Canvas, paint: Paint) {
        projection(0f, 0f, p)
        val startX = p.x
        val startY = p.y
        projection(canvas.width.toFloat(), canvas.height.toFloat(), p)
        canvas.drawLine(
            startX,
            startY,
            p.x,
            p.y,
            paint,
        )
    }

    abstract fun getParallelLine(distance :Float): StraightLine

    abstract fun getPerpendicular(x: Float, y: Float): StraightLine


    abstract fun getXFromY(y: Float): Float

    abstract fun getYFromX(x: Float): Float

    abstract fun intersection(
        line: StraightLine,
        intersectionPoint: PointF
    ) : Boolean

    /**
     * Returns null when the abstract form reports no single crossing, such as for distinct
     * parallel lines.
     */
    fun intersection(line: StraightLine) :PointF?{
        val point = PointF()
        if (intersection(line,point)) return point
        return null
    }

    abstract fun parallel(line: StraightLine): Boolean

    abstract fun projection(x: Float, y: Float, projectionPoint: PointF)

    fun projection(x: Float, y: Float) :PointF{
        val pointF = PointF()
        projection(x,y,pointF)
        return pointF
    }

    abstract fun symmetry(
        x: Float,
        y: Float,
        symmetryPoint: PointF
    )
    fun symmetry(x: Float, y: Float):PointF{
        val pointF = PointF()
        symmetry(x, y, pointF)
        return pointF
    }

    /**
     * The base slope is fixed at 0. Only pointF.y matters, captured once into y.
     */
    class HorizontalLine(pointF: PointF) : StraightLine(pointF,0f) {

        val y = pointF.y
        override fun above(x: Float, y: Float): Boolean {
            // Compares raw y values, so the result is true when the given y is numerically greater
            // than the line's y.
            return y > this.y
        }

        override fun below(x: Float, y: Float): Boolean {
            return y < this.y
        }

        override fun contains(x: Float, y: Float): Boolean {
            return this.y == y
        }

        override fun distance(x: Float, y: Float): Float {
            return abs(y - this.y)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is HorizontalLine){
                this.y == other.y
            }else return false
        }

        /**
         * The new line is y plus distance, so a negative distance shifts it toward smaller y.
         */
        override fun getParallelLine(distance :Float): StraightLine {

            val pointF = PointF(0f, y + distance)
            return HorizontalLine(pointF)
        }

        /**
         * symmetry keeps x unchanged, so the result is the vertical line through the given x.
         */
        override fun getPerpendicular(x: Float, y: Float): StraightLine {


            return VerticalLine(this.symmetry(x,y))
        }

        /**
         * Has no single answer for a horizontal line, so it returns NaN.
         */
        override fun getXFromY(y: Float): Float {
            return Float.NaN
        }

        override fun getYFromX(x: Float): Float {
            return this.y
        }

        override fun hashCode(): Int {
            return y.hashCode()
        }

        override fun intersection(line: StraightLine, intersectionPoint: PointF):Boolean {
            // Equal horizontal lines coincide, and (0, y) is reported as a representative point.
            // Different ones never meet.
            if (line is HorizontalLine) return if (line.y == this.y){
                intersectionPoint.set(0f, y)
                true
            }else{
                false
            }
            // For a sloped line y = 2x + 1 and this.y = 5, getXFromY gives (5 - 1) / 2 = 2, so the
            // point is (2, 5).
            intersectionPoint.x = line.getXFromY(this.y)
            intersectionPoint.y = this.y
            return true
        }

        override fun parallel(line: StraightLine): Boolean {
            return line is HorizontalLine
        }

        override fun projection(x: Float, y: Float, projectionPoint: PointF) {
            projectionPoint.set(x,this.y)
        }

        override fun symmetry(x: Float, y: Float, symmetryPoint: PointF) {
            symmetryPoint.x = x
            symmetryPoint.y = 2 * this.y-y

        }

        override fun toString(): String {
            return "HorizontalLine(y=$y)"
        }
    }

    // Line in the general form a * x + b * y + c = 0
    class NormalLine(pointF: PointF, slope: Float) : StraightLine(pointF, slope) {

        /**
         * With b fixed at -1, the equation a*x - y + c = 0 is y = a*x + c, so a is the slope and c
         * the y-intercept taken from the construction point.
         */
        private var a = slope
        private var b = -1f
        private var c: Float = pointF.y - pointF.x * slope

        private fun update() {
            c = pointF.y - a * pointF.x
        }

        override fun above(x: Float, y: Float): Boolean {
            // Positive when the given y is less than a*x + c, the line's y at that x.
            return a * x + b * y + c > 0
        }

        override fun below(x: Float, y: Float): Boolean {
            return a * x + b * y + c < 0
        }

        override fun contains(x: Float, y: Float): Boolean {
            return a * x + b * y + c == 0f
        }

        override fun distance(x: Float, y: Float): Float {
            // Standard point-to-line distance, |a*x + b*y + c| / sqrt(a² + b²).
            return abs((a * x + b * y + c) / hypot(a, b))
        }

        override fun equals(other: Any?): Boolean {
            return if (other is NormalLine) {
                a == other.a && b == other.b && c == other.c
            } else {
                false
            }
        }

        override fun getParallelLine(distance:Float): StraightLine {
            // The gap between a*x - y + c = 0 and a*x - y + c' = 0 is |c - c'| / sqrt(a² + 1), so
            // shifting c by k = |distance| * sqrt(a² + 1) moves the line exactly |distance|. For
            // slope 1, c 0 and distance √2, k is 2 and the result is y = x - 2.
            val k = sqrt(distance.pow(2f) * (slope.pow(2f) + 1))
            return NormalLine(PointF(),slope).also {
                it.a = a
                it.b = b
                // A positive distance lowers the intercept and a negative one raises it.
                if (distance > 0f) {
                    it.c = c - k
                } else {
                    it.c = c + k
                }
                // The new line was built on PointF(), so this sets its stored point to the
                // y-intercept (0, c).
                it.pointF.y = it.getYFromX(0f)
            }
        }

        override fun getPerpendicular(x: Float, y: Float): StraightLine {
            // Uses the negative reciprocal slope through (x, y). Because this class is only
            // created for nonzero slopes, the division has a nonzero divisor.
            return NormalLine(PointF(x,y), -1 / slope)
        }

        override fun getXFromY(y: Float): Float {
            return (y - c) / a
        }

        override fun getYFromX(x: Float): Float {
            return a * x + c
        }

        override fun hashCode(): Int {
            var result = a.hashCode()
            result = 31 * result + b.hashCode()
            result = 31 * result + c.hashCode()
            return result
        }

        override fun intersection(line: StraightLine, intersectionPoint: PointF):Boolean {
            if (line is NormalLine){
                // Identical lines have no single crossing, so this line's own construction point
                // is returned as a representative.
                if (this == line){
                    intersectionPoint.set(this.pointF)
                    return true
                }else if (parallel(line)) {
                    return false
                }
                // Solves a1*x + c1 = a2*x + c2. For y = 2x + 1 and y = -x + 4, x = (4 - 1) / (2 +
                // 1) = 1 and y = 3. The parallel check above prevents a zero divisor.
                val x = (line.c - c) / (a - line.a)
                intersectionPoint.set(x, getYFromX(x))
                return true
            }else{
                // Crossings with horizontal or vertical lines are solved by that other line's own
                // intersection.
                return line.intersection(this, intersectionPoint)
            }

        }

        override fun parallel(line: StraightLine): Boolean {
            return if (line is NormalLine) {
                // Only sloped lines are compared. Horizontal and vertical lines are never reported
                // parallel to a sloped one.
                slope == line.slope
            } else false
        }

        override fun projection(x: Float, y: Float, projectionPoint: PointF) {
        }

        override fun symmetry(x: Float, y: Float, symmetryPoint: PointF) {
            // Reflection doubles the offset from the foot of the perpendicular: each result
            // coordinate is 2 × projection - point.
            val projection = PointF()
            projection(x,y,projection)
            val x1 = 2f * projection.x - x
            val y1 = 2f * projection.y - y

            symmetryPoint.x = x1
            symmetryPoint.y = y1

        }

        override fun toString(): String {
            return "NormalLine($a" + "x+$b" + "y+$c" + "=0})"
        }

        private val perpendicular: NormalLine by lazy{
            NormalLine(PointF(),-1 / slope)
        }

    }

    class VerticalLine(pointF: PointF) :StraightLine(pointF, Float.NaN){
        /**
         * The base slope is NaN. Only pointF.x matters, captured once into x.
         */
        val x = pointF.x
        override fun above(x: Float, y: Float): Boolean {
            // Here "above" means a larger x than the line.
            return x > this.x
        }

        override fun below(x: Float, y: Float): Boolean {
            return x < this.x
        }

        override fun contains(x: Float, y: Float): Boolean {
            return this.x == x
        }

        override fun distance(x: Float, y: Float): Float {
            return abs(x - this.x)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is VerticalLine){
                other.x == this.x
            }else{
                false
            }
        }

        override fun getParallelLine(distance :Float): StraightLine {
            val pointF = PointF(x + distance, 0f)
            return VerticalLine(pointF)
        }

        /**
         * symmetry keeps y unchanged, so the result is the horizontal line through the given y.
         */
        override fun getPerpendicular(x: Float, y: Float): StraightLine {
            return HorizontalLine(this.symmetry(x,y))
        }

        override fun getXFromY(y: Float): Float {
            return this.x
        }

        override fun getYFromX(x: Float): Float {
            // Has no single answer for a vertical line, so it returns NaN.
            return Float.NaN
        }

        override fun hashCode(): Int {
            return x.hashCode()
        }

        override fun intersection(line: StraightLine, intersectionPoint: PointF):Boolean {
            if (line is VerticalLine){
                // Equal vertical lines coincide, and (x, 0) is reported as a representative point.
                return if (this.x == line.x){
                    intersectionPoint.set(x,0f)
                     true
                }else false
            }
            // With a horizontal line, getYFromX returns that line's y. With a sloped one, it
            // evaluates a*x + c at this x.
            intersectionPoint.set(this.x, line.getYFromX(this.x))
            return true
        }

        override fun parallel(line: StraightLine): Boolean {
            return line is VerticalLine
        }

        override fun projection(x: Float, y: Float, projectionPoint: PointF) {
            projectionPoint.set(this.x,y)
        }

        override fun symmetry(x: Float, y: Float, symmetryPoint: PointF) {
            symmetryPoint.x = 2 * this.x - x
            symmetryPoint.y = y
        }

        override fun toString(): String {
            return "VerticalLine(x=$x)"
        }
    }

    companion object{
        /**
         * NaN selects the vertical line and exactly 0 the horizontal one. Every other slope,
         * including infinities, goes to NormalLine.
         */
        fun create(pointF: PointF, slope: Float):StraightLine =
            if (slope.isNaN()){
                VerticalLine(pointF)
            } else if (slope ==0f){
                HorizontalLine(pointF)
            } else{
                NormalLine(pointF, slope)
            }

        private fun getSlope(pointF1: PointF, pointF2: PointF) =
            if (pointF1.x == pointF2.x){
                Float.NaN
            }else{
                (pointF1.y-pointF2.y) / (pointF1.x - pointF2.x)
            }

        /**
         * The line is anchored at the first point. If both points are equal, the slope is NaN and
         * the result is a vertical line through them.
         */
        fun create(pointF1: PointF, pointF2: PointF): StraightLine {
            return create(pointF1,getSlope(pointF1, pointF2))
        }

    }
}
