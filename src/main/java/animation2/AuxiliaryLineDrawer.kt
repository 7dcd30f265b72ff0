/*
 * Finds, draws and applies snapping guides between two layers on a zoomable canvas. onLayerChanged
 * compares the edges and centers of a previous layer with those of the current one. When they fall
 * within a gap scaled by zoom, it records a horizontal or vertical AuxiliaryLine; updateLines then
 * bends translation deltas, and applyLineDeform or applyLayerDeform bend scale factors, so the
 * matched edge lands on the guide until a further drag releases it. The companion keeps state
 * shared by every drawer: the enable switch persisted in MMKV, the draw flags, and rotation
 * snapping to 0, 45, 90, 135 and 180 degrees in adjustOffset. drawAuxLines renders the active
 * lines with dash and stroke matched to scale, while resetLines and resetFlags return the
 * per-drawer lines and the shared flags to idle.
 */
package animation2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import androidx.annotation.Size
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.iconClickEvent.ScaleIconClickEvent
import com.tencent.mmkv.MMKV
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class AuxiliaryLineDrawer {
    companion object {
        /**
         * Persistent store named "Graft"; the only key read or written here is
         * "DrawAuxiliaryLineIsShow", by enableAuxLine's initial value and by saveEnableAuxLine.
         */
        val settings: MMKV = MMKV.mmkvWithID("Graft")
        /**
         * Master switch, read once when the companion is initialised, with a default of true. When
         * it is false, detection, translation snapping and scale snapping all return their inputs
         * unchanged.
         */
        var enableAuxLine = settings.decodeBool("DrawAuxiliaryLineIsShow", true)
        /**
         * Signed axis angle found by the last successful snapToAngle call; adjustOffset subtracts
         * it from the current angle to get the step that lands on the axis.
         */
        var snapAngle = 0f

        const val strokeWidth = 3f
        val lineColor = Color.parseColor("#A395FF")

        //图层所选中角点的线是否显示
        var showLayerLine: Boolean = false

        //辅助线是否显示
        var showAuxLines: Boolean = false

        //辅助线对齐过程中是否在变形
        var adjusting: Boolean = false

        //旋转是否已吸附到标准角度
        var showBounds: Boolean = false

        /**
         * Half-width in degrees of each window in snapToAngle, and also the limit on offsetSum in
         * adjustOffset before a held rotation is released.
         */
        val hitTolerance = 3f
        val hitWidth = 3f
        /**
         * Rotation withheld while a layer is held on an axis angle; it is handed back in one step
         * when the hold is released, so no input rotation is lost.
         */
        var offsetSum = 0f
        /**
         * Only the magnitude is tested, so -92 matches 90 as well; snapAngle then takes the sign
         * of deg.
         */
        fun isNearAxisAngle(deg: Float): Boolean =
            snapToAngle(deg, 0f, 45f, 90f, 135f, 180f)

        /**
         * Returns at the first target whose closed window [t-3, t+3] contains abs(deg). Example:
         * deg = -88.5 gives 88.5, which lies in 87..93, so snapAngle becomes -90 and the result is
         * true. For deg = 0 the else branch stores -0f.
         */
        fun snapToAngle(deg: Float, vararg targets: Float): Boolean {
            val angle = abs(deg)
            for (t in targets) {
                if (angle in (t - hitTolerance)..(t + hitTolerance)) {
                    snapAngle = if (deg > 0) t else -t
                    return true
                }
            }
            return false
        }

        /**
         * Turns one rotation step into the step actually applied. It also sets showLayerLine, so
         * drawAuxLines draws the outline line once showBounds is on. With no layer, or with guides
         * off, rotate passes through and showBounds is cleared.
         */
        fun adjustOffset(layerParent: RenderLayer?, rotate: Float): Float {
            showLayerLine = true
            val mt = layerParent?.matrixOrIdentity
            if (mt != null) MatrixUtils.getRotation(mt)
            if (layerParent != null && enableAuxLine) {
                val center = layerParent.center
                val d = layerParent.delegate
                val ho = 50f
                // rotationA is the negated angle at the center between a point 50 above the center
                // and the point at indices 10/11 of rotatedCornerPoints; a vertical flip uses
                // indices 14/15 instead.
                var rotationA = -GeometryHelper.angleAtControlPoint(
                    center, center.x, center.y - ho,
                    d.rotatedCornerPoints[10], d.rotatedCornerPoints[11]
                )
                if (d.isFlipVertical) {
                    rotationA = -GeometryHelper.angleAtControlPoint(
                        layerParent.center, layerParent.center.x, layerParent.center.y - ho,
                        d.rotatedCornerPoints[14], d.rotatedCornerPoints[15]
                    )
                }
                // Free rotation: the angle after this step is not near an axis and no hold is
                // active, so the step plus any leftover offsetSum is returned.
                if (!isNearAxisAngle(rotationA - rotate) && !showBounds) {
                    // 允许正常旋转
                    showBounds = false
                    val o = rotate + offsetSum
                    offsetSum = 0f
                    return o
                }
                // Hold mode sums the steps instead of applying them. Example: rotationA 88.5 and
                // rotate 0.5 give 88, which is near 90; offsetSum 0.5 is inside ±3, so showBounds
                // turns on and 88.5-90 = -1.5 is returned to land on the axis. Later steps of 1
                // each give offsetSum 1.5 and 2.5 and return 0; one more makes 3.5, which
                // releases.
                offsetSum += rotate
                if (!(offsetSum < -hitTolerance) && !(offsetSum > hitTolerance)) {
                    if (showBounds) {
                        return 0f
                    }
                    // 吸附到标准角度
                    showBounds = true
                    return rotationA - snapAngle
                }
                // Release: the summed rotation leaves as a single step and the hold ends.
                showBounds = false
                val o = offsetSum
                offsetSum = 0f
                return o
            } else {
                showBounds = false
                return rotate
            }
        }

        val isEnableAuxLine: Boolean get() = enableAuxLine

        /** The erase tool's names: a turn step snapped to the guides, and guides on or off for its session. */
        fun computeSnappedAngle(layer: RenderLayer?, rotate: Float): Float = adjustOffset(layer, rotate)
        /**
         * Changes the switch for the running process only; unlike saveEnableAuxLine, it writes
         * nothing to settings.
         */
        fun setLinesEnabled(enabled: Boolean) {
            enableAuxLine = enabled
        }

        /** The content's guide helper (AuxiliaryLines) deforms through the drawer it keeps. */
        fun deformIfEnabled(helper: com.ralsato.graft.blend.AuxiliaryLines.AuxiliaryLineDrawer, layer: RenderLayer, change: Float, pre: Float, distance: Float): Float =
            deformWithAuxLine(helper.drawer, layer, change, pre, distance)

        /**
         * Entry point for scale steps from outside. With guides off, change is returned as is;
         * otherwise the given drawer's vertical or horizontal line limits it.
         */
        fun deformWithAuxLine(
            drawAuxiliaryLine: AuxiliaryLineDrawer,
            layer: RenderLayer,
            change: Float,
            pre: Float,
            distance: Float
        ): Float {
            if (!enableAuxLine) return change
            return drawAuxiliaryLine.applyLayerDeform(layer, change, pre, distance)
        }

        /** A finished touch hides the guides: the companion flags are cleared. */
        fun onTouchEnd() = resetFlags()

        /**
         * Clears only the shared flags and the withheld rotation. The guide lines held by each
         * drawer keep their state until resetLines or their own reset runs.
         */
        fun resetFlags() {
            showLayerLine = false
            showAuxLines = false
            adjusting = false
            showBounds = false
            offsetSum = 0f
        }

        /**
         * Sets the switch and stores it, so enableAuxLine's initializer reads this value the next
         * time the companion is loaded.
         */
        fun saveEnableAuxLine(isShow: Boolean) {
            enableAuxLine = isShow
            settings.encode("DrawAuxiliaryLineIsShow", enableAuxLine)
        }
    }

    /**
     * Snap tolerance: 5 divided by scale, then rounded. Scale 2 gives 3 (2.5 rounds up) and scale
     * 20 gives 0. A zero gap leaves isNear's open interval empty, so nothing snaps.
     */
    private val scaledGap get() = (5f / scale).roundToInt()
    /**
     * How far a guide reaches past the outer edges of both rectangles: 60 divided by scale, then
     * rounded.
     */
    private val scaledLength get() = (60 / scale).roundToInt()

    private var baseGap = 5
    private var baseLength = 60

    /**
     * Created in initPaint from init; drawAuxLines later changes its stroke width and dash to
     * follow scale.
     */
    lateinit var paint: Paint
    /**
     * horizontalLine and verticalLine each hold at most one guide; diagonalLine is used only to
     * draw the rotation outline line.
     */
    private val horizontalLine = AuxiliaryLine()
    private val verticalLine = AuxiliaryLine()
    private val diagonalLine = AuxiliaryLine()
    /**
     * Updated only by drawAuxLines. It also drives scaledGap and scaledLength, so detection
     * tolerances follow the scale of the last drawn frame.
     */
    var scale = 1f
    /**
     * Set by onLayerChanged; detectLines uses its originalBounds in preference to the rectangle
     * passed in.
     */
    var currentLayer: RenderLayer? = null

    init {
        initPaint()
    }

    /**
     * The tolerance passed on is scaledGap; currRect must not be null, or the !! throws.
     */
    fun computeLineDeform(
        layer: RenderLayer,
        auxiliaryLine: AuxiliaryLine,
        currRect: RectF?,
        change: Float,
        pre: Float
    ): Float = auxiliaryLine.computeDeformation(
        layer,
        currRect!!,
        change,
        pre,
        scaledGap.toFloat()
    )

    fun deformLayer(
        auxiliaryLine: AuxiliaryLine,
        layer: RenderLayer,
        change: Float,
        pre: Float,
        distance: Float
    ): Float = auxiliaryLine.deform(layer, change, pre, distance)

    /**
     * One guide. It holds which edges of the reference matched (the flags) and the guide segment
     * from (leftBound, topBound) to (rightBound, bottomBound). It also holds an optional second
     * segment drawn when both rectangles have equal size, the layer that produced it, and the
     * accumulators used to hold and release a snap.
     */
    inner class AuxiliaryLine {
        var hasSnap = false

        // 判断线是横线还是竖线
        var isHorizontal: Boolean = false

        // 是否中轴线
        var isCenterY: Boolean = false
        var isCenterX: Boolean = false

        // 是否吸附边缘
        var hasLeftEdge: Boolean = false
        var hasRightEdge: Boolean = false
        var hasTopEdge: Boolean = false
        var hasBottomEdge: Boolean = false

        var leftBound: Float = 0f // 左边界
        var topBound: Float = 0f   // 上边界
        var rightBound: Float = 0f // 右边界
        var bottomBound: Float = 0f// 下边界

        // 辅助线，留存自身应当绘制的线
        var lineX = 0f // 主边界的起始X坐标（左或上）
        var lineY = 0f // 主边界的起始Y坐标（左或上）
        var lineX2 = 0f // 主边界的结束X坐标（右或下）
        var lineY2 = 0f // 主边界的结束Y坐标（右或下）

        // 累积拖动的偏移量
        var accumulatedX = 0f
        var accumulatedY = 0f
        var lineLayer: RenderLayer? = null //存储创建这个辅助线的图层
        var isDeformed = false
        var detectValue = 0f
        var lastDeform = 0f
        // 完整的缩放矩阵，处理斜切图层
        var deformMatrix: Matrix? = null

        // Reused buffers, so per-frame calculations allocate nothing. floatCache holds 16 values,
        // and copyInto throws if layerCornerPoints is longer.
        private val matrixCache by lazy { Matrix() }
        private val rectCache by lazy { RectF() }
        private val floatCache by lazy { FloatArray(16) }
        private val pointAC by lazy { FloatArray(2) }
        private val pointBC by lazy { FloatArray(2) }

        var color = lineColor

        // 判断 value 是否在 target 的吸附范围内
        fun isNear(value: Float, target: Float): Boolean {
            // NaN marks an unused slot from resolveLineSnap, so it never matches. The interval is
            // open: with gap 5 and target 100, 95.5 matches and 95 does not.
            if (value.isNaN() || target.isNaN()) return false
            return value > target - scaledGap && value < target + scaledGap
        }

        // Any edge or center flag, or isHorizontal, makes the line active. Callers check this
        // before detecting a new guide or using the current one.
        fun isIdle(): Boolean =
            !isHorizontal && !isCenterY && !isCenterX && !hasLeftEdge && !hasRightEdge && !hasTopEdge && !hasBottomEdge

        /**
         * 检测各边之间符合要求的线。
         * @param layer 被检测的图层，可为null
         * @param detectR 被检测图层的矩形
         * @param currentR 当前图层的矩形
         * @param detectValues 检测的值
         * @param match 用于匹配的值
         * @param distance 辅助线两端延伸的长度
         * @param isYAxis 是否是横向辅助线
         */
        fun detectLines(
            layer: RenderLayer?,
            detectR: RectF,
            currentR: RectF,
            @Size(multiple = 3) detectValues: FloatArray,
            match: Float,
            distance: Float,
            isYAxis: Boolean,
        ): Boolean {
            // Slot 0 is matched as the top or left edge, slot 1 as the bottom or right edge, and
            // slot 2 as the center; each slot is compared with match within scaledGap.
            val hasMatch = detectValues[0] to detectValues[1] to detectValues[2]
            var hasLeft = isNear(hasMatch.first.first, match)
            val hasRight = isNear(hasMatch.first.second, match)
            val isCenter = isNear(hasMatch.second, match)
            // The stored current layer and the line's owning layer take priority over the passed
            // rectangles, so extents follow those layers' own bounds whenever the layers are set.
            var currentLayer = this@AuxiliaryLineDrawer.currentLayer
                ?.originalBounds
                ?: currentR
            var detectLayer = lineLayer?.originalBounds
                ?: detectR
            // No slot matched. The line is cleared if it belongs to this layer (this also holds
            // when both are null), or if a detection without a layer had set isDeformed; then
            // false is returned.
            if (!hasLeft && !hasRight && !isCenter) {
                if (layer == null && isDeformed) {
                    //如果当前没有吸附，直接重置
                    reset()
                }
                if (lineLayer == layer) {
                    reset()
                }
                return false
            }
            isHorizontal = isYAxis
            detectValue = match
            if (isYAxis) {
                // 根据边界是上还是下
                hasTopEdge = hasLeft
                hasBottomEdge = hasRight
                isCenterY = isCenter
                topBound = match
                bottomBound = match
                // The segment spans from the smallest to the largest x of both rectangles, widened
                // by distance on each side. Example: detect 100..200, current 150..300 and
                // distance 60 give 40..360 at y = match.
                leftBound =
                    detectLayer.left.coerceAtMost(currentLayer.left)
                        .coerceAtMost(detectLayer.right.coerceAtMost(currentLayer.right)) - distance
                rightBound =
                    detectLayer.left.coerceAtLeast(currentLayer.left)
                        .coerceAtLeast(detectLayer.right.coerceAtLeast(currentLayer.right)) + distance
                // 判断是否能两个矩两个形的高度是否一致
                if (!isCenterY && detectLayer.height().times(100)
                        .toInt() / 100f == currentLayer.height()
                        .times(100).toInt() / 100f
                ) {
                    hasSnap = true
                    if (hasTopEdge) {
                        lineY = detectLayer.bottom
                    }
                    if (hasBottomEdge) {
                        lineY = detectLayer.top
                    }
                    lineY2 = lineY
                    lineX = leftBound
                    lineX2 = rightBound
                } else {
                    hasSnap = false
                    lineY = 0f; lineY2 = 0f;lineX = 0f;lineX2 = 0f
                }
            } else {
                // Mirrors the horizontal case: the guide sits at x = match and spans the combined
                // top-to-bottom range plus distance. Equal widths add a second segment at the
                // detected layer's opposite vertical edge.
                hasLeftEdge = hasLeft
                hasRightEdge = hasRight
                isCenterX = isCenter
                leftBound = match
                rightBound = match
                topBound =
                    detectLayer.top.coerceAtMost(currentLayer.top)
                        .coerceAtMost(detectLayer.bottom.coerceAtMost(currentLayer.bottom)) - distance
                bottomBound =
                    detectLayer.top.coerceAtLeast(currentLayer.top)
                        .coerceAtLeast(detectLayer.bottom.coerceAtLeast(currentLayer.bottom)) + distance
                // 判断两个矩形的宽度是否一致
                if (!isCenterX
                    && detectLayer.width().times(100).toInt() / 100f ==
                    currentLayer.width().times(100).toInt() / 100f
                ) {
                    hasSnap = true
                    if (hasLeftEdge) {
                        lineX = detectLayer.right
                    }
                    if (hasRightEdge) {
                        lineX = detectLayer.left
                    }
                    lineX2 = lineX
                    lineY = topBound
                    lineY2 = bottomBound
                } else {
                    hasSnap = false
                    lineY = 0f; lineY2 = 0f;lineX = 0f;lineX2 = 0f
                }
            }
            // A non-null layer becomes the owner that snapToRect later follows; a null layer
            // instead sets isDeformed, so the next miss clears the line.
            if (layer != null) {
                lineLayer = layer
            } else {
                isDeformed = true
            }
            return true
        }

        /**
         * 根据吸附的边计算变形比例
         */
        fun computeDeformation(
            layer: RenderLayer,
            currentR: RectF,
            change: Float,
            pre: Float,
            distance: Float
        ): Float {
            // Returns a scale factor. The matched edge should sit on the guide while the opposite
            // edge of currentR stays fixed, so the wanted size is the span between them. A
            // center-only match returns change/pre unchanged.
            var ratio = change.div(pre)
            val targetEdge: Float
            val limitEdge: Float
            // Top edge: span = currentR.bottom - topBound. Bottom edge: topBound - currentR.top.
            // Left edge: currentR.right - leftBound. Right edge: leftBound - currentR.left.
            if (isHorizontal) {
                if (hasTopEdge) {
                    targetEdge = currentR.bottom
                    limitEdge = topBound
                } else if (hasBottomEdge) {
                    targetEdge = topBound
                    limitEdge = currentR.top
                } else return ratio
            } else if (hasLeftEdge) {
                targetEdge = currentR.right
                limitEdge = leftBound
            } else if (hasRightEdge) {
                targetEdge = leftBound
                limitEdge = currentR.left
            } else return ratio
            //计算那一边边矩形距离
            val leftSpan = targetEdge - limitEdge
            // A zero span would lock the layer to a zero scale, so the plain ratio is returned
            // instead.
            if (leftSpan == 0f) return ratio
            //当前变换后的矩形
            val delegate = layer.delegateInstance
            // The step is tried on a copy of layerMatrix2. The copy is scaled by ratio on x when
            // isPendingUpdate is set and on y otherwise. It is then translated so the corner value
            // at index sharedPoint lands on sharedOrigin, and finally maps originalRectF to the
            // size this step would give.
            matrixCache.set(delegate.layerMatrix2)
            val currentIsSlantCenter = ScaleIconClickEvent.isPendingUpdate
            val isSC = currentIsSlantCenter
            matrixCache.run { if (isSC) preScale(ratio, 1f) else preScale(1f, ratio) }
            rectCache.set(delegate.originalRectF)
            // 变换图层，用于处理倾斜的中轴线变形
            floatCache.run {
                delegate.layerCornerPoints.copyInto(this)
                matrixCache.mapPoints(this)
                matrixCache.postTranslate(
                    ScaleIconClickEvent.sharedOrigin.x - this[ScaleIconClickEvent.sharedPoint.x],
                    ScaleIconClickEvent.sharedOrigin.y - this[ScaleIconClickEvent.sharedPoint.y]
                )
            }
            matrixCache.mapRect(rectCache)
            val currentWidth = if (isHorizontal) rectCache.height() else rectCache.width()

            // =============== 应用完整倾斜矩阵（如果启用） ===============
            var targetWidth = currentWidth
            // deformMatrix is the locked matrix. It is scaled in place on every call, so it sums
            // all steps since the lock; matrixCache sees only the current step.
            val matrix = deformMatrix
            if (matrix != null) {
                matrix.run { if (isSC) preScale(ratio, 1f) else preScale(1f, ratio) }
                rectCache.set(delegate.originalRectF)

                // 变换图层，用于处理倾斜的中轴线变形
                floatCache.run {
                    delegate.layerCornerPoints.copyInto(this)
                    matrix.mapPoints(this)
                    matrix.postTranslate(
                        ScaleIconClickEvent.sharedOrigin.x - this[ScaleIconClickEvent.sharedPoint.x],
                        ScaleIconClickEvent.sharedOrigin.y - this[ScaleIconClickEvent.sharedPoint.y]
                    )
                }
                matrix.mapRect(rectCache)
                targetWidth = if (isHorizontal) rectCache.height() else rectCache.width()
            }
            //==========================
            val disD = leftSpan - currentWidth
            val dissSum = leftSpan - targetWidth

            Log.e(
                "test_",
                ("currLeftSpan:s:${"%.4f".format(ratio)} ${"%.4f".format(if (deformMatrix != null) MatrixUtils.getScaleX(deformMatrix!!) else 1f)} c:$change p:$pre  " +
                        "cw1:$targetWidth limitWidth:$leftSpan  cw:$currentWidth   diss: $disD  dissSum: $dissSum }")
            )
            Log.e(
                "test_",
                "interceptDeformation: limitWidth:$leftSpan cw:$currentWidth   sumx:$accumulatedX  diss: $disD  dissSum: $dissSum  rangeDistance:$distance"
            )
            // When this step comes within distance of the span, the tried matrix is copied as the
            // lock and span divided by currentR's size is returned, so the edge lands on the
            // guide. Example: span 200, width 190 and distance 3, with a step giving 198, lock and
            // return 200/190 ≈ 1.0526. While locked, the same factor is returned until the summed
            // steps drift past distance; that drops the lock, clears the line and returns the raw
            // ratio.
            if (abs(disD) <= distance || deformMatrix != null) {
                if (deformMatrix == null) {
                    deformMatrix = Matrix(matrixCache)
                }
                val rY = leftSpan / (if (isHorizontal) currentR.height() else currentR.width())
                if (abs(dissSum) > distance) {
                    deformMatrix = null
                    reset()
                    return ratio
                }
                return rY
            }
            return ratio
        }

        // 按吸附线限制图层缩放
        fun deform(
            layer: RenderLayer,
            change: Float,
            pre: Float,
            distance: Float
        ): Float {
            // Idle lines and lines without an owning layer leave change as is. Only a vertical
            // line with a left edge or a horizontal line with a top edge limits the scale; any
            // other match falls through to change.
            if (isIdle()) return change // 如果没有吸附，直接返回原缩放值
            val left = lineLayer ?: return change
            if (!isHorizontal) {
                if (hasLeftEdge) {
                    // The owner's width is the target and limit is the moving layer's own width;
                    // their ratio is the factor returned while snapped.
                    val dissR = left.originalBounds ?: return change
                    val limit = layer.originalBounds ?: return change
                    rectCache.set(layer.clipBounds)
                    // The layer's transform is scaled uniformly by change about the point (pre,
                    // distance) and applied to clipBounds, giving the width after this step.
                    matrixCache.set(layer.transform)
                    matrixCache.postScale(change, change, pre, distance)
                    matrixCache.mapRect(rectCache)
                    val currentWidth = rectCache.width()
                    rectCache.set(layer.clipBounds)

                    // 应用完整倾斜矩阵（如果启用）
                    var targetWidth: Float = currentWidth
                    val matrix = deformMatrix
                    // The locked matrix takes each step in place, so targetWidth reflects every
                    // step since the lock.
                    if (matrix != null) {
                        matrix.postScale(change, change, pre, distance)
                        matrix.mapRect(rectCache)
                        targetWidth = rectCache.width()
                    }

                    // 计算最终缩放比例
                    val dy = dissR.width() - currentWidth
                    val dx = dissR.width() - targetWidth
                    // Not locked and more than scaledGap away means no snap yet. Otherwise the
                    // lock starts from the layer's current transform.
                    if ((abs(dy) > scaledGap) && deformMatrix == null) {
                        return change
                    }
                    if (deformMatrix == null) {
                        deformMatrix = Matrix(layer.transform)
                    }
                    val rx = dissR.width() / limit.width()
                    // Hysteresis on the summed width error dx. Within 2 gaps the snapped factor is
                    // returned; between 2 and 3 gaps change passes through but the lock is kept;
                    // beyond 3 gaps the lock is dropped. Example with gap 5: dx 8 returns rx, 12
                    // returns change, and 16 unlocks.
                    if (abs(dx) <= scaledGap * 2) return rx
                    if (abs(dx) > scaledGap * 3) {
                        deformMatrix = null
                        return change
                    }
                }
            } else if (hasTopEdge) {
                // Same steps as the left-edge case, applied to heights against the owner's height.
                val dissR = left.originalBounds ?: return change
                val limit = layer.originalBounds ?: return change
                rectCache.set(layer.clipBounds)
                matrixCache.set(layer.transform)
                matrixCache.postScale(change, change, pre, distance)
                matrixCache.mapRect(rectCache)
                val currentHeight = rectCache.height()
                rectCache.set(layer.clipBounds)
                // 应用完整倾斜矩阵（如果启用）
                var targetHeight: Float = currentHeight
                val matrix = deformMatrix
                if (matrix != null) {
                    matrix.postScale(change, change, pre, distance)
                    matrix.mapRect(rectCache)
                    targetHeight = rectCache.height()
                }

                // 计算最终缩放比例
                val dy = dissR.height() - currentHeight
                val dx = dissR.height() - targetHeight
                if ((abs(dy) > scaledGap) && deformMatrix == null) {
                    return change
                }
                if (deformMatrix == null) {
                    deformMatrix = Matrix(layer.transform)
                }
                val rx = dissR.height() / limit.height()
                if (abs(dx) <= scaledGap * 2) return rx
                if (abs(dx) > scaledGap * 3) {
                    deformMatrix = null
                    return change
                }
            }
            return change
        }

        /**
         * 辅助线跟随参照物（矩形）的一条边，重新计算辅助线的位置
         */
        fun snapToRect(
            detectR: RectF, //被检测图层
            currentR: RectF,        //参照图层
        ) {
            // Makes an owned line follow its layer. The currentR coordinate for the stored flag
            // must still lie within scaledGap of detectValue, or the line is cleared. The guide
            // keeps its position; only its extent and second segment are rebuilt, here from the
            // passed rectangles and scaledLength.
            if (isHorizontal) {
                // With no flag set, the coordinate defaults to 0, which is then tested against
                // detectValue.
                val hasM = if (hasTopEdge) currentR.top else if (hasBottomEdge) currentR.bottom
                else if (isCenterY) currentR.centerY()
                else 0f
                if (!isNear(hasM, detectValue)) {
                    reset()
                    return
                }
                leftBound =
                    min(
                        min(detectR.left, currentR.left),
                        min(detectR.right, currentR.right)
                    ) - scaledLength
                rightBound =
                    max(
                        max(detectR.left, currentR.left),
                        max(detectR.right, currentR.right)
                    ) + scaledLength
                //判断是否能两个矩两个形的高度是否一致
                if (!isCenterY
                    && detectR.height().times(100)
                        .toInt() / 100f == currentR.height().times(100).toInt() / 100f
                ) {
                    hasSnap = true
                    if (hasTopEdge) {
                        lineY = detectR.bottom
                    }
                    if (hasBottomEdge) {
                        lineY = detectR.top
                    }
                    lineY2 = lineY
                    lineX = leftBound
                    lineX2 = rightBound
                } else {
                    hasSnap = false
                    lineY = 0f; lineY2 = 0f;lineX = 0f;lineX2 = 0f
                }
            } else {

                // Mirrors the horizontal case with left, right and centerX; topBound and
                // bottomBound are recomputed while the guide's x stays put.
                val hasM = if (hasLeftEdge) currentR.left else if (hasRightEdge) currentR.right
                else if (isCenterX) currentR.centerX() else 0f
                if (!isNear(hasM, detectValue)) {
                    reset()
                    return
                }
                topBound =
                    min(
                        min(detectR.top, currentR.top),
                        min(detectR.bottom, currentR.bottom)
                    ) - scaledLength
                bottomBound =
                    max(
                        max(detectR.top, currentR.top),
                        max(detectR.bottom, currentR.bottom)
                    ) + scaledLength
                //判断两个矩形的宽度是否一致
                if (!isCenterX
                    && detectR.width().times(100).toInt() / 100f ==
                    currentR.width().times(100).toInt() / 100f
                ) {
                    hasSnap = true
                    if (hasLeftEdge) {
                        lineX = detectR.right
                    }
                    if (hasRightEdge) {
                        lineX = detectR.left
                    }
                    lineX2 = lineX
                    lineY = topBound
                    lineY2 = bottomBound
                } else {
                    hasSnap = false
                    lineY = 0f; lineY2 = 0f;lineX = 0f;lineX2 = 0f
                }
            }
        }

        // Returns the line to idle and drops both the lock and the owner; detectValue, isDeformed
        // and color are left as they are.
        fun reset() {
            hasSnap = false
            isHorizontal = false
            isCenterY = false
            isCenterX = false
            hasLeftEdge = false
            hasRightEdge = false
            hasTopEdge = false
            hasBottomEdge = false
            leftBound = 0f
            topBound = 0f
            rightBound = 0f
            bottomBound = 0f
            lineX = 0f
            lineY = 0f
            lineX2 = 0f
            lineY2 = 0f
            accumulatedX = 0f
            accumulatedY = 0f
            lastDeform = 0f
            lineLayer = null
            deformMatrix = null // 重置倾斜矩阵
        }

        /**
         * 绘制当前激活的辅助线（带边界线）
         */
        fun drawLines(canvas: Canvas, paint: Paint) {
            // The main segment needs a single call because a horizontal guide has topBound equal
            // to bottomBound, and a vertical one has leftBound equal to rightBound.
            paint.style = Paint.Style.STROKE
            paint.color = color
            canvas.drawLine(leftBound, topBound, rightBound, bottomBound, paint)
            if (hasSnap) {
                canvas.drawLine(lineX, lineY, lineX2, lineY2, paint)
            }
        }

        fun drawLayerLine(layer: RenderLayer, canvas: Canvas, paint: Paint) {
            paint.style = Paint.Style.STROKE
            paint.color = color
            val center = layer.center
            // Takes two points from matrixArray at indices 10/11 and 14/15. Each is passed, with
            // the layer center and a length of 50/scale, to computeCornerPoint, with pointAC or
            // pointBC given as the output; the line joins the two outputs. Inputs are read into
            // the call before the arrays are used for output.
            val mt = layer.matrixArray
            pointAC[0] = mt[10]
            pointAC[1] = mt[11]
            pointBC[0] = mt[14]
            pointBC[1] = mt[15]
            GeometryHelper.computeCornerPoint(center.x, center.y, pointAC[0], pointAC[1], 50f / scale, pointAC)
            GeometryHelper.computeCornerPoint(center.x, center.y, pointBC[0], pointBC[1], 50f / scale, pointBC)
            canvas.drawLine(pointAC[0], pointAC[1], pointBC[0], pointBC[1], paint)
        }

        fun adjustDistances(
            currentR: RectF,
            distances: FloatArray,
            distance: Float
        ) {
            // The chain picks the currentR coordinate for the matched flag. Later checks override
            // earlier ones, so centerX wins over centerY, then bottom, top, right and left.
            val moveM = if (hasLeftEdge) currentR.left else 0f
            val currentMo = if (hasRightEdge) currentR.right else moveM
            val currentMo2 = if (hasTopEdge) currentR.top else currentMo
            val currentMo3 = if (hasBottomEdge) currentR.bottom else currentMo2
            val currentMo4 = if (isCenterY) currentR.centerY() else currentMo3
            val currentMo5 = if (isCenterX) currentR.centerX() else currentMo4
            // 累积拖动偏移，超出吸附范围后恢复原始偏移
            if (isHorizontal) {
                // While the summed y drag stays within 2×distance, the delta is replaced by the
                // guide minus the edge, which moves the edge onto the guide and gives 0 once it
                // sits there. Past 2×distance the raw delta passes through; past 3×distance the
                // line is cleared. Example with distance 5: drags of 3, 4 and 4 sum to 11, so the
                // third passes raw, and a further 6 makes 17 and clears the line.
                val move = distances[1]
                accumulatedY += move
                val dd = accumulatedY
                distances[1] = topBound - currentMo5
                if (abs(dd) > distance * 2) {
                    distances[1] = move
                    if (abs(accumulatedY) > distance * 3) {
                        reset()
                        return
                    }
                }
            } else {
                // Same hold-and-release rule for the x delta in distances[0], aiming at leftBound.
                val move = distances[0]
                accumulatedX += move
                val dd = accumulatedX
                distances[0] = leftBound - currentMo5
                if (abs(dd) > distance * 2) {
                    distances[0] = move
                    if (abs(accumulatedX) > distance * 3) {
                        reset()
                    }
                }
            }
        }
    }

    fun drawAuxLines(canvas: Canvas, layer: RenderLayer?, scal: Float) {
        // When scale changes, the dash intervals (and below, the stroke width) are divided by it,
        // so they look the same at any canvas zoom; the new scale also changes scaledGap and
        // scaledLength.
        if (scal != scale) {
            scale = scal
            paint.pathEffect = DashPathEffect(
                floatArrayOf(21f / scal, 9f / scal), 1f
            )
        }
        // A null layer returns only after the scale update above, so the tolerances still follow
        // the zoom.
        if (layer == null) return
        // Any exception while drawing is printed and swallowed, which skips the remaining lines
        // for that frame.
        try {
            paint.strokeWidth = strokeWidth / scal
            layerBounds = layerBounds ?: RectF()
            val bounds = layer.originalBounds
            layerBounds?.set(bounds)

            // Guides are drawn once a move step (showAuxLines) or a scale step (adjusting) has run
            // since the last resetFlags. The rotation outline line follows, drawn only while
            // adjustOffset holds an axis snap.
            if (showAuxLines || adjusting) {
                if (!horizontalLine.isIdle()) horizontalLine.drawLines(canvas, paint)
                if (!verticalLine.isIdle()) verticalLine.drawLines(canvas, paint)
            }
            //包围盒只显示一个
            if (showBounds && showLayerLine) diagonalLine.drawLayerLine(layer, canvas, paint)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var layerBounds: RectF? = null

    // 重置所有辅助线
    fun resetLines() {
        // Clears all three lines of this drawer; the shared flags are cleared separately by
        // resetFlags.
        horizontalLine.reset()
        verticalLine.reset()
        diagonalLine.reset()
    }

    // 调整辅助线的偏移量
    fun adjustLineDistances(
        auxiliaryLine: AuxiliaryLine,
        currRect: RectF?,
        distances: FloatArray?
    ) {
        // Idle lines return before the !! checks, so null arguments throw only when the line is
        // active.
        if (auxiliaryLine.isIdle()) return
        auxiliaryLine.adjustDistances(
            currRect!!,
            distances!!,
            scaledGap.toFloat()
        )
    }

    fun applyLineDeform(layer: RenderLayer, change: Float, pre: Float): Float {
        // The plain ratio is returned when guides are off or both lines are idle. The vertical
        // line is preferred when both are active, and showAuxLines is set even when neither is.
        val ratio = change / pre
        if (enableAuxLine) {
            val bounds = layer.originalBounds
            showAuxLines = true
            if (!horizontalLine.isIdle() || !verticalLine.isIdle()) {
                if (!verticalLine.isIdle()) {
                    return computeLineDeform(layer, verticalLine, bounds, change, pre)
                }
                if (!horizontalLine.isIdle()) {
                    return computeLineDeform(layer, horizontalLine, bounds, change, pre)
                }
            }
        }
        return ratio
    }

    private fun initPaint() {
        // Dashes of 21 on and 9 off with phase 1 at scale 1; drawAuxLines rescales them.
        paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = lineColor
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.pathEffect = DashPathEffect(
            floatArrayOf(21f, 9f), 1f
        )
    }


    /**
     * 根据辅助线调整平移偏移量
     */
    fun updateLines(layer: RenderLayer, distances: FloatArray?) {
        // The horizontal line rewrites only the y delta and the vertical line only the x delta, so
        // both can adjust the same array.
        if (!enableAuxLine) return
        showAuxLines = true
        val bounds = layer.originalBounds
        adjustLineDistances(horizontalLine, bounds, distances)
        adjustLineDistances(verticalLine, bounds, distances)
    }

    private fun detectLineSnap(
        layer: RenderLayer?,
        line: AuxiliaryLine,
        detectedBounds: RectF?,
        currentBounds: RectF?,
        isHorizontal: Boolean,
        targets: FloatArray?,
        working: FloatArray,
    ) {
        // Tries the detected layer's values in order (top or left, bottom or right, then center)
        // as match against targets, stopping at the first hit. The guide's reach is scaledLength,
        // and both bounds must not be null.
        if (targets == null) return
        working.forEach { target ->
            if (line.detectLines(
                    layer,
                    detectedBounds!!,
                    currentBounds!!,
                    targets,
                    target,
                    scaledLength.toFloat(),
                    isHorizontal
                )
            ) return
        }
    }

    /**
     * 处理图层吸附到辅助线上的逻辑。
     * @param detectedLayer 图层
     * @param detectedBounds 图层AABB矩形(layer.originalBounds)
     * @param currentBounds 当前图层AABB矩形(currentLayer.originalBounds)
     */
    private fun resolveLineSnap(
        detectedLayer: RenderLayer?,
        detectedBounds: RectF,
        currentBounds: RectF,
    ) {
        // Edge mode, used while hasPendingPost is set. The two anchor points read from
        // currentLayer.sourcePoints select which edge of currentBounds is tested, and unused slots
        // are NaN so only that edge can match. It returns early when currentLayer or its
        // sourcePoints is null.
        if (ScaleIconClickEvent.hasPendingPost) {
            val points = currentLayer?.sourcePoints ?: return
            val sPointArgs = points.joinToString()
            // cornerStep is mapped to an edge name that appears only in the log message below.
            val pParent = when (ScaleIconClickEvent.cornerStep) {
                2 -> "上边"
                4 -> "左边"
                8 -> "右边"
                16 -> "下边"
                else -> "未知"
            }
            LogUtils.e(
                "test_",
                "detectRenderLayer: ",
                sPointArgs,
                pParent,
                ScaleIconClickEvent.anchorPointA,
                ScaleIconClickEvent.anchorPointB,
                currentBounds,
                "${points[ScaleIconClickEvent.anchorPointA.x]},  ${points[ScaleIconClickEvent.anchorPointA.y]}",
                "${points[ScaleIconClickEvent.anchorPointB.x]},  ${points[ScaleIconClickEvent.anchorPointB.y]}",
                verticalLine.isIdle()
            )

            //左右边生成左右虚线，上下边生成上下虚线
            val l: FloatArray?
            val t: FloatArray?
            if (points[ScaleIconClickEvent.anchorPointA.x] != points[ScaleIconClickEvent.anchorPointB.x]) {
                // The anchors differ in x. Equal y means a horizontal edge, chosen by whether B's
                // y equals the top. Otherwise both axes are tested, each set only when an anchor
                // coordinate exactly equals that bound; all these checks use exact float equality.
                if (points[ScaleIconClickEvent.anchorPointA.y] == points[ScaleIconClickEvent.anchorPointB.y]) {
                    // 选中上下边
                    t = if (points[ScaleIconClickEvent.anchorPointB.y] == currentBounds.top) {
                        floatArrayOf(currentBounds.top, Float.NaN, Float.NaN)
                    } else {
                        floatArrayOf(Float.NaN, currentBounds.bottom, Float.NaN)
                    }
                    l = null
                } else {
                    //如果是左边框 / 右边框
                    l = if (points[ScaleIconClickEvent.anchorPointA.x] == currentBounds.left
                        || points[ScaleIconClickEvent.anchorPointB.x] == currentBounds.left
                    ) {
                        floatArrayOf(currentBounds.left, Float.NaN, Float.NaN)
                    } else if (points[ScaleIconClickEvent.anchorPointA.x] == currentBounds.right
                        || points[ScaleIconClickEvent.anchorPointB.x] == currentBounds.right
                    ) {
                        floatArrayOf(Float.NaN, currentBounds.right, Float.NaN)
                    } else null
                    //如果是上边框 / 下边框
                    t = if (points[ScaleIconClickEvent.anchorPointA.y] == currentBounds.top
                        || points[ScaleIconClickEvent.anchorPointB.y] == currentBounds.top
                    ) {
                        floatArrayOf(currentBounds.top, Float.NaN, Float.NaN)
                    } else if (points[ScaleIconClickEvent.anchorPointA.y] != currentBounds.bottom
                        && points[ScaleIconClickEvent.anchorPointB.y] != currentBounds.bottom
                    ) {
                        null
                    } else {
                        floatArrayOf(Float.NaN, currentBounds.bottom, Float.NaN)
                    }
                }
            } else {
                // 选中左右边
                l = if (points[ScaleIconClickEvent.anchorPointB.x] == currentBounds.left) {
                    // The anchors share x, so a vertical edge is tested: left when B's x equals
                    // the left bound, right otherwise.
                    floatArrayOf(currentBounds.left, Float.NaN, Float.NaN)
                } else {
                    floatArrayOf(Float.NaN, currentBounds.right, Float.NaN)
                }
                t = null
            }
            Log.e(
                "test_",
                "detectRenderLayer: ${l?.joinToString()}   ${verticalLine.isIdle()}",
            )
            // Only one guide is kept in edge mode. A new vertical snap clears the horizontal line,
            // and a vertical line already owned by the detected layer follows via snapToRect; the
            // horizontal axis is tried only when neither happens.
            if (l != null) {
                if (verticalLine.isIdle()) {
                    detectLineSnap(
                        detectedLayer,
                        verticalLine,
                        detectedBounds,
                        currentBounds,
                        isHorizontal = false,
                        l,
                        working = floatArrayOf(
                            detectedBounds.left,
                            detectedBounds.right,
                            detectedBounds.centerX()
                        )
                    )
                    if (!verticalLine.isIdle()) {
                        horizontalLine.reset()
                        return
                    }
                } else if (detectedLayer == verticalLine.lineLayer) {
                    horizontalLine.reset()
                    verticalLine.snapToRect(detectedBounds, currentBounds)
                    return
                }
            }
            if (t != null) {
                if (horizontalLine.isIdle()) {
                    detectLineSnap(
                        detectedLayer,
                        horizontalLine,
                        detectedBounds,
                        currentBounds,
                        isHorizontal = true,
                        t,
                        working = floatArrayOf(
                            detectedBounds.top,
                            detectedBounds.bottom,
                            detectedBounds.centerY()
                        )
                    )
                    // Horizontal detection ends the call whether or not it found a guide.
                    return
                }
                //已经选中， 结束
                if (detectedLayer == horizontalLine.lineLayer) {
                    verticalLine.reset()
                    horizontalLine.snapToRect(detectedBounds, currentBounds)
                    return
                }
            }
        } else {
            //水平
            if (horizontalLine.isIdle()) {
                // Move mode tests both axes against the current layer's top, bottom and center,
                // then its left, right and center, so a horizontal and a vertical guide can be
                // active together. An active line follows only when its owner is the detected
                // layer.
                detectLineSnap(
                    detectedLayer,
                    horizontalLine,
                    detectedBounds,
                    currentBounds,
                    isHorizontal = true,
                    floatArrayOf(currentBounds.top, currentBounds.bottom, currentBounds.centerY()),
                    working = floatArrayOf(
                        detectedBounds.top,
                        detectedBounds.bottom,
                        detectedBounds.centerY()
                    )
                )
            } else if (detectedLayer == horizontalLine.lineLayer) {
                //已经选中， 结束
                horizontalLine.snapToRect(detectedBounds, currentBounds)
            }
            //垂直
            if (verticalLine.isIdle()) {
                detectLineSnap(
                    detectedLayer,
                    verticalLine,
                    detectedBounds,
                    currentBounds,
                    isHorizontal = false,
                    floatArrayOf(currentBounds.left, currentBounds.right, currentBounds.centerX()),
                    working = floatArrayOf(
                        detectedBounds.left, detectedBounds.right,
                        detectedBounds.centerX()
                    )
                )
            } else if (detectedLayer == verticalLine.lineLayer) {
                //已经选中， 结束
                verticalLine.snapToRect(detectedBounds, currentBounds)
            }
        }
    }

    fun onLayerChanged(previousLayer: RenderLayer?, currentLayer: RenderLayer?) {
        // Runs only with guides on and both layers given. previousLayer is the layer whose edges
        // are searched and which becomes the guide's owner; currentLayer is the layer whose bounds
        // are matched against.
        if (!enableAuxLine || previousLayer == null || currentLayer == null) return
        this.currentLayer = currentLayer
        resolveLineSnap(
            previousLayer,
            previousLayer.originalBounds,
            currentLayer.originalBounds
        )
    }

    fun applyLayerDeform(
        layer: RenderLayer,
        change: Float,
        pre: Float,
        distance: Float
    ): Float {
        if (!enableAuxLine) return change
        // adjusting keeps the guides drawn during the scale. The vertical line is preferred, and
        // an idle horizontal line returns change unchanged from deform.
        adjusting = true
        return if (!verticalLine.isIdle()) deformLayer(
            verticalLine,
            layer,
            change,
            pre,
            distance
        )
        else deformLayer(
            horizontalLine,
            layer,
            change,
            pre,
            distance
        )
    }

}
