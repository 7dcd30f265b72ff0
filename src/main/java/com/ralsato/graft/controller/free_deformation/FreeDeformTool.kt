/*
 * Drags one handle of a layer's four-corner outline and turns the new outline into the layer's
 * perspective matrix. On a tap, initPoints maps the layer's original rectangle corners through
 * layerMatrix2 into dstPoints. RangeSelector then picks a DeformStrategy for the handle id and
 * snapshots the quad into that strategy's QuadHandles. On each scroll the strategy returns a
 * constrained point or offset, which is written into dstPoints; strategies may also write into
 * dstPoints directly, because their controlPoints is the same array. Matrix.setPolyToPoly then
 * maps srcPoints onto dstPoints, and the result replaces layerMatrix2. Either the tap or the first
 * scroll must set controlPoints before findPoint runs.
 */
package com.ralsato.graft.controller.free_deformation

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import animation2.GeometryHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.iconClickEvent.BaseClickEvent
import kotlin.math.abs

/**
 * type is one of the ControlPointId constants and stays fixed for the tool's life. It selects the
 * strategy, the slots of dstPoints that onScroll edits, and the value passed to moveCallback after
 * each applied scroll.
 */
class FreeDeformTool(val type: Int,val moveCallback:(id:Int)->Unit): BaseClickEvent() {
    val label: String = "自由变形"

    /**
     * Filled by initPoints as x,y pairs for the rectangle's corners in this order: top-left (0,0),
     * top-right (w,0), bottom-right (w,h), bottom-left (0,h). Slots 0-1, 2-3, 4-5 and 6-7 are
     * always those corners.
     */
    val srcPoints = FloatArray(8)
    /**
     * Created once and kept for the tool's life, so the sub-strategies it holds keep their fields
     * (flip state, tangent point, cached vectors) from one tap to the next.
     */
    val range: RangeSelector by lazy { RangeSelector() }
    val paint = Paint().apply {
        style = Paint.Style.FILL
        strokeWidth = 2f
        color = Color.RED
    }
    /**
     * Same corner layout as srcPoints, but in layer space. After the first tap or scroll it is
     * also the controlPoints array of range and of the active strategy, so their writes land here.
     */
    val dstPoints = FloatArray(8)

    /**
     * Set from the first pointer on a single tap. Until then it is 0, so scrolls whose first
     * pointer has id 0 still pass the filter in onScroll.
     */
    var pointerId = 0

    val lastPoint = PointF()
    val matrix = Matrix()

    val typeName: String
        get() {
            // Both the plain perspective ids and the _ALT ids return the same names. Any id
            // outside the sixteen constants returns the literal text "null".
            return when (type) {
                ControlPointId.PERSPECTIVE_TOP_LEFT -> "透视左上点"
                ControlPointId.PERSPECTIVE_TOP_RIGHT -> "透视右上点"
                ControlPointId.PERSPECTIVE_BOTTOM_LEFT -> "透视左下点"
                ControlPointId.PERSPECTIVE_BOTTOM_RIGHT -> "透视右下点"

                ControlPointId.SKEW_LEFT_MID -> "斜切左中点"
                ControlPointId.SKEW_TOP_MID -> "斜切上中点"
                ControlPointId.SKEW_RIGHT_MID -> "斜切右中点"
                ControlPointId.SKEW_BOTTOM_MID -> "斜切下中点"

                ControlPointId.STRETCH_LEFT_MID -> "拉伸左中点"
                ControlPointId.STRETCH_TOP_MID -> "拉伸上中点"
                ControlPointId.STRETCH_RIGHT_MID -> "拉伸右中点"
                ControlPointId.STRETCH_BOTTOM_MID -> "拉伸下中点"

                ControlPointId.PERSPECTIVE_TOP_LEFT_ALT -> "透视左上点"
                ControlPointId.PERSPECTIVE_TOP_RIGHT_ALT -> "透视右上点"
                ControlPointId.PERSPECTIVE_BOTTOM_LEFT_ALT -> "透视左下点"
                ControlPointId.PERSPECTIVE_BOTTOM_RIGHT_ALT -> "透视右下点"

                else -> "null"
            }
        }



    /**
     * Routes findPoint and draw to whichever strategy updatePoints last stored in range. The four
     * strategies are created lazily, one instance each, and reused. range is lateinit, so
     * updatePoints must run before findPoint or draw.
     */
    open class RangeSelector : DeformStrategy() {

        val perspectiveRange: DeformStrategy by lazy { PerspectiveRange() }
        val edgeRange: DeformStrategy by lazy { EdgeRange() }
        val stretchRange: DeformStrategy by lazy { StretchRange() }
        val centerRange: DeformStrategy by lazy { CenterRange() }

        lateinit var range: DeformStrategy

        override fun findPoint(x: Float, y: Float): PointF {
            return range.findPoint(x, y)
        }

        override fun draw(canvas: Canvas, paint: Paint) {
            range.draw(canvas, paint)
        }

        /**
         * Perspective ids use PerspectiveRange, skew ids use EdgeRange, stretch ids use
         * CenterRange, and the _ALT perspective ids use StretchRange. An id outside these groups
         * leaves range unassigned; on a first call this makes the access to range below throw.
         */
        override fun updatePoints(id: Int) {
            when (id) {
                ControlPointId.PERSPECTIVE_TOP_LEFT,
                ControlPointId.PERSPECTIVE_TOP_RIGHT,
                ControlPointId.PERSPECTIVE_BOTTOM_LEFT,
                ControlPointId.PERSPECTIVE_BOTTOM_RIGHT,
                -> range = perspectiveRange

                ControlPointId.SKEW_LEFT_MID, ControlPointId.SKEW_RIGHT_MID, ControlPointId.SKEW_TOP_MID, ControlPointId.SKEW_BOTTOM_MID
                -> range = edgeRange

                ControlPointId.STRETCH_LEFT_MID, ControlPointId.STRETCH_RIGHT_MID, ControlPointId.STRETCH_TOP_MID, ControlPointId.STRETCH_BOTTOM_MID
                -> range = centerRange

                ControlPointId.PERSPECTIVE_TOP_LEFT_ALT,
                ControlPointId.PERSPECTIVE_TOP_RIGHT_ALT,
                ControlPointId.PERSPECTIVE_BOTTOM_LEFT_ALT,
                ControlPointId.PERSPECTIVE_BOTTOM_RIGHT_ALT,
                -> range = stretchRange

                else -> {
                }
            }
            // The chosen strategy gets the same array reference, not a copy. It must be given
            // before its updatePoints, which reads the corners out of it.
            range.controlPoints = controlPoints
            range.updatePoints(id)

        }

        /**
         * Keeps a dragged corner A on its own side of the opposite edges CD and CB, and of the
         * diagonal BD. Each of these lines is shifted by the handle size in updateLines. The
         * result is an absolute position for A.
         */
        class PerspectiveRange : DeformStrategy() {
            var leftPoint = PointF()
            var centerPoint = PointF()
            var resultPoint = PointF()

