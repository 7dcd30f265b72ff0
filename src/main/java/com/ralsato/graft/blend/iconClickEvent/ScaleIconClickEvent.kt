/*
 * Turns drags on a layer's control icon into transforms of the current layer, chosen by mode:
 * rotation and scaling about the layer center, skew, translation, or a corner stretch along one
 * axis against a fixed anchor. onScroll treats baseDistance and startPoint as the previous sample,
 * so each event applies a ratio or angle for that step only. Flip and corner modes go through
 * applyModeTransform, whose first step picks index pairs into sourcePoints and records a signed
 * reference distance in lastScale. In corner modes, onSingleTapUp stores serialized drafts; the
 * next onDown posts them as an undo entry if the pointer moved, then resets the per-gesture and
 * shared state.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import animation2.AuxiliaryLineDrawer
import animation2.GeometryHelper
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.absoluteValue

/**
 * mode holds one of the ModeType constants and defaults to ROTATE_SCALE; onScroll and
 * applyModeTransform branch on it.
 */
class ScaleIconClickEvent(var mode: Int = 0) : BaseClickEvent() {
    /**
     * State shared by every instance. onDown zeroes the anchor pairs, sharedOrigin, sharedPoint,
     * both flags and cornerStep, but not cornerIndexA or cornerIndexB.
     */
    companion object {
        var anchorPointA = Point()
        var cornerIndexA = 4
        var anchorPointB = Point()
        var cornerIndexB = 4
        val sharedOrigin = PointF()
        val sharedPoint = Point()
        var sharedHasPendingPost = false
        var sharedPendingUpdate = false
        val isPendingUpdate: Boolean get() = sharedPendingUpdate
        val hasPendingPost: Boolean get() = sharedHasPendingPost
        /**
         * Set by each corner mode in applyModeTransform to 4, 2, 8 or 16, and set to 0 by onDown.
         */
        var cornerStep = 4
    }

    /**
     * Source retention only: the marker is gone after compilation, and modes are passed as plain
     * Ints.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeType {
        companion object {
            const val ROTATE_SCALE = 0 // 旋转+缩放
            const val SCALE = 1 // 缩放
            const val ROTATE = 2 // 旋转
            const val SKEW = 3 // 倾斜
            const val FLIP = 4

            const val MOVE = 5 // 移动
            const val CORNER_TOP_LEFT = 6
            const val CORNER_TOP_RIGHT = 7
            const val CORNER_BOTTOM_LEFT = 8
            const val CORNER_BOTTOM_RIGHT = 9
        }
    }

    /**
     * Set only by the corner-stretch branch of applyModeTransform; onDown reads it to decide
     * whether to invoke the group delegate callback.
     */
    var needsUpdate = false

    val downPoint = PointF()
    val currentPoint = PointF()
    private val startPoint = PointF()
    /**
     * Distance from the layer center to the previous pointer sample; 0 means no sample has been
     * taken yet in this gesture.
     */
    var baseDistance = 0F
    var isHorizontal = false
    /**
     * Serialized drafts captured on tap up in corner modes, posted as an undo entry by the next
     * onDown.
     */
    var pendingMessage: String? = null
    /**
     * Signed anchor distance at the previous step; 0 marks the first step and triggers the handle
     * setup in applyModeTransform.
     */
    var lastScale = 0F
    /**
     * Only entries 0 and 1 are used: computeCornerPoint writes a point there, and signedDistance
     * measures against it.
     */
    val matrixValues: FloatArray by lazy { FloatArray(2) }
    private val anchorPoint = PointF()
    // 索引对，指向 sourcePoints 中的 x、y 坐标
    private val handlePointA = Point()
    private val handlePointB = Point()
    private val scaledPoint = PointF()

    private val tempMatrix = Matrix()
    private val tempRect = RectF()
    private val tempValues = FloatArray(16)

    /**
     * Returns -distance when po lies farther from the reference point (values[0], values[1]) than
     * anchor does, else distance. Example: reference (0,0), anchor (10,0), po (15,0): 15 > 10, so
     * the result is negative.
     */
    fun signedDistance(po: PointF, anchor: PointF, distance: Float, values: FloatArray): Float {
        return if (GeometryHelper.distance(po.x, po.y, values[0], values[1]) > GeometryHelper.distance(anchor.x, anchor.y, values[0], values[1])) -distance else distance
    }

