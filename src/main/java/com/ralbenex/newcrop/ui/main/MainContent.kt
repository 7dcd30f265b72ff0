/*
 * Combines a CropImage, which holds the image, crop frame and their transforms, with a ScaleWheel
 * drawn below the frame, and routes touch input between them. A press goes through changeMode,
 * which picks frame resizing, wheel rolling or plain content transform and stores it in
 * currentMode. operate then applies each move under that mode, and onActionUp ends the gesture.
 * draw first calls synchronizeCanvasSize, so the first valid canvas size lays out the wheel and
 * frame and later size changes resize them. The shared scaleTranslateY, the frame bottom minus the
 * wheel top, is recomputed after each layout or frame update so the wheel follows the frame.
 */
package com.ralbenex.newcrop.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.ui.crop.CanvasLayoutAction
import com.ralbenex.newcrop.ui.crop.CropImage
import com.ralbenex.newcrop.ui.crop.calculateCanvasResizeEliminateHeight
import com.ralbenex.newcrop.ui.crop.resolveCanvasLayoutAction
import com.ralbenex.newcrop.ui.crop.resolveCanvasResizeCommit
import com.ralbenex.newcrop.ui.scalewheel.ScaleWheel
import com.blankj.utilcode.util.LogUtils

/**
 * 裁剪功能的核心业务类，整合多个裁剪与调整相关的组件。
 *
 * 此类负责管理裁剪功能中的各种核心组件，例如裁剪、旋转等操作，
 * 并提供相应的 API 供外部与这些组件进行交互。
 *
 * 参数说明:
 *
 * @param bitmap 待裁剪的原始图片的 Bitmap 对象。
 * 在初始化过程中，将会使用该 Bitmap 来初始化裁剪和调整的组件。
 */
class MainContent(val bitmap: Bitmap) {

    /**
     * Plain Int constants kept only in source; -1 is also what DefaultCropCanvasController reports
     * when it has no content.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OperateMode {
        companion object {
            const val NONE = -1                 // 裁剪操作的初始状态
            const val ICON_SCALE = 0         // 裁剪框的移动
            const val WHEEL = 1                 // 选中HorizontalScaleWheel，拖动滚轮
        }
    }

    init {
        LogUtils.e("test_", "MainContent：", bitmap)
    }

    var index = 0

    // 滚轮的Y偏移量
    private var scaleTranslateY = 0f

    // 裁剪功能类
    private val cropImage = CropImage(bitmap.width, bitmap.height, bitmap)

    // 滚轮组件
    private val scaleWheel = ScaleWheel()

    // 是否需要重新初始化容器
    var ifRecalculateContainer: Boolean by mutableStateOf(true)

    // 裁剪比例
    var ratio = 0.3f

    /**
     * Mirrors the value last passed to changeManualFrameMode.
     */
    var isFreeMode: Boolean = true

    /**
     * Set by changeMode and read by operate, draw and getRealTimeSize; operate has a branch only
     * for the three OperateMode values.
     */
    var currentMode = OperateMode.NONE


    // 图片和裁剪框的容器
    var containerRect: Size = Size.Zero

    // 根据按下的坐标尝试激活滚轮
    private fun activeWheel(downPosition: PointF): Boolean {
        val downPosition1 = scaleTranslateY
        Log.e("TAG", "activeWheel: $downPosition $downPosition1")
        // Hands the wheel its own PointF copy rather than the caller's instance.
        val copiedPointF = PointF(downPosition.x, downPosition.y)
        return scaleWheel.activeWheel(copiedPointF, scaleTranslateY)
    }

    // 判断是否拖动滚轮
    private fun isWheelActive() = scaleWheel.isWheelActive