            /**
             * The side flags isInside1, isInside2 and handles record A's side of the offset lines
             * CD, CB and BD at tap time. Each branch tests which of those sides the touch has
             * crossed, and moves resultPoint onto the crossed lines.
             */
            override fun findPoint(x: Float, y: Float): PointF {
                // Touch is on A's side of all three offset lines.
                if (handles.pCDLine.isPositiveSide(x, y) == handles.isInside1
                    && handles.pCBLine.isPositiveSide(x, y) == handles.isInside2
                    && handles.pBDLine.isPositiveSide(x, y) == handles.handles
                ) {
                    // The quad (touch, B, C, D) also needs all four vertex angles in the range
                    // isInsideQuad accepts. If not, A keeps its stored position from
                    // controlPoints.
                    if (handles.isInsideQuad(
                            x,
                            y,
                            handles.pointB.x,
                            handles.pointB.y,
                            handles.pointC.x,
                            handles.pointC.y,
                            handles.pointD.x,
                            handles.pointD.y
                        )
                    ) {
                        resultPoint.set(x, y)
                    } else {
                        // With no controlPoints, resultPoint keeps whatever value it held from the
                        // last call.
                        controlPoints?.let {
                            resultPoint.set(
                                it[handles.pointIndexA.x],
                                it[handles.pointIndexA.y]
                            )
                        }
                    }
                } else if (handles.pCDLine.isPositiveSide(x, y) != handles.isInside1
                    && handles.pCBLine.isPositiveSide(x, y) != handles.isInside2
                    && handles.pBDLine.isPositiveSide(x, y) != handles.handles
                ) {
                    // The touch crossed all three lines. It is moved onto the diagonal first. If
                    // that point is still past CD it is moved onto CD instead, and if that lands
                    // past the diagonal it snaps to leftPoint, the CD and BD corner. The CB test
                    // then repeats the same steps with centerPoint.
                    handles.pBDLine.projectPoint(x, y, resultPoint)
                    if (handles.pCDLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.isInside1
                    ) {
                        handles.pCDLine.projectPoint(x, y, resultPoint)
                        if (handles.pBDLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.handles
                        ) {
                            // leftPoint is the meeting point of the offset CD and BD lines,
                            // computed in updatePoints.
                            resultPoint.set(leftPoint)
                        }
                    }
                    if (handles.pCBLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.isInside2
                    ) {
                        handles.pCBLine.projectPoint(x, y, resultPoint)
                        if (handles.pBDLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.handles
                        ) {
                            resultPoint.set(centerPoint)
                        }
                    }
                } else if (handles.pCBLine.isPositiveSide(x, y) != handles.isInside2
                    && handles.pBDLine.isPositiveSide(x, y) != handles.handles
                ) {
                    // Crossed CB and the diagonal but not CD. The touch is moved onto CB. If that
                    // is still past the diagonal, it is moved onto the diagonal and then snapped
                    // to a corner if it left either edge line.
                    handles.pCBLine.projectPoint(x, y, resultPoint)
                    if (handles.pBDLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.handles
                    ) {
                        handles.pBDLine.projectPoint(x, y, resultPoint)
                        if (handles.pCDLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.isInside1
                        ) {
                            resultPoint.set(leftPoint)
                        }
                        if (handles.pCBLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.isInside2
                        ) {
                            resultPoint.set(centerPoint)
                        }
                    }
                } else if (handles.pCDLine.isPositiveSide(x, y) != handles.isInside1
                    && handles.pBDLine.isPositiveSide(x, y) != handles.handles
                ) {
                    // The mirror case of the branch above: crossed CD and the diagonal, so CD is
                    // tried first.
                    handles.pCDLine.projectPoint(x, y, resultPoint)
                    if (handles.pBDLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.handles
                    ) {
                        handles.pBDLine.projectPoint(x, y, resultPoint)
                        if (handles.pCDLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.isInside1
                        ) {
                            resultPoint.set(leftPoint)
                        }
                        if (handles.pCBLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.isInside2
                        ) {
                            resultPoint.set(centerPoint)
                        }
                    }
                } else if (handles.pCDLine.isPositiveSide(x, y) != handles.isInside1) {
                    // Only CD was crossed. This branch and the next one re-project the already
                    // moved resultPoint, not the raw touch, when the first projection falls past
                    // the diagonal.
                    handles.pCDLine.projectPoint(x, y, resultPoint)
                    if (handles.pBDLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.handles
                    ) {
                        handles.pBDLine.projectPoint(resultPoint.x, resultPoint.y, resultPoint)
                        if (handles.pCDLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.isInside1
                        ) {
                            resultPoint.set(leftPoint)
                        }
                    }
                } else if (handles.pCBLine.isPositiveSide(x, y) != handles.isInside2) {
                    handles.pCBLine.projectPoint(x, y, resultPoint)
                    if (handles.pBDLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.handles
                    ) {
                        handles.pBDLine.projectPoint(resultPoint.x, resultPoint.y, resultPoint)
                        if (handles.pCBLine.isPositiveSide(
                                resultPoint.x,
                                resultPoint.y
                            ) != handles.isInside2
                        ) {
                            resultPoint.set(centerPoint)
                        }
                    }
                } else if (handles.pBDLine.isPositiveSide(x, y) != handles.handles) {
                    // Only the diagonal was crossed. The point on the diagonal is pulled back onto
                    // CD and then CB if it left either of them, with no corner snap.
                    handles.pBDLine.projectPoint(x, y, resultPoint)
                    if (handles.pCDLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.isInside1
                    ) {
                        handles.pCDLine.projectPoint(resultPoint.x, resultPoint.y, resultPoint)
                    }
                    if (handles.pCBLine.isPositiveSide(
                            resultPoint.x,
                            resultPoint.y
                        ) != handles.isInside2
                    ) {
                        handles.pCBLine.projectPoint(resultPoint.x, resultPoint.y, resultPoint)
                    }
                }
                // The same PointF instance is returned on every call, so callers must read it
                // before the next findPoint.
                return resultPoint
            }

            override fun draw(canvas: Canvas, paint: Paint) {
                super.draw(canvas, paint)
            }

            /**
             * The base class fills A to D and the offset lines first. leftPoint and centerPoint
             * are the corners where the offset diagonal meets the offset CD and CB lines. They are
             * the fallbacks used when successive projections leave the allowed region.
             */
            override fun updatePoints(id: Int) {
                super.updatePoints(id)
                handles.pCDLine.intersectWith(handles.pBDLine, leftPoint)
                handles.pCBLine.intersectWith(handles.pBDLine, centerPoint)
            }

        }

        /**
         * Confines a point to a triangle whose three edges are shifted by handleSize and
         * re-intersected. Outside the triangle, the point slides along one edge and is clamped at
         * its ends.
         */
        class SkewRange : DeformStrategy() {
            private lateinit var leftLine: Line2
            private lateinit var centerLine: Line2
            private lateinit var rightLine: Line2

            private var insideLeft = true
            private var insideCenter = true
            private var insideRight = true

            private var minX = 0f
            private var maxX = 0f
            private var minY = 0f
            private var maxY = 0f

            private val hitPoint = PointF()

            private lateinit var direction: Vector
            private lateinit var leftDirection: Vector
            private lateinit var rightDirection: Vector

            private val cornerA = PointF()
            private val cornerB = PointF()
            private val cornerC = PointF()

            private val handleSize = 30f
            var result = PointF()
            /**
             * Inside the triangle the touch is returned as is. Otherwise it is projected onto the
             * A-C line, and kept if it falls within the A-C bounding box. If not, it is projected
             * onto the right or left edge, whichever lies in the direction of the overshoot, and
             * clamped to cornerC or cornerA.
             */
            override fun findPoint(x: Float, y: Float): PointF {


                if (isInsideRange(x, y)) {
                    hitPoint.set(x, y)
                } else {
                    centerLine.projectPoint(x, y, hitPoint)
                    // The bounding box from updatePoints stands in for the A-C segment: a
                    // projection inside it is taken to lie between the two corners.
                    if(minX<=hitPoint.x&&hitPoint.x<=maxX&&minY<=hitPoint.y&&hitPoint.y<=maxY){
                        return hitPoint
                    }else if (direction.isSameQuadrant(hitPoint.x - cornerA.x, hitPoint.y - cornerA.y)) {
                        rightLine.projectPoint(x, y, hitPoint)
                        if (!rightDirection.isSameQuadrant(
                                hitPoint.x - cornerC.x,
                                hitPoint.y - cornerC.y
                            )
                        ) {
                            hitPoint.set(cornerC)
                        }
                    } else {
                        leftLine.projectPoint(x, y, hitPoint)
                        if (!leftDirection.isSameQuadrant(
                                hitPoint.x - cornerA.x,
                                hitPoint.y - cornerA.y
                            )
                        ) {
                            hitPoint.set(cornerA)
                        }
                    }

                }

                return hitPoint
            }