    override fun onScroll(content: RenderContent?, firstDownEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float) {
        // Both positions are kept so the next onDown can tell whether the pointer really moved.
        downPoint.set(firstDownEvent.x, firstDownEvent.y)
        currentPoint.set(currentEvent.x, currentEvent.y)

        content?.currentLayer?.let { layer ->
            val layerCenter = layer.center

            // First event of a gesture: seed the previous sample from the down position.
            if (baseDistance == 0F) {
                baseDistance = GeometryHelper.distanceBetweenPoints(layerCenter, downPoint)
                startPoint.set(firstDownEvent.x, firstDownEvent.y)
            }
            val distance = GeometryHelper.distanceBetweenPoints(layerCenter, currentPoint)
            when (mode) {
                ModeType.ROTATE_SCALE -> {
                    val layerHelper = GraftLayerHelper.instance
                    // Angle turned about the center from the previous sample to the current one,
                    // adjusted by AuxiliaryLineDrawer.adjustOffset and then negated.
                    val currentRotation = GeometryHelper.angleOfTurn(layerCenter, currentPoint, startPoint)
                    val inAngle = AuxiliaryLineDrawer.adjustOffset(layer, currentRotation)
                    // Ratio of the current to the previous center distance for this step only.
                    // Example: previous 100, current 120 gives 1.2.
                    layerHelper.setLayerScale(layer, distance / baseDistance)
                    layerHelper.setLayerRotation(layer, -inAngle)
                }

                ModeType.SCALE -> {
                    val layerHelper = GraftLayerHelper.instance
                    layerHelper.setLayerScale(layer, distance / baseDistance)
                }

                ModeType.ROTATE -> {
                    val layerHelper = GraftLayerHelper.instance
                    val currentRotation = GeometryHelper.angleOfTurn(layerCenter, currentPoint, startPoint)
                    val inAngle = AuxiliaryLineDrawer.adjustOffset(layer, currentRotation)
                    layerHelper.setLayerRotation(layer, -inAngle)
                }

                ModeType.SKEW -> {
                    val workLayerHelper = GraftLayerHelper.instance
                    // Per-axis ratio of the current offset from the center to the previous one. A
                    // previous sample level with the center on an axis gives a zero denominator,
                    // so that ratio becomes an infinite or NaN float.
                    val skewX = (currentPoint.x - layerCenter.x) / (startPoint.x - layerCenter.x)
                    val skewY = (currentPoint.y - layerCenter.y) / (startPoint.y - layerCenter.y)
                    workLayerHelper.setLayerSkew(layer, skewX, skewY)
                }

                // isScale true and shouldRefresh false send flip into the uniform setLayerBounds
                // branch.
                ModeType.FLIP -> applyModeTransform(mode, content, true, false)


                // Uses the gesture's own scroll deltas instead of the stored points.
                ModeType.MOVE -> GraftLayerHelper.instance.translateLayer(layer, distanceX, distanceY)

                // Corner modes take the one-axis matrix branch (shouldRefresh true).
                ModeType.CORNER_BOTTOM_RIGHT,
                ModeType.CORNER_BOTTOM_LEFT,
                ModeType.CORNER_TOP_RIGHT,
                ModeType.CORNER_TOP_LEFT -> applyModeTransform(mode, content, false, true)
            }
            // The current sample becomes the previous one, which keeps the next step's ratio and
            // angle incremental.
            baseDistance = distance
            startPoint.set(currentPoint)
        }
    }