    // 调整画布大小
    private fun resizeContainer(containerSize: Size): Boolean = (containerRect.let {
        // The previous containerRect goes to CropImage as newSize and the incoming size as
        // containerRect, with the bottom band from calculateCanvasResizeEliminateHeight passed as
        // the margin.
        val eliminateHeight = calculateCanvasResizeEliminateHeight(containerSize)
        val resizedFrame = cropImage.resizeContainer(
            newSize = it,
            containerRect = containerSize,
            bottomMarginPx = eliminateHeight
        )
        // A null commit makes the let yield null, so the method returns false and containerRect,
        // the wheel rect and the offset stay unchanged. A commit lays out the wheel for the
        // committed size before storing that size.
        resolveCanvasResizeCommit(
            canvasSize = containerSize, hasImage = resizedFrame
        )?.let { commit ->
            scaleWheel.calculateWheelRect(
                size = commit.containerSize,
                scaleMarginTop = 50f,
                textMarginTop = 70f
            )
            containerRect = commit.containerSize
            return@let commit
        }
    } != null).apply {
        // Offset example: a frame bottom of 1500 and a wheel top of 40 give 1460, which draw
        // passes to the wheel as its top.
        if (this) {
            scaleTranslateY =
                cropImage.cropRect.bottom - scaleWheel.wheelRect.top
        }
    }

    // 根据两点坐标旋转滚轮
    private fun rollWheel(centroid1: PointF, centroid2: PointF) {
        val newAngle = scaleWheel.rollWheel(centroid1, centroid2)
        Log.e("TAG", "rollWheel: $newAngle")
        // A NaN angle from the wheel becomes 0, so it never reaches the crop rotation.
        cropImage.rotate(if (newAngle.isNaN()) 0f else newAngle)
    }

    // 执行图片的旋/缩/移
    private fun transformContent(
        pan: Offset,
        zoom: Float,
        position: Offset?,
    ) {
        cropImage.transform(pan, zoom, position)
    }


    /**
     * 根据传入的按下位置调整当前的操作模式。
     *
     * 如果按下位置命中裁剪框的缩放图标，则进入 ICON_SCALE 模式。
     * 如果按下位置在滚轮区域内，则进入滚轮模式。
     * 如果以上条件都不满足，则处于无操作模式。
     *
     * @param downPositionPacked 按下的位置，用来判断用户的点击是否命中缩放图标或滚轮区域。
     */
    fun changeMode(downPositionPacked: Offset) = run {
        // The scale icon is tested first, so a press that hits both the icon and the wheel resizes
        // the frame.
        if (cropImage.isIconScaleModeOn(downPositionPacked)) {
            OperateMode.ICON_SCALE
        } else {
            // Unpacks the Compose Offset: x is in the high 32 bits and y in the low 32 bits of
            // packedValue, each stored as raw float bits.
            val downPosition = PointF(
                Float.fromBits((downPositionPacked.packedValue shr 32).toInt()),
                Float.fromBits((downPositionPacked.packedValue and 0xFFFFFFFFL).toInt())
            )
            val activeWheel = activeWheel(downPosition)
            if (activeWheel) OperateMode.WHEEL else OperateMode.NONE
        }
    }.also {
        currentMode = it
    }

    // 关闭滚轮
    fun deactivateWheel() {
        scaleWheel.deactivateWheel()
    }

    // 切换裁剪框的自由/固定比例模式
    fun changeManualFrameMode(isFreeMode: Boolean) {
        this.isFreeMode = isFreeMode
        cropImage.changeManualFrameMode(isFreeMode)
    }

    /**
     * alpha fades only the wheel, while animatedOffset is what CropImage receives as its alpha.
     * Guides appear only in WHEEL mode.
     */
    fun draw(
        canvas: Canvas,
        containerSize: Size,
        alpha: Float,
        isRatioMode: Boolean,
        animatedOffset: Float,
        zoom: Int = -1
    ) {
        // Runs before any painting, so a first or changed canvas size is laid out before the frame
        // and wheel are drawn.
        synchronizeCanvasSize(containerSize)
        cropImage.draw(
            canvas = canvas,
            alpha = animatedOffset,
            isShowGuide = (currentMode == OperateMode.WHEEL),
            isShowDottedArc = isRatioMode,
            layerToCount = zoom
        )
        scaleWheel.draw(
            canvas = canvas,
            top = scaleTranslateY,
            isRatio = isRatioMode,
            alpha = alpha,
            size = containerSize
        )
    }