            override fun draw(canvas: Canvas, paint: Paint) {
            }

            /**
             * The three corners are the next three steps of nextCornerType from the dragged type.
             * For the left mid (5) this gives cornerA bottom-left, cornerB bottom-right and
             * cornerC top-right.
             */
            override fun updatePoints(id: Int) {
                val pointType = pointTypeOfId(id)
                val nextType = nextCornerType(pointType)
                fetchPoint(nextType, cornerA)
                val cornerType = nextCornerType(nextType)
                fetchPoint(cornerType, cornerB)
                fetchPoint(nextCornerType(cornerType), cornerC)

                leftLine = Line2.createThrough(cornerA, cornerB)
                centerLine = Line2.createThrough(cornerA, cornerC)
                rightLine = Line2.createThrough(cornerC, cornerB)

                fetchPoint(pointType, result)
                // The dragged point's side of each line fixes the inside side. Each line is then
                // shifted by 30 with that sign, and the same flags are reused by isInsideRange.
                insideLeft = leftLine.isPositiveSide(result.x, result.y)
                insideCenter = centerLine.isPositiveSide(result.x, result.y)
                insideRight = rightLine.isPositiveSide(result.x, result.y)
                leftLine = leftLine.offset(signedSize(insideLeft))
                centerLine = centerLine.offset(signedSize(insideCenter))
                rightLine = rightLine.offset(signedSize(insideRight))

                // The corners are rebuilt as meeting points of the shifted lines, so the bounding
                // box and clamps below use the shifted triangle.
                leftLine.intersectWith(centerLine, cornerA)
                leftLine.intersectWith(rightLine, cornerB)
                rightLine.intersectWith(centerLine, cornerC)

                // Orders A and C per axis. For A=(10,80) and C=(60,20) this gives minX=10,
                // maxX=60, minY=20, maxY=80.
                if (cornerA.x < cornerC.x) {
                    minX = cornerA.x
                    maxX = cornerC.x
                } else {
                    minX = cornerC.x
                    maxX = cornerA.x
                }
                if (cornerA.y < cornerC.y) {
                    minY = cornerA.y
                    maxY = cornerC.y
                } else {
                    minY = cornerC.y
                    maxY = cornerA.y
                }

                // The three Vectors are built only on the first call. Later calls keep the Vector
                // objects made then and refresh only the corner points.
                if (!::direction.isInitialized) {
                    direction = Vector(cornerA, cornerC)
                    leftDirection = Vector(cornerB, cornerA)
                    rightDirection = Vector(cornerB, cornerC)
                }

            }

            /**
             * True only when the point is on the recorded inside side of all three shifted lines.
             */
            fun isInsideRange(x: Float, y: Float): Boolean {
                return if (leftLine.isPositiveSide(
                        x,
                        y
                    ) == insideLeft && centerLine.isPositiveSide(
                        x,
                        y
                    ) == insideCenter && rightLine.isPositiveSide(x, y) == insideRight
                ) {
                    true
                } else {
                    false
                }
            }

            /**
             * Offset sign for Line2.offset: +30 when the reference point is on the positive side,
             * and -30 otherwise.
             */
            fun signedSize(b: Boolean): Float {
                return if (b) {
                    handleSize
                } else {
                    -handleSize
                }
            }
        }

        /**
         * Skew strategy. It slides the dragged edge A-B along its own line and returns the shift
         * as a delta. The shift is limited so both ends stay on the mid point's side of the offset
         * opposite edge D-E.
         */
        class EdgeRange : DeformStrategy() {
            val pointA = PointF()
            val pointB = PointF()
            val pointC = PointF()
            var tangentPoint: PointF? = null
            val pointD = PointF()
            val pointE = PointF()
            val pointF = PointF()
            val pointG = PointF()
            val pointH = PointF()
            val pointI = PointF()
            val pointJ = PointF()

            var angleLeft = 0f
            var angleRight = 0f
            var isLeftValid = false
            var isRightValid = false

            private lateinit var currentLine: Line2
            private lateinit var oppositeSideLine: Line2

            /**
             * Returns an offset, not a position. onScroll adds it to the two corners of the edge.
             * A, B and C are shifted by each accepted offset, so the next call measures from the
             * moved edge.
             */
            override fun findPoint(x: Float, y: Float): PointF {

                // pointI is the touch projected onto the edge's line. The offset is how far that
                // projection lies from the current mid point. For example, C=(0,50) and a
                // projection at (0,70) give (0,20).
                currentLine.projectPoint(x, y, pointI)
                pointJ.set(pointI)
                var offsetX = pointI.x - pointC.x
                var offsetY = pointI.y - pointC.y

                // Accept the full offset only if both shifted ends stay on the side of the
                // opposite line recorded in isLeftValid.
                if (oppositeSideLine.isPositiveSide(
                        pointA.x + offsetX,
                        pointA.y + offsetY
                    ) == isLeftValid
                    && oppositeSideLine.isPositiveSide(
                        pointB.x + offsetX,
                        pointB.y + offsetY
                    ) == isLeftValid
                ) {
                    // Keeps the local edge in step with dstPoints, which onScroll moves by the
                    // same amount.
                    pointA.offset(offsetX, offsetY)
                    pointB.offset(offsetX, offsetY)
                    pointC.offset(offsetX, offsetY)
                    pointI.set(offsetX, offsetY)
                    return pointI
                }

                // tangentPoint is where the edge line meets the offset opposite line. The end
                // facing the larger of angleLeft and angleRight is moved onto it. If the two are
                // equal, the rejected offset is kept.
                val tangentP = tangentPoint
                if (tangentP != null) {
                    if (angleLeft > angleRight) {
                        offsetX = tangentP.x - pointB.x
                        offsetY = tangentP.y - pointB.y
                    } else if (angleLeft < angleRight) {
                        offsetX = tangentP.x - pointA.x
                        offsetY = tangentP.y - pointA.y
                    }
                }

                // A rejected move still applies the offset chosen above, so the edge stops at the
                // tangent point instead of standing still.
                pointC.offset(offsetX, offsetY)
                pointA.offset(offsetX, offsetY)
                pointB.offset(offsetX, offsetY)
                pointI.set(offsetX, offsetY)
                return pointI
            }

            /**
             * Draws marker circles only after updatePoints has produced a tangent point. Each
             * marker recolors the shared paint before it is drawn.
             */
            override fun draw(canvas: Canvas, paint: Paint) {
                if (tangentPoint != null) {
                    paint.color = Color.BLUE
                    tangentPoint?.let {
                        canvas.drawCircle(it.x, it.y, 10f, paint)
                    }

                    paint.color = Color.YELLOW
                    canvas.drawCircle(pointF.x, pointF.y, 10f, paint)

                    paint.color = Color.GREEN
                    canvas.drawCircle(pointG.x, pointG.y, 10f, paint)

                    paint.color = Color.BLACK
                    canvas.drawCircle(pointH.x, pointH.y, 10f, paint)

                    paint.color = Color.CYAN
                    canvas.drawCircle(pointJ.x, pointJ.y, 10f, paint)

                }
            }