    override fun onDown(content: RenderContent?, event: MotionEvent) {
        // A pending snapshot is posted only when down and current positions differ, so a tap with
        // no drag records no undo.
        pendingMessage?.let { message ->
            if (downPoint.x != currentPoint.x || downPoint.y != currentPoint.y) {
                // 只有在真正进行了拖动操作时才发送消息
                GraftEventBus.pushUndoEvent.post(message)
                GraftEventBus.cleanRedoEvent.post(true)
            }
        }
        // The callback runs only after a corner stretch has changed layerMatrix2.
        if (needsUpdate) content?.currentLayer?.let { layer ->
            layer.getDelegateAs<GroupBitmapLayerDelegate>(GroupBitmapLayerDelegate::class.java)?.let { delegate ->
                delegate.invokeCallback()
            }
        }
        needsUpdate = false
        pendingMessage = null
        sharedHasPendingPost = false
        sharedPendingUpdate = false
        sharedOrigin.set(0F, 0F)
        sharedPoint.set(0, 0)
        anchorPointA.set(0, 0)
        anchorPointB.set(0, 0)
        cornerStep = 0
        startPoint.set(0F, 0F)
        baseDistance = 0F
        lastScale = 0F
        downPoint.set(0F, 0F)
        currentPoint.set(0F, 0F)
        anchorPoint.set(0F, 0F)
        handlePointB.set(0, 0)
        scaledPoint.set(0F, 0F)
        // Clears the accumulated offset used by adjustOffset, so the next rotation starts fresh.
        AuxiliaryLineDrawer.offsetSum = 0F
    }

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
        super.onSingleTapUp(content, event)
        when (mode) {
            ModeType.CORNER_BOTTOM_RIGHT,
            ModeType.CORNER_BOTTOM_LEFT,
            ModeType.CORNER_TOP_RIGHT,
            ModeType.CORNER_TOP_LEFT -> {
                // sharedHasPendingPost is set even when content is null and no drafts were
                // captured.
                if (content != null) {
                    pendingMessage = content.serializeDrafts()
                }
                sharedHasPendingPost = true
            }

            else -> {}
        }

    }

    /**
     * A confirmed single tap is handled like a new down: it flushes any pending undo entry and
     * resets the state.
     */
    override fun onSingleTapConfirmed(content: RenderContent?, event: MotionEvent) {
        onDown(content, event)
    }


    fun applyModeTransform(mode: Int, renderContent: RenderContent, isScale: Boolean, shouldRefresh: Boolean) {
        val layer = renderContent.currentLayer ?: return
        val lPoint = layer.sourcePoints
        val layerCenter = layer.center
        // Runs once per gesture, because onDown zeroes lastScale and the end of this method makes
        // it non-zero.
        if (lastScale == 0F) {
            when (mode) {
                // Flip only chooses handlePointB from the two flip flags; handlePointA keeps
                // whatever value it had before.
                ModeType.FLIP -> {
                    val delegate = layer.delegateInstance

                    if (delegate.isFlipHorizontal && delegate.isFlipVertical) {
                        handlePointB.set(4, 5)
                    } else if (delegate.isFlipHorizontal) {
                        handlePointB.set(2, 3)
                    } else if (delegate.isFlipVertical) {
                        handlePointB.set(6, 7)
                    } else {
                        handlePointB.set(0, 1)
                    }
                }

                // In each corner mode, handlePointB gives the anchor coordinates, while
                // handlePointA, chosen by a flip flag, feeds computeCornerPoint. isHorizontal
                // selects the axis that the matrix branch stretches.
                ModeType.CORNER_TOP_LEFT -> {
                    isHorizontal = true
                    handlePointB.set(12, 13)
                    if (layer.delegate.isFlipHorizontal) {
                        handlePointA.set(12, 13)
                    } else {
                        handlePointA.set(8, 9)
                    }
                    anchorPointA.set(0, 1)
                    anchorPointB.set(6, 7)
                    cornerStep = 4
                }

                ModeType.CORNER_TOP_RIGHT -> {
                    isHorizontal = false
                    handlePointB.set(14, 15)

                    if (layer.delegate.isFlipVertical) {
                        handlePointA.set(14, 15)
                    } else {
                        handlePointA.set(10, 11)
                    }
                    anchorPointA.set(0, 1)
                    anchorPointB.set(2, 3)
                    cornerStep = 2
                }

                ModeType.CORNER_BOTTOM_LEFT -> {
                    isHorizontal = true
                    handlePointB.set(8, 9)

                    if (layer.delegate.isFlipHorizontal) {
                        handlePointA.set(8, 9)
                    } else {
                        handlePointA.set(12, 13)
                    }
                    anchorPointA.set(2, 3)
                    anchorPointB.set(4, 5)
                    cornerStep = 8
                }

                ModeType.CORNER_BOTTOM_RIGHT -> {
                    isHorizontal = false
                    handlePointB.set(10, 11)

                    if (layer.delegate.isFlipVertical) {
                        handlePointA.set(10, 11)
                    } else {
                        handlePointA.set(14, 15)
                    }
                    anchorPointA.set(6, 7)
                    anchorPointB.set(4, 5)
                    cornerStep = 16
                }
            }

            // Snapshot the anchor, then compute the reference point into matrixValues from the
            // center, handle A and 1000 divided by the delegate's viewScale.
            anchorPoint.set(lPoint[handlePointB.x], lPoint[handlePointB.y])
            GeometryHelper.computeCornerPoint(
                layerCenter.x,
                layerCenter.y,
                lPoint[handlePointA.x],
                lPoint[handlePointA.y],
                1000 / layer.delegate.viewScale,
                matrixValues
            )
            // anchorPoint 到鼠标的距离
            lastScale = GeometryHelper.distanceFromPoint(anchorPoint.x, anchorPoint.y, downPoint)
            lastScale = signedDistance(downPoint, anchorPoint, lastScale, matrixValues)
        }

        // 锚信点到 垂足点的距离  锚信点角 对边 点
        GeometryHelper.projectPointOnLinePoints(anchorPoint, layerCenter, currentPoint, scaledPoint)
        // Truncate to two decimals: 12.347 becomes 1234 and then 12.34; toInt truncates toward
        // zero, so -1.239 becomes -1.23.
        scaledPoint.set((scaledPoint.x * 100).toInt() / 100f, (scaledPoint.y * 100).toInt() / 100f)
        anchorPoint.set((anchorPoint.x * 100).toInt() / 100f, (anchorPoint.y * 100).toInt() / 100f)

        // 锚信点到 垂足点的距离  锚信点角 对边 点
        var currentScale: Float = GeometryHelper.distanceFromPoint(anchorPoint.x, anchorPoint.y, scaledPoint)

        Log.e("test_", "fixedPointToScale: $currentScale  $lastScale  $shouldRefresh")
        // 通过点 Z 来计算,相对锚信点间的距离,计算出来的正负修改图像正负,同时获取 距离,计算原始缩放比例
        currentScale = signedDistance(scaledPoint, anchorPoint, currentScale, matrixValues)
        when (mode) {
            // In corner modes, a negative distance sets the layer's horizontal or vertical flip
            // flag.
            ModeType.CORNER_TOP_LEFT -> layer.delegateInstance.isFlipHorizontal = currentScale < 0
            ModeType.CORNER_TOP_RIGHT -> layer.delegateInstance.isFlipVertical = currentScale < 0
            ModeType.CORNER_BOTTOM_LEFT -> layer.delegateInstance.isFlipHorizontal = currentScale < 0
            ModeType.CORNER_BOTTOM_RIGHT -> layer.delegateInstance.isFlipVertical = currentScale < 0
        }
        // Step ratio. Example: lastScale 200 and currentScale 250 give 1.25; with opposite signs
        // the ratio turns negative.
        var scale = currentScale / lastScale

        if (shouldRefresh) {
            needsUpdate = true
            Log.e("test_", "  dddddd 1 fixedPointToScale:  ${currentScale}  $lastScale  ${layer.delegateInstance.rotatedBounds}")
            val delegate = layer.delegateInstance
            if (AuxiliaryLineDrawer.isEnableAuxLine) {
                // Scale one axis only, chosen by isHorizontal; both branches of the auxiliary-line
                // check do the same.
                if (isHorizontal) delegate.layerMatrix2.preScale(scale, 1F) else delegate.layerMatrix2.preScale(1F, scale)
            } else {
                if (isHorizontal) delegate.layerMatrix2.preScale(scale, 1F) else delegate.layerMatrix2.preScale(1F, scale)
            }

            val downUnrotatedPoint = layer.sourcePoints

            @Suppress("KotlinConstantConditions")
            delegate.layerMatrix2.postTranslate(anchorPoint.x - downUnrotatedPoint[handlePointB.x], anchorPoint.y - downUnrotatedPoint[handlePointB.y])
            Log.e("test_", "  dddddd 2 fixedPointToScale:  ${currentScale}  $lastScale ${delegate.rotatedBounds}")
        } else {
            // deformIfEnabled may replace the ratio; its absolute value then scales both axes of
            // the bounds about the anchor.
            scale = if (isScale) {
                AuxiliaryLineDrawer.deformIfEnabled(renderContent.scaleHelper, layer, scale, anchorPoint.x, anchorPoint.y)
            } else {
                scale
            }
            scale = scale.absoluteValue
            GraftLayerHelper.instance.setLayerBounds(layer, scale, scale, anchorPoint.x, anchorPoint.y)
        }
        Log.e("test_", "------fixedPointToScale:  ${scale}  $currentScale  $lastScale")
        Log.e("test_", "-===========================================================================")
        // Keep the signed distance so the next step's ratio is relative to this one.
        lastScale = currentScale
    }

}