    fun generateResult() = cropImage.generateResult()

    /**
     * Reports originWidth and originHeight, which updateOriginSize can overwrite.
     */
    fun getBitmapSize() = cropImage.let { IntSize(it.originWidth, it.originHeight) }

    fun getCount() = cropImage.getCount()

    fun getCropFrameSize() = cropImage.cropRect.let { PointF(it.width(), it.height()) }

    fun getDrawMatrix() = cropImage.getDrawMatrix()

    fun getPercentage() = cropImage.percentage


    // 获取裁剪图像的实时大小
    fun getRealTimeSize(): IntSize? = try {
        // Scale is requested only in WHEEL mode. Any exception is printed and yields null instead
        // of propagating to the caller.
        cropImage.calculateTargetSize(
            frame = true,
            scale = currentMode == OperateMode.WHEEL
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun getResultOperationData() = cropImage.getResultOperationData()

    // 获取裁剪图像的目标大小
    fun getTargetSize(): IntSize? = try {
        cropImage.calculateTargetSize()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun getViewMaxSize() = cropImage.getViewMaxSize()

    fun setViewMaxSize(size: Size) {
        cropImage.setViewMaxSize(size)
    }

    fun horizontalFlip() {
        cropImage.horizontalFlip()
    }

    fun invalidate() {
        cropImage.invalidate()
    }

    fun isCropMode(isCropMode: Boolean) {
        cropImage.isCropMode(isCropMode)
    }

    fun isCropMode() = cropImage.isCropMode()

    /**
     * 判断当前裁剪是否已经被操作过。
     *
     * 直接委托 `cropImage` 对象的 `isContentTransformed` 方法。
     *
     * @return 如果 `cropImage` 的内容已被操作，则返回 `true`；否则返回 `false`。
     */
    fun isCropOperated() = cropImage.isContentTransformed()


    fun onActionDown() {
        cropImage.onActionDown()
    }

    /**
     * 当触摸/点击动作结束时调用此方法。
     *
     * 通知CropImage组件动作结束，必要时更新滚轮的偏移量，
     * 并在裁剪图处于空闲模式时重新定位内容。
     *
     * @param isLastAction 为 true 且裁剪图处于空闲模式时，抬起后重新定位内容。
     * @param onResizeFinished 完成调整大小后要执行的可选函数。
     */
    fun onActionUp(isLastAction: Boolean = true, onResizeFinished: (() -> Unit)? = null) {
        // 仅在裁剪图处于空闲模式时才需要重新定位
        val shouldRepositionAfterSeconds = isLastAction && cropImage.mode == -1

        // 通知裁剪图动作结束，返回是否需要更新滚轮偏移
        val onActionUp = cropImage.onActionUp(onResizeFinished)

        if (onActionUp) {
            // 更新滚轮的Y偏移量
            scaleTranslateY =
                cropImage.cropRect.bottom - scaleWheel.wheelRect.top
        }

        // The idle check was read before cropImage.onActionUp ran, so the decision uses the mode
        // at release. rotateRightAngle passes isLastAction false to skip this step.
        if (shouldRepositionAfterSeconds) {
            // 重新定位内容
            cropImage.reposition(onComplete = onResizeFinished)
        }
    }

    /**
     * 操作用户输入以旋转、缩放、平移内容或修改边界框。
     *
     * @param pan 描述应用的移动量。
     * @param zoom 描述应用的缩放量。
     * @param rotation 描述手势的中心点。
     * @param position 描述拖动的位置。
     * @param containerSize 描述容器的大小。
     */
    fun operate(
        pan: Offset,
        zoom: Float,
        rotation: Offset?,
        position: Offset,
        containerSize: IntSize,
    ) {
        // Any other currentMode value matches no branch and has no effect. In NONE, the rotation
        // argument is forwarded as the transform position.
        when (currentMode) {
            // 无操作模式下，执行典型的内容变换操作。
            OperateMode.NONE -> transformContent(pan, zoom, rotation)

            // 根据用户在屏幕上的移动调整裁剪边界框的大小。
            OperateMode.ICON_SCALE -> {
                cropImage.changeFrame(
                    PointF(
                        Float.fromBits((position.packedValue shr 32).toInt()),
                        Float.fromBits((position.packedValue and 0xFFFFFFFFL).toInt())
                    )
                )
            }

            // 如果用户正在与滚轮交互，旋转图像。
            OperateMode.WHEEL -> {
                // Rolling measures the touch point against the container centre, for example
                // 540,960 for a 1080x1920 container. Nothing happens if the wheel was deactivated
                // after changeMode.
                if (isWheelActive()) {
                    rollWheel(
                        centroid1 = PointF(
                            Float.fromBits((position.packedValue shr 32).toInt()),
                            Float.fromBits((position.packedValue and 0xFFFFFFFFL).toInt())
                        ),
                        centroid2 = PointF(
                            containerSize.width / 2f,
                            containerSize.height / 2f
                        )
                    )
                }
            }
        }
    }

    // 重新计算容器大小
    fun recalculateContainer(containerSize: Size = containerRect) {
        Log.e("xj_test", "recalculateContainer: $containerSize")
        // Order matters: the wheel rect is computed first because its height is the bottom reserve
        // for the crop frame, and the offset is taken last from the new frame.
        scaleWheel.calculateWheelRect(
            size = containerSize,
            scaleMarginTop = 50f,
            textMarginTop = 70f
        )
        cropImage.calculateCropRect(
            containerRect = containerSize,
            ratio = ratio,
            bottom = scaleWheel.wheelRect.height()
        )
        cropImage.initVeryOriginMatrix()
        scaleTranslateY =
            cropImage.cropRect.bottom - scaleWheel.wheelRect.top
    }

    fun reduceBitmap(viewMaxWidth: Int, viewMaxHeight: Int) {
        cropImage.reduceBitmap(viewMaxWidth, viewMaxHeight)
    }

    fun reduceBitmap(newSrcBitmap: Bitmap) {
        cropImage.reduceBitmap(newSrcBitmap)
    }

    /**
     * 重新定位裁剪内容。
     * @param canClearPath 使用布尔值指定是否需要清除路径。
     * @param onResizeFinished 完成调整大小后要执行的可选函数。
     */
    fun reposition(
        canClearPath: Boolean = true, onResizeFinished: (() -> Unit)? = null
    ) = cropImage.reposition(needAnimate = canClearPath, onComplete = onResizeFinished)

    // 复位
    fun reset() {
        scaleWheel.reset()
        cropImage.reset()
        // Uses the default arguments, so animation is requested and no callback runs.
        reposition()
    }

    fun rotateRightAngle(duration: Float) {
        // Each call rotates by 90 degrees and adds 90 to extraRotation, so four calls accumulate
        // 360 there.
        cropImage.rotateRightAngle(90f, duration)
        cropImage.extraRotation += 90f
        onActionUp(
            isLastAction = false, onResizeFinished = null
        )
    }

    // 执行ResultOperateData恢复
    fun setResultOperationData(
        data: CropOperationData,
        canClearPath: Boolean = true,
        onResizeFinished: (() -> Unit)? = null
    ) {
        cropImage.setResultOperationData(data, canClearPath, onResizeFinished)
    }

    /**
     * 根据新的容器大小同步和调整画布的大小。
     *
     * @param newContainerSize 新的容器大小。
     * @return 如果画布大小已成功更新，则返回true，否则返回false。
     */
    fun synchronizeCanvasSize(newContainerSize: Size): Boolean {
        // hasPendingRestore is the ifRecalculateContainer flag, which stays true until the first
        // Initialize clears it.
        val layoutAction = resolveCanvasLayoutAction(
            previousSize = containerRect,
            newSize = newContainerSize,
            hasPendingRestore = ifRecalculateContainer
        )
        return when (layoutAction) {
            CanvasLayoutAction.Initialize -> {
                // Clearing the flag first means later draws go through Resize or None instead of
                // initializing again.
                ifRecalculateContainer = false
                containerRect = newContainerSize
                recalculateContainer(newContainerSize)
                true
            }

            CanvasLayoutAction.Resize -> {
                resizeContainer(newContainerSize)
            }

            CanvasLayoutAction.None -> {
                // None returns true only when the new size is finite, positive and equal to
                // containerRect. A stored 1080x1920 with a new 1080x1920 gives true; 0x1920 or NaN
                // gives false.
                val newContainerWidth = Float.fromBits((newContainerSize.packedValue shr 32).toInt())
                val newContainerHeight =
                    Float.fromBits((newContainerSize.packedValue and 0xFFFFFFFFL).toInt())
                when {
                    !newContainerWidth.isFinite() || !newContainerHeight.isFinite() -> return false
                    newContainerWidth <= 0 || newContainerHeight <= 0 -> return false
                    containerRect != newContainerSize -> return false
                }
                true
            }
        }
    }

    // 直接更新原图的宽高参数
    fun updateOriginSize(width: Int, height: Int) {
        // Only the recorded dimensions change; this method does not touch the bitmap.
        cropImage.originWidth = width
        cropImage.originHeight = height
    }

    /**
     * 更新比例调整的参数。
     *
     * @param canClearPath 是否应清除之前保存的路径。默认为true。
     * @param isReVeryOrigin 是否应重置到非常原始的状态。默认为true。
     * @param onResizeFinished 当大小调整完成时应调用的函数。
     */
    fun updateRatio(
        // 是否重画路径
        canClearPath: Boolean = true,
        // 是否重新缩放
        isReVeryOrigin: Boolean = true,
        // 裁剪框尺寸发生变更后的后续操作
        onResizeFinished: (() -> Unit)?
    ) {
        // Reads the ratio field, so set ratio before calling. canClearPath maps to needReposition
        // and isReVeryOrigin to needAnimate, and onUpdate keeps the wheel under each frame rect
        // that is reported.
        cropImage.updateRatio(
            ratio = ratio,
            needReposition = canClearPath,
            needAnimate = isReVeryOrigin,
            // 更新滚轮的Y偏移量
            onUpdate = {
                scaleTranslateY = it.bottom - scaleWheel.wheelRect.top
            },
            onComplete = onResizeFinished
        )
    }

    /**
     * 根据新的宽度和高度更新当前显示内容的比例信息。
     *
     * @param newWidth 新内容的宽度。
     * @param newHeight 新内容的高度。
     * @param canClearPath 指示是否应该清除现有路径。设置为true则清除。
     * @param isReVeryOrigin 指示是否應該恢復到最初的逻辑。设置为true则应用。
     * @param onResizeFinished 更新完成后应该执行的回调函数。
     */
    fun updateRatioWithTargetSize(
        newWidth: Int,
        newHeight: Int,
        canClearPath: Boolean = true,
        isReVeryOrigin: Boolean = true,
        onResizeFinished: (() -> Unit)?
    ) {
        // Same wiring as updateRatio, but driven by an explicit target width and height instead of
        // the ratio field; the arguments are passed by position in CropImage's order.
        cropImage.updateRatioWithTargetSize(
            newWidth, newHeight, canClearPath, isReVeryOrigin, {
                scaleTranslateY = it.bottom - scaleWheel.wheelRect.top
            }, onResizeFinished
        )
    }

    fun verticalFlip() {
        cropImage.verticalFlip()
    }
}