            /**
             * For the left mid (5) this gives C = left mid, A = bottom-left, D = bottom-right, E =
             * top-right and B = top-left. So A-B is the dragged edge and D-E the opposite edge.
             */
            override fun updatePoints(id: Int) {
                val pointType = pointTypeOfId(id)

                fetchPoint(pointType, pointC)

                val pointType2 = nextCornerType(pointType)
                fetchPoint(pointType2, pointA)

                val pointType3 = nextCornerType(pointType2)
                fetchPoint(pointType3, pointD)
                val pointType4 = nextCornerType(pointType3)
                fetchPoint(pointType4, pointE)

                fetchPoint(nextCornerType(pointType4), pointB)

                currentLine = Line2.createThrough(pointA, pointB)
                oppositeSideLine = Line2.createThrough(pointD, pointE)

                // Values from distanceBetweenPoints for the two side edges A-D and B-E. findPoint
                // only compares them to each other.
                angleLeft = GeometryHelper.distanceBetweenPoints(pointA, pointD)
                angleRight = GeometryHelper.distanceBetweenPoints(pointB, pointE)
                // The opposite edge is shifted by handleSize, with its sign taken from the mid
                // point's side, before the tangent point and the side flag are computed from it.
                oppositeSideLine =
                    oppositeSideLine.offset(handles.sizePositive(oppositeSideLine.isPositiveSide(pointC.x,pointC.y)))

                // The first call allocates tangentPoint through intersectionWith, which may return
                // null. Later calls refill the same object through intersectWith.
                if (tangentPoint != null) {
                    oppositeSideLine.intersectWith(
                        currentLine,
                        tangentPoint!!
                    )
                } else {
                    tangentPoint = oppositeSideLine.intersectionWith(currentLine)
                }

                isLeftValid = oppositeSideLine.isPositiveSide(pointC.x, pointC.y)
            }

        }

        /**
         * Stretches one side of the quad about its midpoint. The dragged corner A moves along edge
         * AB or AD, whichever line the touch is nearer, and the far end of that edge moves the
         * opposite way. Results are written straight into controlPoints.
         */
        class StretchRange : DeformStrategy() {

            var bottomPoint: PointF? = null
            var topPoint: PointF? = null
            var topLine: Line2? = null
            var bottomLine: Line2? = null

            var isFlipped = false
            var isTopFlag = true
            var isBottomFlag = true
            var isLeftFlag = true
            var isRightFlag = true

            val projectedBA = PointF()
            val projectedCD = PointF()

            /**
             * These refer to the handles' own objects, which updatePoints refills in place, so
             * they follow the current quad without being reassigned.
             */
            var startPoint = handles.pointA
            var startIndex = handles.pointIndexA
            var endIndex = handles.pointIndexB
            var endPoint = handles.pointB

            /**
             * Points at projectedBA or projectedCD. findPoint swaps it when it changes edges.
             */
            var anchor = projectedBA

            /**
             * Projections and distances are measured from the tap-time handles. The writes below
             * are therefore absolute, not added to earlier scroll steps.
             */
            override fun findPoint(x: Float, y: Float): PointF {
                handles.pBALine.projectPoint(x, y, projectedBA)
                handles.pDALine.projectPoint(x, y, projectedCD)
                // dis1 is the touch's distance to line BA, and dis2 its distance to line DA, via
                // their projections.
                val dis1 = GeometryHelper.distance(projectedBA.x, projectedBA.y, x, y)
                val dis2 = GeometryHelper.distance(projectedCD.x, projectedCD.y, x, y)

                startIndex = handles.pointIndexA
                startPoint = handles.pointA

                // Switching edges needs a gap above 40. With dis1=100 and dis2=50 the gap is 50,
                // so it switches to DA. With dis1=70 and dis2=50 the gap is 20, so the current
                // edge stays.
                if (dis2 <= dis1) {
                    if (!isFlipped && abs(dis2 - dis1) > 40) {
                        endIndex = handles.pointIndexD
                        endPoint = handles.pointD
                        // Before changing edges, the tap-time A, B and D are written back into
                        // controlPoints, undoing the stretch on the edge being left.
                        controlPoints?.let {
                            it[handles.pointIndexD.x] = handles.pointD.x;it[handles.pointIndexD.y] =
                            handles.pointD.y
                            it[handles.pointIndexB.x] = handles.pointB.x;it[handles.pointIndexB.y] =
                            handles.pointB.y
                            it[handles.pointIndexA.x] = handles.pointA.x;it[handles.pointIndexA.y] =
                            handles.pointA.y
                        }
                        anchor = projectedCD
                        isFlipped = true
                    }
                } else {
                    if (isFlipped && abs(dis2 - dis1) > 40) {
                        endIndex = handles.pointIndexB
                        endPoint = handles.pointB
                        controlPoints?.let {
                            it[handles.pointIndexD.x] = handles.pointD.x;it[handles.pointIndexD.y] =
                            handles.pointD.y
                            it[handles.pointIndexB.x] = handles.pointB.x;it[handles.pointIndexB.y] =
                            handles.pointB.y
                            it[handles.pointIndexA.x] = handles.pointA.x;it[handles.pointIndexA.y] =
                            handles.pointA.y
                        }
                        anchor = projectedBA
                        isFlipped = false
                    }
                }


                // The offset from the anchor to A. A moves by its negative and the far end by it,
                // so the edge midpoint stays put.
                val distanceX = startPoint.x - anchor.x
                val distanceY = startPoint.y - anchor.y
                // A stretch is skipped when the touch crosses the offset perpendicular bisector of
                // the active edge, or when the projection passes that edge's limit line from
                // updatePoints. In that case controlPoints keeps its last values.
                if (isFlipped) {
                    if (handles.DACenterLine.isPositiveSide(x, y) != isLeftFlag) {
                        return handles.pointA
                    }
                    if (FreeDeformationUtils.isInside(topLine, projectedCD.x, projectedCD.y) != isTopFlag) {
                        return handles.pointA
                    }
                } else {
                    if (handles.BACenterLine.isPositiveSide(x, y) != isRightFlag) {
                        return handles.pointA
                    }
                    if (FreeDeformationUtils.isInside(bottomLine, projectedBA.x, projectedBA.y) != isBottomFlag) {
                        return handles.pointA
                    }
                }


                // For example, A=(0,0), B=(0,100) and anchor=(0,-10) give distance (0,10). A
                // becomes (0,-10) and B becomes (0,110), and the midpoint stays at (0,50).
                controlPoints?.let {
                    it[startIndex.x] = anchor.x
                    it[startIndex.y] = anchor.y
                    it[endIndex.x] = endPoint.x + distanceX
                    it[endIndex.y] = endPoint.y + distanceY
                }

                // Every return gives handles.pointA. onScroll has no branch for the _ALT ids, so
                // the result reaches dstPoints only through the writes above.
                return handles.pointA
            }

            /**
             * Marks the midpoints of DA and BA, the two limit points when present, and the
             * corrected projectedA and projectedB.
             */
            override fun draw(canvas: Canvas, paint: Paint) {
                paint.color = Color.BLACK
                canvas.drawCircle(
                    GeometryHelper.average(handles.pointD.x, handles.pointA.x),
                    GeometryHelper.average(handles.pointD.y, handles.pointA.y),
                    10f,
                    paint
                )
                canvas.drawCircle(
                    GeometryHelper.average(handles.pointB.x, handles.pointA.x),
                    GeometryHelper.average(handles.pointB.y, handles.pointA.y),
                    10f,
                    paint
                )

                bottomPoint?.let {
                    paint.color = Color.RED
                    canvas.drawCircle(it.x, it.y, 10f, paint)
                }
                paint.color = Color.RED
                handles.projectedA.let {
                    canvas.drawCircle(it.x, it.y, 10f, paint)
                }


                topPoint?.let {
                    paint.color = Color.BLUE
                    canvas.drawCircle(it.x, it.y, 10f, paint)
                }

                paint.color = Color.BLUE
                handles.projectedB.let {
                    canvas.drawCircle(it.x, it.y, 10f, paint)
                }

            }

