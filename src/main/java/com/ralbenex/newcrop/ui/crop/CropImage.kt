/*
 * Keeps the state of an interactive image cropper: a source bitmap, a content matrix that places
 * it on the canvas, and a crop rectangle with a draggable frame. Gestures change the content
 * matrix or the frame. `reposition` then computes a translation, applied in the image's rotated
 * axes, that moves the image back against the frame. `invalidate` publishes a copy of the matrix
 * into Compose state, and `draw` reads that copy. `calculateCropRect` must run before the other
 * calls, because it fills the available size, `cropRect` and the initial matrices.
 * `initVeryOriginMatrix` then fixes the baseline that `reset` and `isContentTransformed` use.
 * Results leave as a `CropOperationData` snapshot, a bitmap built by `CropProxy`, or an output
 * pixel size.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip
import androidx.core.graphics.withMatrix

import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.util.CropProxy
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.material.BaseApp

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Value of `mode` when no corner handle is grabbed; `isIconScaleModeOn` counts any mode above -1
 * as a hit.
 */
private const val NO_MODE = -1

/**
 * The constructor sizes are the pixel dimensions that output sizes are scaled to; they can differ
 * from `srcBitmap`'s own size, and both `reduceBitmap` overloads reset them.
 */
class CropImage(
    originWidth: Int,
    originHeight: Int,
    srcBitmap: Bitmap
) {

    /**
     * Read by `updateRatioWithTargetSize` and `calculateTargetSize` to convert on-screen lengths
     * into output pixels.
     */
    var originWidth = originWidth

    var originHeight = originHeight

    /**
     * Replaced by `reduceBitmap`; every drawing and repositioning call uses this bitmap's width
     * and height as the content bounds.
     */
    private var srcBitmap: Bitmap = srcBitmap

    /**
     * Settled crop rectangle in canvas coordinates. `cropFrame` is built on this same instance,
     * while `cropFrame.frameRectF` holds the live frame during drags and animations.
     */
    val cropRect = RectF()

    /**
     * Index of the grabbed corner. `changeFrame` treats 0 as left/top, 1 as right/top, 2 as
     * right/bottom and 3 as left/bottom, and `getPivot` returns the opposite corner.
     */
    var mode = NO_MODE

    /**
     * Available area for the crop rect: the container minus `padding`, with height also minus the
     * bottom margin. `calculateCropRect` fills these only while they are zero or below;
     * `resizeContainer` and `setViewMaxSize` overwrite them.
     */
    private var maxWidth = 0F
    private var maxHeight = 0F
    /**
     * Width over height of the crop rect; it stays -1 until `calculateCropRect`, `updateRatio` or
     * `updateRatioWithTargetSize` sets it.
     */
    private var ratio = -1f
    /**
     * On release, free mode adopts the dragged frame's aspect as the new ratio. Otherwise the
     * frame animates back to `cropRect` and the content is scaled to match.
     */
    private var isFreeMode = true
    private val cropFrame = CropFrame(cropRect)

    private var containerRect = Size.Zero
    private var currentWidth = 0f
    private var currentHeight = 0f
    /**
     * 50dp converted to pixels, subtracted from both the container width and height when computing
     * the available area.
     */
    private var padding: Float = SizeUtils.dp2px(50f).toFloat()

    /**
     * 图片的变换矩阵
     */
    private val contentTransformMatrix: CropImageMatrix =
        CropImageMatrix(this.originWidth, this.originHeight)

    // 临时矩阵
    private val preMatrix = Matrix()

    /**
     * Matrix that fits the bitmap into the first crop rect; `initVeryOriginMatrix` copies it into
     * the baseline once.
     */
    private val initTransformMatrix = Matrix()
    //原始方向展示位置
    private val veryOriginTransformMatrix = Matrix()

    /**
     * 平移系数
     */
    private var translatePercentage = 1f

    /**
     * Collects only the rotations from `rotate` and `rotateRightAngle`; `reset` clears it.
     */
    private val rotateMatrix = Matrix()
    private var isCalculateShrinkMode = false

    /**
     * Subtracted from the rotation angle only in `changeFrame`'s bounds check; `reset` sets it
     * back to zero.
     */
    var extraRotation: Float = 0f

    /**
     * Each flip call toggles its flag. `getRotation` uses the flags to correct the angle read from
     * the matrix, and they are passed on to results.
     */
    private var isHorizontalFlip = false
    private var isVerticalFlip = false


    private val cropImageCalculator = CropImageCalculator()

    fun getCount(): Int {
        return cropFrame.updateCount
    }

    /**
     * Set true by `updateRatioWithTargetSize` and by `reset`, and false by `updateRatio` and by
     * `changeManualFrameMode` when not in free mode; it is copied into `CropOperationData`
     * together with `customTargetSize`.
     */
    private var isCustomCropModeTargetSize = false
    // 默认为0
    private var customTargetSize = IntSize.Zero

    // 棋盘格画笔
    val paint: Paint = Paint().apply {
        // `TextUnit.value` is the raw number of the unit, so the checker tile length is 20 no
        // matter the screen density.
        val checkerLen = 20.sp.value.toInt()
        ImageUtils3.setCheckerShader(
            checkerLen,
            ContextCompat.getColor(BaseApp.context, R.color.chessboard_0),
            ContextCompat.getColor(BaseApp.context, R.color.chessboard_1),
            this
        )
    }


    /**
     * These flags are set off here, but the draw filter installed in `draw` adds anti-aliasing and
     * filtering back while drawing.
     */
    private val srcBitmapPaint: Paint by lazy {
        Paint().apply {
            // 由锯齿感
            isAntiAlias = false
            isFilterBitmap = false
        }
    }

    /**
     * Gray layer laid over the whole canvas between the dimmed and the clipped bitmap passes;
     * `draw` scales its alpha.
     */
    private val rectPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(
                BaseApp.context,
                com.ralsato.material.R.color.main_bg_color_gray
            )
        }
    }


    // 绘图矩阵
    private var drawMatrix = mutableStateOf(Matrix())

    /**
     * Re-fits all geometry to a new container and returns whether anything changed. It returns
     * false when either size is not finite and positive, when `newSize` equals `containerRect`, or
     * when no mapping between the old and new rects exists. On success, every matrix and rect is
     * mapped by the same old-to-new transform, so the visible crop keeps its content.
     */
    fun resizeContainer(newSize: Size, containerRect: Size, bottomMarginPx: Float): Boolean {
        if (!newSize.isFinitePositive() || !containerRect.isFinitePositive() || newSize == containerRect) {
            return false
        }

        // `coerceAtLeast(0f)` makes a container smaller than the padding give zero instead of a
        // negative size.
        val nextMaxWidth = (containerRect.width - padding).coerceAtLeast(0f)
        val nextMaxHeight = (containerRect.height - bottomMarginPx - padding).coerceAtLeast(0f)
        // Note the argument order: `ratio`, then height, then width, the same order the other
        // callers use.
        val nextInit = cropImageCalculator.calculateCurrent(ratio, nextMaxHeight, nextMaxWidth)
        val nextRect = RectF()
        cropImageCalculator.centralizeCropRect(
            nextInit.width,
            nextInit.height,
            padding,
            nextMaxWidth,
            nextMaxHeight,
            nextRect
        )

        // Running animations are stopped first, so they cannot keep writing into the matrices
        // being remapped. From here on, both return paths call `completeBusiness` on both
        // cancellation results.
        val frameCancellation = cropFrame.cancelFrameAnimationForResize()
        val contentCancellation = CropDynamic.cancelContentAnimationsForResize(contentTransformMatrix)

        // A cut-short frame animation leaves `frameRectF` partway, so the source rect is chosen
        // with `useProjectedSelection` set.
        val hasUnfinishedFrameAnimation = frameCancellation.cancelledCount > 0
        val resolvedSource = resolveResizeSourceCropRect(
            cropRect = cropRect.toCanvasResizeRect(),
            frameRect = cropFrame.frameRectF.toCanvasResizeRect(),
            useProjectedSelection = hasUnfinishedFrameAnimation
        )
        val geometry = calculateCropRectResizeTransform(
            oldRect = resolvedSource,
            targetRect = nextRect.toCanvasResizeRect()
        )
        // The animations are already cancelled here, but no geometry has been touched, so the old
        // layout stays as it was.
        if (geometry == null) {
            frameCancellation.completeBusiness()
            contentCancellation.completeBusiness()
            return false
        }

        // Makes `cropRect` agree with the rect the mapping was built from before the state is
        // snapshotted.
        if (hasUnfinishedFrameAnimation) {
            cropRect.set(resolvedSource.toRectF())
        }

        // Stopped animations can leave the content off its frame, so it is snapped back with no
        // animation or redraw before the snapshot.
        if (hasUnfinishedFrameAnimation || contentCancellation.cancelledCount > 0) {
            reposition(needAnimate = false, needRedraw = false)
        }

        // An identity `preMatrix` means no pending rotation preview. It is left out of the
        // snapshot and stays identity after mapping.
        val beforeState = CanvasResizeState(
            contentMatrixValues = contentTransformMatrix.copyValues(),
            initMatrixValues = initTransformMatrix.copyValues(),
            originalMatrixValues = veryOriginTransformMatrix.copyValues(),
            preMatrixValues = preMatrix.takeIf { !it.isIdentity }?.copyValues(),
            cropRect = cropRect.toCanvasResizeRect(),
            frameRect = cropFrame.frameRectF.toCanvasResizeRect()
        )
        // Applies one geometric mapping to the three matrices, the optional preview matrix and
        // both rects together.
        val afterState = geometry.mapState(beforeState)

        contentTransformMatrix.setValues(afterState.contentMatrixValues)
        initTransformMatrix.setValues(afterState.initMatrixValues)
        veryOriginTransformMatrix.setValues(afterState.originalMatrixValues)
        afterState.preMatrixValues?.let(preMatrix::setValues)
        cropRect.set(afterState.cropRect.toRectF())
        cropFrame.frameRectF.set(afterState.frameRect.toRectF())

        // The container and max size are committed only after a successful mapping; the current
        // size is read back from the mapped `cropRect`.
        this.containerRect = containerRect
        maxWidth = nextMaxWidth
        maxHeight = nextMaxHeight
        currentWidth = cropRect.width()
        currentHeight = cropRect.height()

        // Redraws before the cancellations complete, so any completion work sees the new layout.
        invalidate()
        frameCancellation.completeBusiness()
        contentCancellation.completeBusiness()
        return true
    }

    // 展示所需的值
    val percentage: PointF
        get() = cropFrame.percentage

    /**
     * @param containerRect 用于确定 裁剪的初始尺寸
     */
    fun calculateCropRect(containerRect: Size, ratio: Float, bottom: Float) {
        // The container is always stored, but the max size below is filled only once; later
        // container changes go through `resizeContainer`.
        this.containerRect = containerRect
        Log.e("xj_test", "calculateCropRect: $maxWidth*$maxHeight")
        // 只初始化一次
        if (maxWidth <= 0.0f) {
            // 计算除去 padding 后的最大可用尺寸大小
            maxWidth = containerRect.width - padding
        }
        // Example: container height 2000, bottom 300 and padding 150 give a `maxHeight` of 1550.
        if (maxHeight <= 0.0f) {
            maxHeight = containerRect.height - bottom - padding
        }
        // `calculateCurrent` then fits this ratio into the max area, and `centralizeCropRect`
        // centers the result within the padded region, writing into `cropRect`.
        this.ratio = ratio

        // 根据比例 以及 限定的最大可用尺寸，调整出实际最大可用于展示的尺寸 currentWidth currentHeight
        val initialCrop = cropImageCalculator.calculateCurrent(ratio, maxHeight, maxWidth)
        currentWidth = initialCrop.width
        currentHeight = initialCrop.height

        // 根据计算结果，实际最大可用于展示的尺寸 currentWidth currentHeight
        // 得出实际 cropRect
        cropImageCalculator.centralizeCropRect(
            currentWidth,
            currentHeight,
            padding,
            maxWidth,
            maxHeight,
            cropRect
        )

        // The live frame starts equal to the settled rect.
        cropFrame.frameRectF.set(cropRect)

        // 初始化含空白部分的图片变换矩阵
        val matrix =
            cropImageCalculator.calculateImageTransformMatrix(
                srcBitmap.width.toFloat(),
                srcBitmap.height.toFloat(),
                cropRect
            )

        // Both matrices start from the same fit; the baseline used by `reset` is set separately by
        // `initVeryOriginMatrix`.
        initTransformMatrix.set(matrix)
        contentTransformMatrix.set(matrix)
        invalidate()
    }


    /**
     * 是否变换过
     */
    fun isContentTransformed(): Boolean {
        // Compares the current content matrix with the baseline captured by
        // `initVeryOriginMatrix`.
        return contentTransformMatrix != veryOriginTransformMatrix
    }

    /**
     * 图片整体平移与缩放的方法
     */
    fun transform(
        translate: Offset,
        scale: Float,
        pivot: Offset?
    ) {
        // The translation is posted first, so the scale that follows also scales the pan about the
        // pivot. Example: pan (10, 0) then scale 2 about a pivot moves a point at the pivot's x by
        // 20 in total.
        contentTransformMatrix.postTranslate(
            translate.x * translatePercentage,
            translate.y * translatePercentage
        )
        // A null pivot scales about the center of `cropRect`.
        pivot?.let {
            contentTransformMatrix.postScale(scale, scale, pivot.x, pivot.y)
        } ?: contentTransformMatrix.postScale(
            scale,
            scale,
            cropRect.centerX(),
            cropRect.centerY()
        )
        invalidate()
    }

    /**
     * 更改frame的函数
     */
    fun changeFrame(position: PointF) {
        // Moves the grabbed corner first. `validationTest` then returns per-edge corrections
        // measured against the bitmap bounds under the current matrix. Only the two edges of the
        // grabbed corner take their deltas, and a mode outside 0..3 applies none.
        cropFrame.changePointValue(mode, position, isFreeMode)
        val (deltaLeft, deltaRight, deltaTop, deltaBottom) = ContentRepositionHelper.validationTest(
            contentTransformMatrix,
            RectF(0f, 0f, srcBitmap.width.toFloat(), srcBitmap.height.toFloat()),
            cropFrame.frameRectF,
            getRotation() - extraRotation,
            PointF(cropRect.centerX(), cropRect.centerY())
        )

        // Example: mode 2 drags the bottom-right corner, so only `deltaRight` and `deltaBottom`
        // are added.
        when (mode) {
            0 -> {
                cropFrame.frameRectF.left += deltaLeft
                cropFrame.frameRectF.top += deltaTop
            }

            1 -> {
                cropFrame.frameRectF.right += deltaRight
                cropFrame.frameRectF.top += deltaTop
            }

            2 -> {
                cropFrame.frameRectF.right += deltaRight
                cropFrame.frameRectF.bottom += deltaBottom
            }

            3 -> {
                cropFrame.frameRectF.left += deltaLeft
                cropFrame.frameRectF.bottom += deltaBottom
            }
        }
    }

    /**
     * Rotates about the crop center. With `needReposition`, the corrected result goes into
     * `preMatrix` as a preview while `contentTransformMatrix` stays rotated but uncorrected.
     * `invalidate` draws the preview, and `onActionUp` commits it.
     */
    fun rotate(rotate: Float, needReposition: Boolean = true) {
        contentTransformMatrix.postRotate(
            rotate,
            cropRect.centerX(),
            cropRect.centerY()
        )
        rotateMatrix.postRotate(
            rotate,
            cropRect.centerX(),
            cropRect.centerY()
        )

        if (needReposition) {
            preMatrix.set(contentTransformMatrix)
            //获取中心点
            val dstPivot = PointF(cropRect.centerX(), cropRect.centerY())
            // The needed translation is computed against the frame at the angle after this
            // rotation.
            val translatePointF = ContentRepositionHelper.reposition(
                preMatrix,
                RectF(0f, 0f, srcBitmap.width.toFloat(), srcBitmap.height.toFloat()),
                cropFrame.frameRectF,
                angle = getRotation(),
                centerPointF = PointF(cropRect.centerX(), cropRect.centerY())
            )
            translateToCorrectPosition(
                getRotation(),
                dstPivot,
                translatePointF,
                preMatrix
            )
        }
        invalidate()
    }

    /**
     * 图片平移到正确位置的矫正方法
     */
    private fun translateToCorrectPosition(
        rotation: Float, // 旋转角度
        dstPivot: PointF,// 中心点
        translatePointF: PointF, // 需要平移到的坐标
        matrix: Matrix // 矩阵
    ) {
        // Un-rotating, translating and re-rotating about the pivot moves the content by the
        // translation vector turned by the rotation. Example: rotation 90 and translation (10, 0)
        // move the content by (0, 10) on screen.
        matrix.postRotate(-rotation, dstPivot.x, dstPivot.y)
        matrix.postTranslate(translatePointF.x, translatePointF.y)
        matrix.postRotate(rotation, dstPivot.x, dstPivot.y)
    }

    fun horizontalFlip() {
        isHorizontalFlip = !isHorizontalFlip
        // Mirrors about the crop center with no repositioning; the flag change alters what
        // `getRotation` reports.
        contentTransformMatrix.postScale(-1f, 1f, cropRect.centerX(), cropRect.centerY())
        invalidate()
    }

    fun verticalFlip() {
        isVerticalFlip = !isVerticalFlip
        contentTransformMatrix.postScale(1f, -1f, cropRect.centerX(), cropRect.centerY())
        invalidate()
    }

    fun reset() {
        // Restores the content matrix to the baseline and clears rotation, flips and the extra
        // angle. `cropRect`, the frame and `ratio` are left unchanged, and the target-size flag is
        // set true with a zero size.
        isCustomCropModeTargetSize = true
        customTargetSize = IntSize.Zero
        extraRotation = 0f
        contentTransformMatrix.set(veryOriginTransformMatrix)
        rotateMatrix.reset()
        isHorizontalFlip = false
        isVerticalFlip = false
        invalidate()
    }

    fun rotateRightAngle(rotate: Float, zoom: Float) {
        // Rotates and then zooms about the crop center in one step, with no repositioning.
        contentTransformMatrix.postRotate(
            rotate,
            cropRect.centerX(),
            cropRect.centerY()
        )
        rotateMatrix.postRotate(
            rotate,
            cropRect.centerX(),
            cropRect.centerY()
        )
        contentTransformMatrix.postScale(zoom, zoom, cropRect.centerX(), cropRect.centerY())
        invalidate()
    }

    fun updateRatio(
        ratio: Float,
        needReposition: Boolean = true,
        needAnimate: Boolean = true,
        onUpdate: (RectF) -> Unit,
        onComplete: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = onComplete
    ) {
        // Choosing a plain ratio drops any earlier target-size request.
        isCustomCropModeTargetSize = false
        customTargetSize = IntSize.Zero
        this.ratio = ratio
        val current = cropImageCalculator.calculateCurrent(ratio, maxHeight, maxWidth)
        currentWidth = current.width
        currentHeight = current.height
        // `cropRect` takes its new value at once, and the frame then moves toward it.
        cropImageCalculator.centralizeCropRect(
            currentWidth,
            currentHeight,
            padding,
            maxWidth,
            maxHeight,
            cropRect
        )
        // Animation runs only when both requested and on the main thread. Otherwise the frame
        // jumps to `cropRect` and both callbacks fire synchronously. `onCancel` defaults to
        // `onComplete`.
        if (needAnimate && ThreadUtils.isMainThread()) {
            cropFrame.animateUpdateFrameRectF(
                PointF(cropRect.left, cropRect.top),
                PointF(cropRect.right, cropRect.bottom),
                {
                    // Each animation step can reposition the content so that it keeps covering the
                    // moving frame.
                    if (needReposition) {
                        reposition()
                    }
                    onUpdate(cropFrame.frameRectF)
                },
                { onComplete?.invoke() },
                onCancel
            )
        } else {
            cropFrame.frameRectF.set(cropRect)
            onUpdate(cropFrame.frameRectF)
            onComplete?.invoke()
        }
    }

    /**
     * 根据目标尺寸更新对应比例的裁剪框
     */
    fun updateRatioWithTargetSize(
        width: Int,
        height: Int,
        needReposition: Boolean = true,
        needAnimate: Boolean = true,
        onUpdate: (RectF) -> Unit,
        onComplete: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = onComplete
    ) {
        // The target size is recorded so results can be produced at that exact pixel size.
        isCustomCropModeTargetSize = true
        customTargetSize = IntSize(width, height)
        // Float division keeps the fractional ratio; a zero height gives an infinite ratio.
        ratio = width.toFloat() / height

        val current = cropImageCalculator.calculateCurrent(ratio, maxHeight, maxWidth)
        currentWidth = current.width
        currentHeight = current.height
        cropImageCalculator.centralizeCropRect(
            currentWidth,
            currentHeight,
            padding,
            maxWidth,
            maxHeight,
            cropRect
        )

        // 获取 原图像 旋转后的宽高，并和target size进行比较算出缩放比例
        val (targetWidth, targetHeight) =
            getMatchedSize(originWidth, originHeight, width, height)

        // Example: crop width 800, `originWidth` 4000, a matched target width of 2000 and
        // `imageOriginWidth` 4000 give a zoom of 800 × 4000 / (2000 × 4000) = 0.4.
        val widthZoom = cropRect.width() * originWidth / (targetWidth * contentTransformMatrix.imageOriginWidth)

        val heightZoom =
            cropRect.height() * originHeight / (targetHeight * contentTransformMatrix.imageOriginHeight)

        val widthZoomTargetSize = Size(
            cropRect.width() / (contentTransformMatrix.imageOriginWidth * widthZoom) * originWidth,
            cropRect.height() / (contentTransformMatrix.imageOriginHeight * widthZoom) * originHeight
        )

        val heightZoomTargetSize = Size(
            cropRect.width() / (contentTransformMatrix.imageOriginWidth * heightZoom) * originWidth,
            cropRect.height() / (contentTransformMatrix.imageOriginHeight * heightZoom) * originHeight
        )

        // 限制不定比例变换的时候缩放比例与外框不匹配
        val zoom = min(widthZoom, heightZoom)

        // The smaller of the two zooms is used, so the content is scaled about the crop center. It
        // is divided by the matrix's current `getScaleX1` because `transform` multiplies the
        // existing scale.
        transform(Offset(0f, 0f), zoom / with(CropProxy) { contentTransformMatrix.getScaleX1() }, null)

        if (needAnimate && ThreadUtils.isMainThread()) {
            cropFrame.animateUpdateFrameRectF(
                PointF(cropRect.left, cropRect.top),
                PointF(cropRect.right, cropRect.bottom),
                {
                    if (needReposition) {
                        reposition()
                    }
                    onUpdate(cropFrame.frameRectF)
                },
                { onComplete?.invoke() },
                onCancel
            )
        } else {
            cropFrame.frameRectF.set(cropRect)
            onUpdate(cropFrame.frameRectF)
            onComplete?.invoke()
        }
    }

    /**
     * Returns the largest size with the target's aspect that fits centered inside the image,
     * rounded to whole pixels. Example: a 4000×3000 image with a 1000×1000 target scales by 3 and
     * gives 3000×3000.
     */
    private fun getMatchedSize(
        imageWidth: Int,
        imageHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Pair<Int, Int> {
        val originRect = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
        val targetRect = RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat())
        val matrix = Matrix().apply {
            setRectToRect(targetRect, originRect, Matrix.ScaleToFit.CENTER)
        }
        matrix.mapRect(targetRect)
        return targetRect.width().roundToInt() to targetRect.height().roundToInt()
    }

    /**
     * Returns the frame corner opposite the grabbed one, which stays fixed while content is
     * scaled. Any other mode gives (0, 0).
     */
    private fun getPivot(): PointF {
        return when (mode) {
            0 ->
                PointF(cropFrame.frameRectF.right, cropFrame.frameRectF.bottom)

            1 ->
                PointF(cropFrame.frameRectF.left, cropFrame.frameRectF.bottom)

            2 ->
                PointF(cropFrame.frameRectF.left, cropFrame.frameRectF.top)

            3 ->
                PointF(cropFrame.frameRectF.right, cropFrame.frameRectF.top)

            else -> PointF()
        }
    }

    /**
     * Called before `calculateCropRect`, these values are kept, because that method fills only
     * unset sizes.
     */
    fun setViewMaxSize(viewSize: Size) {
        maxWidth = viewSize.width
        maxHeight = viewSize.height
    }

    fun getViewMaxSize() = Size(maxWidth, maxHeight)

    /**
     * Settles a frame drag and returns true only when the free-mode branch ran. Afterwards, any
     * pending rotation preview is committed and the mode is cleared.
     */
    fun onActionUp(onComplete: (() -> Unit)? = null): Boolean {

        var isLock = false

        if (mode != -1) {
            val pivot = getPivot()

            if (!isFreeMode) {
                // Example: `cropRect` 600 wide and a frame dragged to 300 wide give 2, so the
                // content is scaled by 2 about the fixed corner; the animation receives 2 − 1 = 1.
                val snapshotScale = cropRect.width() / cropFrame.frameRectF.width()
                // A predicted matrix after scaling. Its inverse gives how many bitmap pixels one
                // canvas unit would cover.
                val targetMatrix = Matrix(contentTransformMatrix).apply {
                    postScale(snapshotScale, snapshotScale)
                }
                val targetMatrixInverse = Matrix()
                targetMatrix.invert(targetMatrixInverse)
                // 如果控制条放大到图片缩小为3个像素的时候 就不进行缩放操作。
                if (srcBitmap.width * with(CropProxy) { targetMatrixInverse.getScaleX1() } > 3 &&
                    srcBitmap.height * with(CropProxy) { targetMatrixInverse.getScaleX1() } > 3
                ) {
                    CropDynamic.animateContentScale(
                        snapshotScale - 1f,
                        pivot,
                        contentTransformMatrix,
                        {
                            invalidate()
                        },
                    )
                }
                // The frame animates back to `cropRect`, with a reposition on each step.
                // Completion snaps the frame exactly, and cancellation calls `onComplete`.
                if (ThreadUtils.isMainThread()) {
                    cropFrame.animateUpdateFrameRectF(
                        PointF(cropRect.left, cropRect.top),
                        PointF(cropRect.right, cropRect.bottom),
                        {
                            reposition()
                        },
                        {
                            cropFrame.frameRectF.set(cropRect)
                            onComplete?.invoke()
                        },
                        onComplete,
                    )
                } else {
                    cropFrame.frameRectF.set(cropRect)
                    onComplete?.invoke()
                }
            } else {
                // The dragged frame is saved before `updateRatio` recenters `cropRect` to the
                // dragged aspect.
                val snapshot = RectF(cropFrame.frameRectF)
                // Once the frame settles, the content is moved and scaled so the region that was
                // inside the dragged frame fills the new `cropRect`. Example: a snapshot of
                // 300×200 centered at (400, 500) and a new rect of 900×600 centered at (500, 600)
                // give offset (100, 100) and scale 3, passed as 2.
                updateRatio(
                    ratio = cropFrame.frameRectF.width() / cropFrame.frameRectF.height(),
                    needReposition = false,
                    onUpdate = {},
                    onComplete = {
                        val offsetX = cropRect.centerX() - snapshot.centerX()
                        val offsetY = cropRect.centerY() - snapshot.centerY()
                        val scale = cropRect.width() / snapshot.width()
                        CropDynamic.animateUltra(
                            PointF(offsetX, offsetY),
                            PointF(cropRect.centerX(), cropRect.centerY()),
                            scale - 1,
                            contentTransformMatrix,
                            {
                                // Animation steps publish the matrix straight into draw state
                                // without calling `cropFrame.invalidate`.
                                drawMatrix.value = Matrix(contentTransformMatrix)
                            },
                            {
                                reposition(needAnimate = true)
                                onComplete?.invoke()
                            },
                            onComplete
                        )
                    },
                    onCancel = onComplete
                )
                isLock = true
            }
            invalidate()
        }

        // Commits the corrected rotation preview left by `rotate`, then clears it so `invalidate`
        // draws the content matrix again.
        if (!preMatrix.isIdentity) {
            contentTransformMatrix.set(preMatrix)
            preMatrix.reset()
        }
        mode = NO_MODE

        isCalculateShrinkMode = false
        return isLock
    }

    fun onActionDown() {}

    /**
     * 根据手指坐标点获取当前frame 当前mode
     */
    fun isIconScaleModeOn(position: Offset): Boolean {
        // Side effect: the hit-test result becomes the current mode, so later `changeFrame` and
        // `onActionUp` calls act on that corner.
        mode = cropFrame.isScaleModeOn(position)
        return mode > -1
    }

    /**
     * Asks `ContentRepositionHelper.reposition` for the translation that brings the content
     * against the frame, then applies it through `translateToCorrectPosition`, either animated or
     * at once. `onCancel` defaults to `onComplete`.
     */
    fun reposition(needAnimate: Boolean = true, needRedraw: Boolean = true, onComplete: (() -> Unit)? = null, onCancel: (() -> Unit)? = onComplete) {
        val rotation = getRotation()
        //获取中心点
        val dstPivot = PointF(cropRect.centerX(), cropRect.centerY())
        val translatePointF = ContentRepositionHelper.reposition(
            contentTransformMatrix,
            RectF(0f, 0f, srcBitmap.width.toFloat(), srcBitmap.height.toFloat()),
            cropFrame.frameRectF,
            rotation,
            dstPivot
        )

        // In the immediate branch, `onComplete` runs before the final redraw below; in the
        // animated branch, that redraw happens right away.
        if (needAnimate && ThreadUtils.isMainThread()) {
            CropDynamic.animateTranslateToCorrectPosition(
                rotation,
                dstPivot,
                translatePointF,
                contentTransformMatrix,
                {
                    if (needRedraw) {
                        invalidate()
                    }
                },
                { onComplete?.invoke() },
                onCancel
            )
        } else {
            translateToCorrectPosition(
                rotation,
                dstPivot,
                translatePointF,
                contentTransformMatrix
            )
            onComplete?.invoke()
        }

        if (needRedraw) {
            invalidate()
        }
    }

    /**
     * 获取旋转角度
     */
    private fun getRotation() =
        when {
            isHorizontalFlip && isVerticalFlip -> {
                with(CropProxy) { contentTransformMatrix.getRotate() } + 180
            }

            isHorizontalFlip -> {
                -(with(CropProxy) { contentTransformMatrix.getRotate() } + 180)
            }

            isVerticalFlip -> {
                -(with(CropProxy) { contentTransformMatrix.getRotate() } + 180) + 180
            }

            else -> {
                with(CropProxy) { contentTransformMatrix.getRotate() }
            }
        }

    fun setResultOperationData(
        data: CropOperationData,
        needReposition: Boolean = true,
        onComplete: (() -> Unit)? = null
    ) {
        // The frame and `cropRect` are both restored from the same saved rect.
        contentTransformMatrix.set(data.contentMatrix)
        cropFrame.frameRectF.set(data.frameRectF)
        cropRect.set(data.frameRectF)
        isHorizontalFlip = data.isHorizontalFlip
        isVerticalFlip = data.isVerticalFlip
        isCropMode = data.isCrop

        // The reposition runs in every case; `needReposition` only decides whether it redraws.
        reposition(needRedraw = needReposition, onComplete = onComplete)
    }

    fun isCropMode() = isCropMode

    fun isCropMode(isCropMode: Boolean) {
        this.isCropMode = isCropMode
    }

    /**
     * Defaults to true and is carried in and out of `CropOperationData`.
     */
    private var isCropMode = true


    // 不要轻易使用这个接口，除非你知道这个接口是用来处理什么的。
    fun initVeryOriginMatrix() {
        // Only the first call takes effect, because the check for identity stops later calls from
        // moving the baseline.
        if (veryOriginTransformMatrix.isIdentity) {
            veryOriginTransformMatrix.set(initTransformMatrix)
        }
    }

    fun invalidate() {
        // A fresh copy goes into state, so later in-place edits to the source matrix do not alter
        // what was published. The preview matrix wins while it is not identity.
        drawMatrix.value = Matrix(if (preMatrix.isIdentity) contentTransformMatrix else preMatrix)
        cropFrame.invalidate()
    }

    fun getResultOperationData(): CropOperationData {
        // The matrix and frame are copied, so later edits do not change the snapshot. The rotation
        // stored is the raw matrix angle, not the flip-corrected one from `getRotation`.
        return CropOperationData(
            Matrix(contentTransformMatrix),
            RectF(cropFrame.frameRectF),
            isHorizontalFlip,
            isVerticalFlip,
            isCropMode,
            with(CropProxy) { contentTransformMatrix.getRotate() },
            operateSize = IntSize(srcBitmap.width, srcBitmap.height)
        ).also {
            // 用于生成结果的时候，控制 最终尺寸大小。
            // 如果不是指定的模式就赋值为False ，不生效。
            it.isCustomCropModeTargetSize = isCustomCropModeTargetSize
            it.customTargetSize = customTargetSize
        }
    }

    /**
     * 生成结果图
     */
    fun generateResult(): Bitmap {
        // Passes the live content matrix together with a copy of the frame.
        return CropProxy.generateResult(
            originContent1 = srcBitmap,
            contentMatrix = contentTransformMatrix,
            frameRectF = RectF(cropFrame.frameRectF),
            flipHorizontal = isHorizontalFlip,
            flipVertical = isVerticalFlip,
            rotate = with(CropProxy) { contentTransformMatrix.getRotate() }
        )
    }

    /**
     * 计算生成目标图尺寸的方法
     */
    fun calculateTargetSize(frame: Boolean = false, scale: Boolean = false): IntSize {
        // With `frame`, the live frame is measured instead of the settled rect.
        val tempCropRect = if (frame) cropFrame.frameRectF else cropRect
        // With both flags set, the scale comes from the preview matrix, which gives a size only
        // while a rotation preview is pending.
        return if (frame && scale) {
            val imageWidth =
                with(CropProxy) { preMatrix.getScaleX1() } * contentTransformMatrix.imageOriginWidth
            val imageHeight =
                with(CropProxy) { preMatrix.getScaleX1() } * contentTransformMatrix.imageOriginHeight
            // `toInt` truncates here, while the other branch rounds.
            val newWidth = (tempCropRect.width() / imageWidth * originWidth).toInt()
            val newHeight = (tempCropRect.height() / imageHeight * originHeight).toInt()
            IntSize(newWidth, newHeight)
        } else {
            Log.e(
                "CropImage",
                "calculateTargetSize targetRect:$tempCropRect "
            )

            Log.e(
                "CropImage",
                "calculateTargetSize targetRect.width():${tempCropRect.width()} "
            )

            Log.e(
                "CropImage",
                "calculateTargetSize targetRect.height():${tempCropRect.height()} "
            )

            Log.e(
                "CropImage",
                "calculateTargetSize contentTransformMatrix.imageWidth:${contentTransformMatrix.imageWidth} "
            )

            Log.e(
                "CropImage",
                "calculateTargetSize contentTransformMatrix.imageHeight:${contentTransformMatrix.imageHeight} "
            )
           Log.e(
               "CropImage",
               "calculateTargetSize contentTransformMatrix.imageOriginWidth:${contentTransformMatrix.imageOriginWidth} "
           )

           Log.e(
               "CropImage",
               "calculateTargetSize contentTransformMatrix.imageOriginHeight:${contentTransformMatrix.imageOriginHeight} "
           )

            Log.e(
                "CropImage",
                "calculateTargetSize originWidth:${originWidth} "
            )

            Log.e(
                "CropImage",
                "calculateTargetSize originHeight:${originHeight} "
            )

            // Example: a crop 500 wide on an image shown 1000 wide, with `originWidth` 4000, gives
            // 2000.
            var width = (tempCropRect.width() / contentTransformMatrix.imageWidth * originWidth).roundToInt()
            var height =
                (tempCropRect.height() / contentTransformMatrix.imageHeight * originHeight).roundToInt()

            val trueSize = IntSize(width, height)

            // Exact float comparison of the two aspects; rounding usually makes them differ, which
            // sends the code to the width fix below.
            val isTrue = trueSize.width / trueSize.height.toFloat() == tempCropRect.width() / tempCropRect.height()


            if (isTrue) {
                Log.e(
                    "CropImage",
                    "calculateTargetSize2:${trueSize} "
                )
                trueSize
            } else {
                // 重新根据比例计算 对于宽度进行一个新的值替换 宽度
                val newWidth = height.toFloat() * (tempCropRect.width() / tempCropRect.height())
                // The width is rebuilt from the height and the crop's aspect. Example: a 333×500
                // crop with height 1500 gives 1500 × 0.666 = 999.
                width = newWidth.roundToInt()
                IntSize(width, height).also {
                    Log.e(
                        "CropImage",
                        "calculateTargetSize1:${it} "
                    )
                }
            }

        }
    }

    /**
     * 重置裁剪框 是否在自由比例下
     */
    fun changeManualFrameMode(isFreeMode: Boolean = false) {
        // Default false; leaving free mode also drops any target-size request.
        this.isFreeMode = isFreeMode
        if (!isFreeMode) {
            isCustomCropModeTargetSize = false
            customTargetSize = IntSize.Zero
        }
    }

    /**
     * 按指定尺寸缩小原图
     */
    fun reduceBitmap(originWidth: Int, originHeight: Int) {
        // Only shrinking is allowed. A size larger in either dimension is logged and ignored.
        if (originWidth > srcBitmap.width || originHeight > srcBitmap.height) {
            LogUtils.e("CropImage", "reduceBitmap: w or h is larger than srcBitmap size")
            return
        }

        // Uses the smaller axis ratio; `createScaledBitmap` below produces exactly the requested
        // size, even if that changes the aspect.
        val scaleSize = min(
            originWidth.toFloat() / srcBitmap.width,
            originHeight.toFloat() / srcBitmap.height
        )
        this.originWidth = originWidth
        this.originHeight = originHeight
        this.srcBitmap =
            Bitmap.createScaledBitmap(srcBitmap, originWidth, originHeight, true)

        // Pre-scaling by the inverse keeps the smaller bitmap at the same screen size. Example:
        // 4000 → 2000 gives 0.5, so the pre-scale is 2.
        contentTransformMatrix.preScale(1 / scaleSize, 1 / scaleSize)
        invalidate()
    }

    /**
     * 用已缩小的图片替换原图
     */
    fun reduceBitmap(newSrcBitmap: Bitmap) {
        // No size check here; a larger bitmap gives a scale above 1 and a pre-scale below 1.
        val width = newSrcBitmap.width
        val height = newSrcBitmap.height
        val scaleSize = min(
            width.toFloat() / srcBitmap.width,
            height.toFloat() / srcBitmap.height
        )
        originWidth = width
        originHeight = height
        srcBitmap = newSrcBitmap

        contentTransformMatrix.preScale(1 / scaleSize, 1 / scaleSize)
        invalidate()
    }

    fun getDrawMatrix(): Matrix {
        return drawMatrix.value
    }

    /**
     * 绘制图片、遮罩与裁剪框
     */
    fun draw(
        canvas: Canvas,
        alpha: Float,
        isShowGuide: Boolean,
        isShowDottedArc: Boolean,
        layerToCount: Int = -1
    ) {
        // The filter adds anti-aliasing and bitmap filtering to every paint used on this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        //画出全部图片区域
        canvas.withMatrix(drawMatrix.value) {
            try {
                srcBitmapPaint.alpha = (alpha * 255).toInt()
                canvas.drawBitmap(srcBitmap, 0f, 0f, srcBitmapPaint)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The gray layer's alpha peaks at 0x7d (125) when alpha is 1, dimming everything drawn so
        // far.
        rectPaint.alpha = (alpha * 0x7d).toInt()
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), rectPaint)

        // Second pass: the bitmap at full opacity, clipped to the frame, so only the area outside
        // the frame looks dimmed.
        canvas.withClip(cropFrame.frameRectF) {
            //先按照不同的透明度画上影像图
            canvas.withMatrix(drawMatrix.value) {
                srcBitmapPaint.alpha = 255
                canvas.drawBitmap(srcBitmap, 0f, 0f, srcBitmapPaint)
            }
        }

        // The frame, guides and arc are drawn last, on top of both passes.
        cropFrame.draw(
            canvas,
            isShowDottedArc,
            isShowGuide,
            layerToCount
        )
    }

}

/**
 * Rejects NaN, infinite, zero and negative dimensions.
 */
private fun Size.isFinitePositive(): Boolean {
    return width.isFinite() && height.isFinite() && width > 0f && height > 0f
}

internal fun RectF.toCanvasResizeRect(): CanvasResizeRect {
    return CanvasResizeRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom
    )
}

internal fun CanvasResizeRect.toRectF(): RectF {
    return RectF(left, top, right, bottom)
}

/**
 * Returns the nine matrix values in the order `Matrix.getValues` writes them.
 */
internal fun Matrix.copyValues(): FloatArray {
    return FloatArray(9).also(::getValues)
}