            /**
             * The flags and limits are reset, then rebuilt from the snapshot the base class took.
             */
            override fun updatePoints(id: Int) {
                super.updatePoints(id)
                // This runs after super.updatePoints, so the first snapshot's lines use the
                // default 30. Everything computed below, and the lines of later snapshots, use 15.
                handles.handleSize = 15f
                isTopFlag = true
                topPoint = null
                topLine = null
                isBottomFlag = true
                bottomPoint = null
                bottomLine = null
                isLeftFlag = true
                isRightFlag = true

                // A limit on edge DA exists only when the values for B-A and C-D differ. Otherwise
                // topPoint and topLine stay null.
                if (handles.angle3 == handles.angle4) {
                    topPoint = null
                    topLine = null
                } else {
                    // The meeting point of line DA with the offset CB line. If angle3 is larger,
                    // mirrorPoint rewrites it from projectedB before use.
                    val crossPoint = handles.pDALine.intersectionWith(handles.pCBLine)
                    if (crossPoint != null) {
                        if (handles.angle3 > handles.angle4) {
                            handles.pDALine.mirrorPoint(
                                handles.projectedB.x,
                                handles.projectedB.y,
                                crossPoint.x,
                                crossPoint.y,
                                crossPoint
                            )
                        }
                        // A line perpendicular to DA at that point is shifted by handleSize toward
                        // A's recorded side. Its meeting point with DA becomes topPoint, and the
                        // shifted line becomes topLine.
                        val line = handles.pDALine.perpendicularAt(crossPoint.x, crossPoint.y)
                        isTopFlag = line.isPositiveSide(handles.pointA.x, handles.pointA.y)
                        val lineTmp = line.offset(handles.sizePositive(isTopFlag))
                        handles.pDALine.intersectWith(lineTmp, crossPoint)
                        topLine = lineTmp
                    }
                    topPoint = crossPoint
                }
                // The same construction for edge BA, using line CD and the values angle1 and
                // angle2.
                if (handles.angle1 == handles.angle2) {
                    bottomPoint = null
                    bottomLine = null
                } else {
                    val crossPoint = handles.pBALine.intersectionWith(handles.pCDLine)
                    if (crossPoint != null) {
                        if (handles.angle1 > handles.angle2) {
                            handles.pBALine.mirrorPoint(
                                handles.projectedA.x,
                                handles.projectedA.y,
                                crossPoint.x,
                                crossPoint.y,
                                crossPoint
                            )
                        }
                        val line = handles.pBALine.perpendicularAt(crossPoint.x, crossPoint.y)
                        isBottomFlag = line.isPositiveSide(handles.pointA.x, handles.pointA.y)
                        val lineTmp = line.offset(handles.sizePositive(isBottomFlag))
                        handles.pBALine.intersectWith(lineTmp, crossPoint)
                        bottomLine = lineTmp
                    }
                    bottomPoint = crossPoint
                }
                // A's side of each perpendicular bisector is recorded before the bisectors are
                // shifted. findPoint compares the touch against these flags.
                isLeftFlag = handles.DACenterLine.isPositiveSide(handles.pointA.x, handles.pointA.y)
                isRightFlag = handles.BACenterLine.isPositiveSide(handles.pointA.x, handles.pointA.y)
                handles.DACenterLine =
                    handles.DACenterLine.offset(handles.sizePositive(isLeftFlag))
                handles.BACenterLine =
                    handles.BACenterLine.offset(handles.sizePositive(isRightFlag))

                // computeCornerPoint writes its result into tempResult. That result then replaces
                // the midpoints projectedB and projectedA used by draw.
                val tempResult = FloatArray(2)
                GeometryHelper.computeCornerPoint(handles.pointD.x, handles.pointD.y,handles.projectedB.x,handles.projectedB.y,handles.handleSize,tempResult)
                handles.projectedB.set(tempResult[0], tempResult[1])
                GeometryHelper.computeCornerPoint(handles.pointB.x, handles.pointB.y,handles.projectedA.x,handles.projectedA.y,handles.handleSize,tempResult)
                handles.projectedA.set(tempResult[0], tempResult[1])

            }


        }

        /**
         * Moves the dragged edge A-B without rotating it. The edge slides along the line from the
         * opposite edge's midpoint to its own midpoint, and each step is accepted only if the quad
         * stays valid.
         */
        class CenterRange : DeformStrategy() {

            lateinit var CToCDPerpendicularLine:Line2
            private lateinit var centerLine: Line2

            private var cornerA = PointF()
            private var cornerB = PointF()

            val projected = PointF()

            /**
             * The offset is measured from the tap-time midpoint projectedA, so positions are
             * absolute. For example, A=(0,0), B=(0,100), projectedA=(0,50) and a projection at
             * (20,50) give A'=(20,0) and B'=(20,100).
             */
            override fun findPoint(x: Float, y: Float): PointF {
                centerLine.projectPoint(x, y, projected)
                val offsetX = projected.x - handles.projectedA.x
                val offsetY = projected.y - handles.projectedA.y
                controlPoints?.let {
                    val x1 = handles.pointA.x + offsetX
                    val y1 = handles.pointA.y + offsetY

                    val x2 = handles.pointB.x + offsetX
                    val y2 = handles.pointB.y + offsetY

                    // Both moved ends must stay on A's side of the offset CD line, and the quad
                    // A', B', C, D must pass isInsideQuad. Otherwise controlPoints keeps its last
                    // accepted edge.
                    if(handles.pCDLine.isPositiveSide(x1,y1) == handles.isInside1 && handles.pCDLine.isPositiveSide(x2,y2) == handles.isInside1 ){
                        if(handles.isInsideQuad(x1,y1,x2,y2,handles.pointC.x,handles.pointC.y,handles.pointD.x,handles.pointD.y)){

                            it[handles.pointIndexA.x] = x1
                            it[handles.pointIndexA.y] = y1

                            it[handles.pointIndexB.x] = x2
                            it[handles.pointIndexB.y] = y2
                        }
                    }



                }
                // onScroll's stretch branches ignore this return; the accepted move reaches
                // dstPoints only through controlPoints.
                return handles.pointA
            }

            override fun draw(canvas: Canvas, paint: Paint) {
                centerLine.draw(canvas, paint)

                paint.color = Color.RED
                canvas.drawCircle(handles.projectedA.x, handles.projectedA.y, 10f, paint)
                paint.color = Color.GREEN
                canvas.drawCircle(projected.x, projected.y, 10f, paint)
            }

            /**
             * For a mid id, the base class maps it to the corner that begins its edge. For the
             * left mid this makes A top-left, B bottom-left, C bottom-right and D top-right.
             */
            override fun updatePoints(id: Int) {
                super.updatePoints(id)
                // C and D are moved onto the offset CD line, so the isInsideQuad check in
                // findPoint tests against the shifted opposite edge.
                handles.pCDLine.projectPoint(handles.pointC.x,handles.pointC.y,handles.pointC)
                handles.pCDLine.projectPoint(handles.pointD.x,handles.pointD.y,handles.pointD)

                // projectedC is refilled in place with the midpoint of the moved C and D.
                // centerLine below runs from it to projectedA.
                handles.projectedC.set(PointF(
                    GeometryHelper.average(handles.pointC.x, handles.pointD.x),
                    GeometryHelper.average(handles.pointC.y, handles.pointD.y)
                ))

                // Recomputed because C and D moved. StretchRange reads these fields from its own
                // handles, not from these ones.
                handles.angle1 =
                    GeometryHelper.distanceBetweenPoints(handles.pointD, handles.pointA)
                handles.angle2 =
                    GeometryHelper.distanceBetweenPoints(handles.pointC, handles.pointB)

                handles.angle3 =
                    GeometryHelper.distanceBetweenPoints(handles.pointB, handles.pointA)
                handles.angle4 =
                    GeometryHelper.distanceBetweenPoints(handles.pointC, handles.pointD)


                CToCDPerpendicularLine = handles.pCDLine.perpendicularAt(handles.pointC.x,handles.pointC.y)
                centerLine = Line2.createThrough(handles.projectedC,handles.projectedA)

                if( handles.angle1> handles.angle2 ){

                }else if( handles.angle1< handles.angle2 ){

                }

            }
        }

        /**
         * Shifts the two corners of the dragged edge by how far the touch's projection on the
         * midline lies from the dragged midpoint. The offsets are added to controlPoints, so they
         * build up from step to step.
         */
        class StretchControlRange:DeformStrategy(){
            private lateinit var centerLine:Line2
            val indexA = Point()
            val indexB = Point()
            val pointA = PointF()
            val pointB = PointF()
            val pointC = PointF()
            val pointD = PointF()
            val pointE = PointF()
            val pointF = PointF()
            val pointG = PointF()
            /**
             * pointC is shifted along with the corners, so each call adds only the new part of the
             * offset. The returned PointF is that shared pointC.
             */
            override fun findPoint(x: Float, y: Float): PointF {
                controlPoints?.let {
                    centerLine.projectPoint(x,y,pointG)
                    val offsetX = pointG.x - pointC.x
                    val offsetY = pointG.y - pointC.y
                    it[indexA.x] += offsetX
                    it[indexA.y] += offsetY

                    it[indexB.x] += offsetX
                    it[indexB.y] += offsetY

                    pointC.offset(offsetX,offsetY)
                }
                return pointC
            }

            /**
             * oppositePointType accepts only mid types, so this needs a mid id. For the left mid
             * (5), D is the right mid, A is bottom-left and B is top-left, with their slots taken
             * from fetchPointIndex.
             */
            override fun updatePoints(id: Int) {
                val pointType = pointTypeOfId(id)

                fetchPoint(pointType, pointC)
                fetchPoint(oppositePointType(pointType), pointD)

                val pointType2 = nextCornerType(pointType)
                fetchPoint(pointType2, pointA)
                fetchPointIndex(pointType2,indexA)

                val pointType3 = nextCornerType(pointType2)
                fetchPoint(pointType3, pointE)
                val pointType4 = nextCornerType(pointType3)
                fetchPoint(pointType4, pointF)

                val pointType5 = nextCornerType(pointType4)
                fetchPoint(pointType5, pointB)
                fetchPointIndex(pointType5,indexB)

                centerLine = Line2.createThrough(pointD, pointC)

            }
        }
    }

    /**
     * The source corners use only the rectangle's width and height, so they start at (0,0)
     * whatever originalRectF's left and top are. Because layerMatrix2 maps these same corners,
     * tapping again after a drag rebuilds dstPoints from the matrix set in onScroll.
     */
    fun initPoints(item: RenderLayer) {
        val delegate = item.delegate
        srcPoints[0] = 0f
        srcPoints[1] = 0f
        srcPoints[2] = delegate.originalRectF.width()
        srcPoints[3] = 0f
        srcPoints[4] = delegate.originalRectF.width()
        srcPoints[5] = delegate.originalRectF.height()
        srcPoints[6] = 0f
        srcPoints[7] = delegate.originalRectF.height()
        // Matrix.mapPoints writes the four mapped x,y pairs into dstPoints, in the same order as
        // srcPoints.
        delegate.layerMatrix2.mapPoints(dstPoints, srcPoints)
    }

    /**
     * Scroll steps are applied only while the first pointer matches the one recorded on tap. The
     * layer must have a delegate, and the strategy must have a snapshot, which is made here on
     * demand.
     */
    override fun onScroll(
        content: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // A scroll whose first pointer is not the tapped one is ignored before the superclass sees
        // it.
        if (currentEvent.getPointerId(0) != pointerId) {
            return
        }
        super.onScroll(content, firstDownEvent, currentEvent, distanceX, distanceY)
        val r = content?.currentLayer2?.delegate ?: return
        // Scrolling with no prior tap takes the snapshot here. Later scrolls skip this, because
        // controlPoints is no longer null.
        if (range.controlPoints == null) {
            content.currentLayer2?.let {
                initPoints(it)
                range.controlPoints = dstPoints
                range.updatePoints(type)
            }
        }

        // The strategy reuses the returned PointF, so only its x and y are read here. range.range
        // is chosen by updatePoints in onSingleTapUp, or above when no tap came first.
        val findPoint = range.findPoint(currentEvent.x, currentEvent.y)

        // Enabled only while the perspective strategy is active. onDown sets it back to false at
        // the start of each gesture.
        content.touchEnabled = range.range is RangeSelector.PerspectiveRange


        // Perspective ids set one corner to the returned position. Skew ids add the returned
        // offset to both corners of the edge. Stretch and _ALT ids have no work here, because
        // their strategies already wrote into dstPoints.
        when (type) {
            ControlPointId.PERSPECTIVE_TOP_LEFT -> { // 透视-左上点
                dstPoints[0] = findPoint.x
                dstPoints[1] = findPoint.y
            }
            ControlPointId.SKEW_LEFT_MID-> { // 斜切-左中点
                // The left edge is made of slots 0-1 (top-left) and 6-7 (bottom-left). Each skew
                // case moves the two corners of its edge by the same offset.
                dstPoints[0] += findPoint.x
                dstPoints[1] += findPoint.y
                dstPoints[6] += findPoint.x
                dstPoints[7] += findPoint.y
            }
            ControlPointId.STRETCH_LEFT_MID -> { // 拉伸-左中点

            }
            ControlPointId.PERSPECTIVE_TOP_RIGHT -> { // 透视-右上角点
                dstPoints[2] = findPoint.x
                dstPoints[3] = findPoint.y
            }
            ControlPointId.SKEW_TOP_MID -> { // 斜切-上中点
                dstPoints[0] += findPoint.x
                dstPoints[1] += findPoint.y
                dstPoints[2] += findPoint.x
                dstPoints[3] += findPoint.y
            }
            ControlPointId.STRETCH_TOP_MID -> { // 拉伸-上中点

            }

            ControlPointId.PERSPECTIVE_BOTTOM_LEFT -> { // 透视-左下点
                dstPoints[6] = findPoint.x
                dstPoints[7] = findPoint.y
            }
            ControlPointId.SKEW_BOTTOM_MID -> { // 斜切-下中点
                dstPoints[4] += findPoint.x
                dstPoints[5] += findPoint.y
                dstPoints[6] += findPoint.x
                dstPoints[7] += findPoint.y
            }
            ControlPointId.STRETCH_BOTTOM_MID -> { // 拉伸-下中点

            }

            ControlPointId.PERSPECTIVE_BOTTOM_RIGHT -> { // 透视-右下点
                dstPoints[4] = findPoint.x
                dstPoints[5] = findPoint.y
            }
            ControlPointId.SKEW_RIGHT_MID -> { // 斜切-右中点
                dstPoints[2] += findPoint.x
                dstPoints[3] += findPoint.y
                dstPoints[4] += findPoint.x
                dstPoints[5] += findPoint.y
            }
            ControlPointId.STRETCH_RIGHT_MID -> { // 拉伸-右中点

            }

        }
        // The four source corners map exactly onto the four edited corners, giving a perspective
        // matrix. Matrix.setPolyToPoly returns false when it cannot solve for one, and that result
        // is not checked here.
        matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4)
        r.layerMatrix2.set(matrix)

        // Runs only after a scroll step is applied, not for filtered or early-returned events.
        moveCallback.invoke(type)

    }


    /**
     * Each gesture starts with touch disabled and no draw hook. A later tap or scroll may turn
     * them back on.
     */
    override fun onDown(content: RenderContent?, event: MotionEvent) {
        super.onDown(content, event)
        content?.touchEnabled = false
        content?.onDrawBefore = null

    }

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
        super.onSingleTapUp(content, event)
        // Only this pointer's scrolls are applied afterwards.
        pointerId = event.getPointerId(0)

        // Every tap takes a fresh snapshot from the current layer matrix and re-runs strategy
        // selection. This throws away the local state of the previous gesture's edits.
        content?.currentLayer2?.let {
            initPoints(it)
            range.controlPoints = dstPoints
            range.updatePoints(type)
            // A non-null no-op hook marks a tap-armed state. onDown clears it again.
            content.onDrawBefore = { _, _ -> }

        }

        lastPoint.set(event.x, event.y)
    }


    /**
     * 自由变形策略词典
     */
    abstract class DeformStrategy {
        /**
         * Each strategy instance owns its own QuadHandles, so changes one strategy makes to its
         * handles do not reach the others.
         */
        val handles = QuadHandles()
        /**
         * Null until the tool hands over dstPoints. fetchPoint and fetchPointIndex do nothing
         * while it is null.
         */
        var controlPoints: FloatArray? = null

        // 点类型：6 左上、10 右上、24 右下、20 左下；3 上中、9 右中、17 下中、5 左中
        fun getNextPointType(id: Int): Int {
            // Corners step 6 to 10 to 24 to 20 and back to 6, which is top-left, top-right,
            // bottom-right, bottom-left in the original layout. Each mid maps to the corner that
            // ends its edge in that order, and any other value throws.
            return when (id) {
                3 -> 10
                17 -> 20
                20 -> 6
                24 -> 20
                5 -> 6
                6 -> 10
                9 -> 24
                10 -> 24
                else -> throw RuntimeException("not such type $id")
            }
        }

        /**
         * Only mid types have an opposite: top and bottom, left and right. Corners and other
         * values throw.
         */
        fun oppositePointType(id: Int): Int {
            return when (id) {
                3 -> 17
                5 -> 9
                9 -> 5
                17 -> 3
                else -> throw RuntimeException("not such type $id")
            }
        }

        /**
         * Maps a corner to the mid of the edge from it to its nextCornerType neighbour. For
         * example, top-left (6) gives left mid (5), the middle of top-left and bottom-left.
         */
        fun getLinkedType(id: Int): Int {
            return when (id) {
                6 -> 5
                10 -> 3
                20 -> 17
                24 -> 9
                else -> throw RuntimeException("not such type $id")
            }

        }

        /**
         * Corners step top-left, bottom-left, bottom-right, top-right, which is the reverse of
         * getNextPointType. Each mid maps to the corner that ends its edge in this order, for
         * example top mid (3) to top-left (6).
         */
        fun nextCornerType(id: Int): Int {
            return when (id) {
                3 -> 6
                17, 20 -> 24
                24 -> 10
                5, 6 -> 20
                9 -> 10
                10 -> 6
                else -> throw RuntimeException("not such type $id")
            }
        }

        /**
         * Corner types copy one x,y pair from controlPoints. Mid types average the pair of corners
         * on their edge. An unknown type or a null array leaves outPoint unchanged.
         */
        open fun fetchPoint(type: Int, outPoint: PointF) {
            controlPoints?.let {
                when (type) {
                    3 -> outPoint.set(
                        GeometryHelper.average(
                            it[0],
                            it[2]
                        ), GeometryHelper.average(it[1], it[3])
                    )

                    17 -> outPoint.set(
                        GeometryHelper.average(it[6], it[4]),
                        GeometryHelper.average(it[7], it[5])
                    )

                    20 -> outPoint.set(it[6], it[7])

                    24 -> outPoint.set(it[4], it[5])

                    5 -> outPoint.set(GeometryHelper.average(it[0], it[6]), GeometryHelper.average(
                        it[1],
                        it[7]
                    )
                    )

                    6 -> outPoint.set(it[0], it[1])

                    9 -> outPoint.set(GeometryHelper.average(it[2], it[4]), GeometryHelper.average(
                        it[3],
                        it[5]
                    )
                    )

                    10 -> outPoint.set(it[2], it[3])
                }
            }

        }

        /**
         * Stores the array offsets of a corner's x and y as the Point's x and y, so they can be
         * used later to write into controlPoints. Mid types leave index unchanged.
         */
        open fun fetchPointIndex(type:Int, index:Point){
            controlPoints?.let {
                when (type) {
                    6 -> index.set(
                        0,1
                    )

                    10 -> index.set(2,3)

                    20 -> index.set(6,7)

                    24 -> index.set(4,5)
                }
            }
        }

        abstract fun findPoint(x: Float, y: Float): PointF
        open fun draw(canvas: Canvas, paint: Paint) {
            handles.drawHandles(canvas)
        }

        /**
         * Labels the quad from the dragged handle. For PERSPECTIVE_TOP_LEFT this gives A top-left,
         * B bottom-left, C bottom-right and D top-right. projectedA, projectedD, projectedC and
         * projectedB are the midpoints of AB, BC, CD and DA.
         */
        open fun updatePoints(id: Int) {
            var pointType = pointTypeOfId(id)
            // A mid type is replaced by the corner that begins its edge, so A and B become that
            // edge's two ends. Top mid (3) gives A top-right and B top-left.
            pointType = when (pointType) {
                3 -> 10
                9 -> 24
                17 -> 20
                5 -> 6
                else -> pointType
            }

            fetchPointIndex(pointType,handles.pointIndexA)
            fetchPoint(pointType,handles.pointA)
            fetchPoint(getLinkedType(pointType),handles.projectedA)

            val cornerType = nextCornerType(pointType)
            fetchPointIndex(cornerType,handles.pointIndexB)
            fetchPoint(cornerType,handles.pointB)
            fetchPoint(getLinkedType(cornerType),handles.projectedD)

            val cornerType2 = nextCornerType(cornerType)
            fetchPointIndex(cornerType2,handles.pointIndexC)
            fetchPoint(cornerType2,handles.pointC)
            fetchPoint(getLinkedType(cornerType2),handles.projectedC)

            val cornerType3 = nextCornerType(cornerType2)
            fetchPoint(getLinkedType(cornerType3),handles.projectedB)
            fetchPointIndex(cornerType3,handles.pointIndexD)
            fetchPoint(cornerType3,handles.pointD)

            // Must come last, because the lines, lengths and side flags are all built from the
            // points filled above.
            handles.updateLines()
        }

        /**
         * Perspective ids and their _ALT twins give the same corner type. Skew and stretch ids for
         * one side give the same mid type. Any other id gives 4, which getLinkedType and
         * nextCornerType reject by throwing.
         */
        fun pointTypeOfId(id: Int): Int {
            return when (id) {
                ControlPointId.PERSPECTIVE_TOP_LEFT,ControlPointId.PERSPECTIVE_TOP_LEFT_ALT -> 6

                ControlPointId.PERSPECTIVE_TOP_RIGHT,ControlPointId.PERSPECTIVE_TOP_RIGHT_ALT -> 10

                ControlPointId.PERSPECTIVE_BOTTOM_LEFT,ControlPointId.PERSPECTIVE_BOTTOM_LEFT_ALT -> 20

                ControlPointId.PERSPECTIVE_BOTTOM_RIGHT,ControlPointId.PERSPECTIVE_BOTTOM_RIGHT_ALT -> 24

                ControlPointId.SKEW_LEFT_MID, ControlPointId.STRETCH_LEFT_MID -> 5
                ControlPointId.SKEW_TOP_MID, ControlPointId.STRETCH_TOP_MID -> 3
                ControlPointId.SKEW_RIGHT_MID, ControlPointId.STRETCH_RIGHT_MID -> 9
                ControlPointId.SKEW_BOTTOM_MID, ControlPointId.STRETCH_BOTTOM_MID -> 17
                else -> 4
            }
        }
    }

    /**
     * Snapshot of a quad A to D, labelled around the dragged handle, plus the edge lines, midpoint
     * lines and side flags the strategies clamp against. updateLines must run after the points are
     * set for the lateinit lines to exist.
     */
    class QuadHandles {
        /**
         * Used as the shift distance for the edge lines through sizePositive. StretchRange sets it
         * to 15 on its own instance.
         */
        var handleSize = 30f

        /**
         * Set by updateLines from the corners. pCDLine, pCBLine and pBDLine are then replaced with
         * versions shifted by handleSize, while the other lines stay unshifted.
         */
        lateinit var pDALine: Line2
        lateinit var pBALine: Line2
        lateinit var pCBLine: Line2
        lateinit var pCDLine: Line2
        lateinit var DACenterLine: Line2
        lateinit var BACenterLine: Line2
        lateinit var CBCenterLine: Line2
        lateinit var CDCenterLine: Line2

        lateinit var pBDLine: Line2

        val paint = Paint().apply {
            textSize = 20f
            strokeWidth = 10f
        }

        val pointA = PointF()
        val pointB = PointF()
        val pointC = PointF()
        val pointD = PointF()

        val pointIndexA= Point()
        val pointIndexB= Point()
        val pointIndexC= Point()
        val pointIndexD= Point()

        val projectedA = PointF()
        val projectedB = PointF()
        val projectedC = PointF()
        val projectedD = PointF()

        /**
         * Hold the values from distanceBetweenPoints for DA, CB, BA and CD. The strategies only
         * compare them in pairs.
         */
        var angle1 = 0f
        var angle2 = 0f
        var angle3 = 0f
        var angle4 = 0f

        /**
         * A's side of the unshifted CD, CB and BD lines, recorded before those lines are shifted.
         * handles is the flag for the diagonal BD.
         */
        var isInside1 = true
        var isInside2 = true
        var handles = true

        /**
         * Takes the quad in the order (x,y), B, C, D and computes a value at each vertex from its
         * two neighbours. The quad is accepted only when all four values lie between 2 and 178
         * inclusive.
         */
        fun isInsideQuad(
            x: Float,
            y: Float,
            pointB_x: Float,
            pointB_y: Float,
            pointC_x: Float,
            pointC_y: Float,
            pointD_x: Float,
            pointD_y: Float
        ): Boolean {
            val angleB =
                computeAngle(pointB_x, pointB_y, pointC_x, pointC_y, pointD_x, pointD_y)
            val angleC =
                computeAngle(pointC_x, pointC_y, pointD_x, pointD_y, x, y)
            val angleD =
                computeAngle(pointD_x, pointD_y, x, y, pointB_x, pointB_y)
            val angleA =
                computeAngle(x, y, pointB_x, pointB_y, pointC_x, pointC_y)
            return if (2f <= angleA && angleA <= 178f
                && 2f <= angleB && angleB <= 178f
                && 2f <= angleC && angleC <= 178f
                && 2f <= angleD && angleD <= 178f
            )
                true
            else
                false
        }


        /**
         * A positive result from angleAtVertex becomes 360 minus it, and any other result becomes
         * its absolute value. For example, 90 becomes 270 and -90 becomes 90.
         */
        fun computeAngle(
            pointB_x: Float,
            pointB_y: Float,
            pointC_x: Float,
            pointC_y: Float,
            x: Float,
            y: Float
        ): Float {
            val angleB =
                GeometryHelper.angleAtVertex(pointC_x, pointC_y, pointB_x, pointB_y, x, y)
            return if (angleB > 0) 360 - angleB else abs(angleB)
        }

        /**
         * The angle in degrees between the vectors from B to (x,y) and from B to C. For vectors
         * (1,0) and (0,1) the dot product is 0, giving acos(0) = 90. If either vector has zero
         * length, the cosine is 0/0, and the method returns NaN.
         */
        fun angleBetween(x: Float, y: Float, pointB_x: Float, pointB_y: Float,pointC_x: Float,pointC_y: Float):Float {
            val aX = x - pointB_x
            val aY = y - pointB_y
            val bX = pointC_x - pointB_x
            val bY = pointC_y - pointB_y
            val dotProduct = aX * bX + aY * bY
            val lengthA = Math.abs(aX * aX) + Math.abs(aY * aY)
            val lengthB = Math.abs(bX * bX) + Math.abs(bY * bY)
            val cosTheta = dotProduct / Math.sqrt((lengthA * lengthB).toDouble())
            return (180 * Math.acos(cosTheta) / Math.PI).toFloat()
        }

        /**
         * The signed shift passed to Line2.offset: +handleSize when the reference point is on the
         * positive side, and -handleSize otherwise.
         */
        fun sizePositive(b: Boolean): Float {
            return if (b) {
                handleSize
            } else {
                -handleSize
            }
        }

        /**
         * Rebuilds all lines, lengths and flags from the current A to D and projected midpoints.
         * It must run after those points are filled.
         */
        fun updateLines() {
            pDALine = Line2.createThrough(
                pointD,
                pointA
            )
            pBALine = Line2.createThrough(
                pointB,
                pointA
            )
            pCBLine = Line2.createThrough(
                pointC,
                pointB
            )
            pCDLine = Line2.createThrough(
                pointC,
                pointD
            )
            pBDLine = Line2.createThrough(
                pointB,
                pointD
            )
            // Each line is perpendicular to an edge at that edge's midpoint: projectedB for DA,
            // projectedA for BA, projectedC for CD and projectedD for CB.
            DACenterLine = pDALine.perpendicularAt(projectedB.x, projectedB.y)
            BACenterLine = pBALine.perpendicularAt(projectedA.x, projectedA.y)
            CDCenterLine = pCDLine.perpendicularAt(projectedC.x, projectedC.y)
            CBCenterLine = pCBLine.perpendicularAt(projectedD.x, projectedD.y)
            angle1 = GeometryHelper.distanceBetweenPoints(pointD, pointA)
            angle2 = GeometryHelper.distanceBetweenPoints(pointC, pointB)
            angle3 = GeometryHelper.distanceBetweenPoints(pointB, pointA)
            angle4 = GeometryHelper.distanceBetweenPoints(pointC, pointD)
            // The sides are taken from the unshifted lines. The shift direction below then follows
            // A's side.
            isInside1 = pCDLine.isPositiveSide(pointA.x, pointA.y)
            isInside2 = pCBLine.isPositiveSide(pointA.x, pointA.y)
            handles = pBDLine.isPositiveSide(pointA.x, pointA.y)
            pCDLine = pCDLine.offset(sizePositive(isInside1))
            pCBLine = pCBLine.offset(sizePositive(isInside2))
            pBDLine = pBDLine.offset(sizePositive(handles))
        }

        // Draw the handles (for Canvas)
        fun drawHandles(canvas: Canvas) {
            paint.color = Color.RED
            canvas.drawCircle(pointA.x, pointA.y, 10f, paint)
            canvas.drawText("A", pointA.x - 20, pointA.y - 20, paint)
            paint.color = Color.YELLOW
            canvas.drawCircle(pointB.x, pointB.y, 10f, paint)
            canvas.drawText("B", pointB.x - 20, pointB.y - 20, paint)
            paint.color = Color.BLUE
            canvas.drawCircle(pointC.x, pointC.y, 10f, paint)
            canvas.drawText("C", pointC.x - 20, pointC.y - 20, paint)
            paint.color = Color.GREEN
            canvas.drawCircle(pointD.x, pointD.y, 10f, paint)
            canvas.drawText("D", pointD.x - 20, pointD.y - 20, paint)
            // Only the three shifted lines that PerspectiveRange tests against are drawn.
            pCDLine.draw(canvas, paint)
            pCBLine.draw(canvas, paint)
            pBDLine.draw(canvas, paint)
        }
    }

    /**
     * Kept only in source. Its companion holds the sixteen handle ids used as type, from 1001 to
     * 1016.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ControlPointId {
        companion object {
            const val PERSPECTIVE_TOP_LEFT = 1001
            const val PERSPECTIVE_TOP_RIGHT = 1002
            const val PERSPECTIVE_BOTTOM_LEFT = 1003
            const val PERSPECTIVE_BOTTOM_RIGHT = 1004

            const val SKEW_LEFT_MID = 1005
            const val SKEW_TOP_MID = 1006
            const val SKEW_RIGHT_MID = 1007
            const val SKEW_BOTTOM_MID = 1008

            const val STRETCH_LEFT_MID = 1009
            const val STRETCH_TOP_MID = 1010
            const val STRETCH_RIGHT_MID = 1011
            const val STRETCH_BOTTOM_MID = 1012

            /**
             * These map to the same corners as the plain perspective ids in pointTypeOfId.
             * RangeSelector sends them to StretchRange instead.
             */
            const val PERSPECTIVE_TOP_LEFT_ALT = 1013
            const val PERSPECTIVE_TOP_RIGHT_ALT = 1014
            const val PERSPECTIVE_BOTTOM_LEFT_ALT = 1015
            const val PERSPECTIVE_BOTTOM_RIGHT_ALT = 1016
        }
    }

}
