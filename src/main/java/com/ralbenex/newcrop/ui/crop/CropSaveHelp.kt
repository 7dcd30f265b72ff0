/*
 * Rebuilds a crop state for a batch item from the settings in another item's CropOperationData,
 * fitted to a crop area of crop_width by crop_height with padding. calculate first lays out a crop
 * rect for the image's own aspect ratio and a matching image transform, then, only when isChange
 * is set, follows one of three paths: crop to a custom free-mode target size, crop to the batch
 * target's aspect ratio, or no crop but resize to the batch target size. The helpers edit
 * cropRect, frameRectF and the transform matrix in place, so call order matters: the crop rect is
 * laid out first, frameRectF is copied from it, and reposition reads both afterwards. The result
 * packs the same matrix and frame objects with the sizes found along the chosen path.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.util.CropProxy
import com.blankj.utilcode.util.LogUtils
import kotlin.math.roundToInt

object CropSaveHelp {

    /**
     * Returns null unless batchData.isChange; otherwise returns new data whose flips and rotation
     * are reset and whose isCustomCropModeTargetSize is false.
     */
    fun calculate(
        batchData: CropOperationData,
        crop_width: Float,
        crop_height: Float,
        padding: Float,
        bSize: IntSize,
        operateSize: IntSize
    ): CropOperationData? {
        // Both sizes keep the incoming values unless a branch below replaces them.
        var resultOperateSize = IntSize(operateSize.width, operateSize.height)
        var targetSize = IntSize(bSize.width, bSize.height)

        val cropRect = RectF()

        val contentRatio = operateSize.width.toFloat() / operateSize.height.toFloat()

        val matrix = CropImageCalculator()
        val current =  matrix.calculateCurrent(contentRatio, crop_height, crop_width)
        // cropRect starts empty and is passed to centralizeCropRect as the rect it lays out inside
        // the crop area.
        matrix.centralizeCropRect(current.width, current.height, padding, crop_width, crop_height, cropRect)

        Log.e("xj_test","calculate: ")

        // A separate copy, so later writes to cropRect do not move frameRectF until it is set
        // again explicitly.
        val frameRectF = RectF(cropRect)

        val contentTransformMatrix =
            CropImageMatrix(operateSize.width, operateSize.height)
        reposition(
            cropRect,
            frameRectF,
            operateSize,
            contentTransformMatrix
        )
        // Matrix.set copies every value, so after this the matrix holds exactly the transform
        // computed for operateSize and cropRect.
        contentTransformMatrix.set(
            matrix.calculateImageTransformMatrix(
                operateSize.width.toFloat(),
                operateSize.height.toFloat(),
                cropRect
            )
        )

        Log.e(
            "xj_test",
            "padding: $padding calculate: "
                    + "isChange："
                    + batchData.isChange
                    + " isCrop: "
                    + batchData.isCrop
                    + " isFreeMode: "
                    + batchData.isFreeMode
                    + "  isCustomCropModeTargetSize: "
                    + batchData.isCustomCropModeTargetSize
                    + " customTargetSize: "
                    + batchData.customTargetSize
                    + "  "
                    + "targetSize: "
                    + batchData.targetSize
        )
        if (batchData.isChange) {
            if (batchData.isCrop) {
                // The custom path needs free mode, the custom-size flag and a custom size other
                // than IntSize.Zero; everything else that crops falls to the batch aspect-ratio
                // path.
                if (batchData.isFreeMode && batchData.isCustomCropModeTargetSize
                    && batchData.customTargetSize != IntSize.Zero
                ) {
                    val customCropW = batchData.customTargetSize.width
                    val customCropH = batchData.customTargetSize.height
                    // The crop rect is laid out again, this time for the custom size's aspect
                    // ratio.
                    val temp = matrix.calculateCurrent(
                        customCropW.toFloat() / customCropH.toFloat(),
                        crop_height,
                        crop_width
                    )
                    matrix.centralizeCropRect(
                        temp.width,
                        temp.height,
                        padding,
                        crop_width,
                        crop_height,
                        cropRect
                    )

                    // 计算图片原始尺寸和展示尺寸之间适合的大小
                    val pair = getMatchedSize(
                        bSize.width,
                        bSize.height,
                        customCropW,
                        customCropH
                    )
                    // Scale at which the matched region would span the crop rect horizontally;
                    // e.g. crop width 600, bitmap width 4000, matched width 3000 and
                    // imageOriginWidth 1000 give 600*4000/(3000*1000) = 0.8, and scaleY is the
                    // same along the vertical axis.
                    val scaleX = cropRect.width() * bSize.width
                        .toFloat() / (pair.first * contentTransformMatrix.imageOriginWidth)
                    val scaleY = cropRect.height() * bSize.height
                        .toFloat() / (pair.second * contentTransformMatrix.imageOriginHeight)
                    val xOrigin = cropRect.width() /
                            (scaleX * contentTransformMatrix.imageOriginWidth) * bSize.width.toFloat()
                    val yOrigin = cropRect.height() /
                            (scaleX * contentTransformMatrix.imageOriginHeight) * bSize.height.toFloat()
                    val momaryMatrix =
                        Size(xOrigin, yOrigin)
                    val xOrigin1 = cropRect.width() /
                            (scaleY * contentTransformMatrix.imageOriginWidth) * bSize.width.toFloat()
                    val yOrigin1 = cropRect.height() /
                            (scaleY * contentTransformMatrix.imageOriginHeight) * bSize.height.toFloat()
                    val currentContentSize = Size(xOrigin1, yOrigin1)
                    // Taking the smaller scale draws the image smaller, so the matched region fits
                    // within the crop rect on both axes.
                    val targetRatioM = Math.min(scaleX, scaleY)

                    Log.e(
                        "xj_test",
                        "updateRatioWithTargetSize: "
                                + scaleX
                                + " "
                                + scaleY
                                + "  "
                                + with(CropProxy) { contentTransformMatrix.getScaleX1() }
                                + "   "
                                + momaryMatrix
                                + " "
                                + currentContentSize
                                + "  "
                                + customCropW
                                + "*"
                                + customCropH
                                + "  "
                                +
                                scaleX / with(CropProxy) { contentTransformMatrix.getScaleX1() }
                                +
                                "  "
                                +
                                scaleY / with(CropProxy) { contentTransformMatrix.getScaleX1() }
                    )

                    // Turns the absolute target scale into a factor relative to the scale reported
                    // by getScaleX1; e.g. target 0.8 over current 0.5 gives 1.6, applied around
                    // the crop rect's center.
                    val targetX = targetRatioM / with(CropProxy) { contentTransformMatrix.getScaleX1() }
                    contentTransformMatrix.postScale(
                        targetX,
                        targetX,
                        cropRect.centerX(),
                        cropRect.centerY()
                    )
                    Log.e(
                        "xj_test",
                        "updateRatioWithTargetSize: " + with(CropProxy) { contentTransformMatrix.getScaleX1() }
                    )

                    // The frame must follow the new crop rect before reposition reads it.
                    frameRectF.set(cropRect)
                    targetSize =
                        calculateTargetSize(cropRect, contentTransformMatrix, bSize)
                    reposition(cropRect, frameRectF, operateSize, contentTransformMatrix)
                    Log.e("xj_test", "calculate: $targetSize")
                } else {
                    // Only the aspect ratio of the batch target size is used here; its width is
                    // converted to Float first, so the division is not integer division.
                    val targetRatio = batchData.targetSize.width
                        .toFloat() / batchData.targetSize.height
                    updateRatio(
                        matrix,
                        targetRatio,
                        crop_width,
                        crop_height,
                        padding,
                        cropRect,
                        frameRectF
                    )

                    // Repositions after updateRatio has reset both rects, then measures the target
                    // size from the repositioned state.
                    reposition(cropRect, frameRectF, operateSize, contentTransformMatrix)
                    targetSize =
                        calculateTargetSize(cropRect, contentTransformMatrix, bSize)
                }
            } else {
                // Non-crop path: the bitmap is resized so it covers the batch target size, and the
                // target size becomes those exact dimensions.
                val bCropSize = batchData.targetSize
                val cropW = bCropSize.width.toFloat()
                val cropH = bCropSize.height.toFloat()
                val ratio = cropW / cropH

                val imageW = bSize.width.toFloat()
                val imageH = bSize.height.toFloat()
                val contentRatio1 = imageW / imageH
                // With preserveStaticDimension false the image covers the target; e.g. target
                // 1080x1920 (ratio 0.5625) and image ratio 4/3 give 2560x1920.
                val target = calculateImageSize(
                    cropW,
                    cropH,
                    contentRatio1
                )
                // Truncated to whole pixels; the Float copies below carry these truncated values,
                // not the unrounded ones.
                val targetRealW = target.first.toInt()
                val targetRealH = target.second.toInt()
                val targetRealW1 = targetRealW.toFloat()
                val targetRealH1 = targetRealH.toFloat()
                val scale =
                    Math.min(
                        targetRealW1 / operateSize.width.toFloat(),
                        targetRealH1 / operateSize.height.toFloat()
                    )
                // The truncated cover size becomes the operate size of the result.
                resultOperateSize = IntSize(targetRealW, targetRealH)

                contentTransformMatrix.preScale(1f / scale, 1f / scale)
                calculateCropRect(
                    matrix,
                    contentTransformMatrix,
                    cropRect,
                    frameRectF,
                    padding,
                    crop_width,
                    crop_height,
                    ratio,
                    targetRealW1,
                    targetRealH1
                )

                targetSize = IntSize(cropW.toInt(), cropH.toInt())

                updateRatio(
                    matrix,
                    ratio,
                    crop_width,
                    crop_height,
                    padding,
                    cropRect,
                    frameRectF
                )
            }
            LogUtils.e(
                "contentTransformMatrix: $contentTransformMatrix",
                "cropRect: $cropRect",
                "frameRectF: $frameRectF",
                "operateSize: $resultOperateSize",
                "cropSize: $targetSize"
            )
            return CropOperationData(
                contentTransformMatrix,
                frameRectF,
                isHorizontalFlip = false,
                isVerticalFlip = false,
                isCrop = batchData.isCrop,
                rotate = 0f,
                targetSize = targetSize,
                operateSize = resultOperateSize
            ).apply { isCustomCropModeTargetSize = false }
        }
        return null
    }


    /**
     * Lays out the crop rect for ratio, copies it into frameRectF, then replaces the whole matrix
     * with the transform computed for an image of targetRealW by targetRealH; the frame is copied
     * only after the rect is laid out.
     */
    fun calculateCropRect(
        cropImageCalculator: CropImageCalculator,
        contentTransformMatrix: CropImageMatrix,
        cropRect: RectF,
        frameRectF: RectF,
        padding: Float,
        crop_width: Float,
        crop_height: Float,
        ratio: Float,
        targetRealW: Float,
        targetRealH: Float
    ) {
        val calculate = cropImageCalculator.calculateCurrent(ratio, crop_height, crop_width)
        cropImageCalculator.centralizeCropRect(
            calculate.width,
            calculate.height,
            padding,
            crop_width,
            crop_height,
            cropRect
        )
        frameRectF.set(cropRect)

        contentTransformMatrix.set(
            cropImageCalculator.calculateImageTransformMatrix(
                targetRealW,
                targetRealH,
                cropRect
            )
        )
    }

    // 计算图片原始尺寸和展示尺寸之间适合的大小
    fun getMatchedSize(
        originWidth: Int,
        originHeight: Int,
        showWidth: Int,
        showHeight: Int
    ): Pair<Int, Int> {
        // Matrix.ScaleToFit.CENTER scales uniformly so the show rect fits inside the origin rect,
        // centered; only the mapped width and height are kept, rounded to whole pixels.
        val displayRect = RectF(0f, 0f, originWidth.toFloat(), originHeight.toFloat())
        val cropRect = RectF(0f, 0f, showWidth.toFloat(), showHeight.toFloat())
        val matrix = Matrix()
        matrix.setRectToRect(cropRect, displayRect, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(cropRect)
        val matchedWidth = cropRect.width().roundToInt()
        val matchedHeight = cropRect.height().roundToInt()
        return Pair(matchedWidth, matchedHeight)
    }

    // 计算image size
    private fun calculateImageSize(
        targetWidth: Float,
        targetHeight: Float,
        imageRatio: Float,
        preserveStaticDimension: Boolean = false
    ): Pair<Float, Float> {
        // With preserveStaticDimension true the result fits inside the target, and with false it
        // covers it; e.g. target 1080x1920 and image ratio 4/3 give 2560x1920 when covering and
        // 1080x810 when fitting.
        val targetRatio = targetWidth / targetHeight
        return if (preserveStaticDimension && targetRatio > imageRatio || !preserveStaticDimension && targetRatio < imageRatio) {
            Pair(targetHeight * imageRatio, targetHeight)
        } else Pair(targetWidth, targetWidth / imageRatio)
    }

    /**
     * Same layout as calculateCropRect but leaves the transform matrix untouched, so only cropRect
     * and frameRectF change.
     */
    fun updateRatio(
        cropImageCalculator: CropImageCalculator,
        ratio: Float,
        crop_width: Float,
        crop_height: Float,
        padding: Float,
        cropRect: RectF,
        frameRectF: RectF
    ) {
        val current = cropImageCalculator.calculateCurrent(
            ratio,
            crop_height,
            crop_width
        )
        cropImageCalculator.centralizeCropRect(
            current.width,
            current.height,
            padding,
            crop_width,
            crop_height,
            cropRect
        )
        frameRectF.set(cropRect)
    }

    fun reposition(
        cropRect: RectF,
        frameRectF: RectF,
        operateSize: IntSize,
        contentTransformMatrix: Matrix
    ) {
        val currentCenter = PointF(cropRect.centerX(), cropRect.centerY())
        // Computes an offset from the matrix, the full operateSize bounds, the frame and angle 0
        // about the crop center; its x and y are then posted as a translation.
        val reposition = ContentRepositionHelper.reposition(
            contentTransformMatrix,
            RectF(
                0f,
                0f,
                operateSize.width.toFloat(),
                operateSize.height.toFloat()
            ),
            frameRectF,
            0f,
            currentCenter
        )
        // Rotating by -0 and then 0 degrees about the crop center leaves the matrix as it was, so
        // the net change is the translation alone.
        contentTransformMatrix.postRotate(-0f, currentCenter.x, currentCenter.y)
        contentTransformMatrix.postTranslate(reposition.x, reposition.y)
        contentTransformMatrix.postRotate(0f, currentCenter.x, currentCenter.y)
    }


    /**
     * Converts the crop rect from displayed pixels to bitmap pixels, forces it to the rect's
     * aspect ratio, then shrinks it to fit within the bitmap.
     */
    fun calculateTargetSize(
        cropRect: RectF,
        contentTransformMatrix: CropImageMatrix,
        bSize: IntSize
    ): IntSize {
        Log.e("CropImage", "calculateTargetSize targetRect:" + cropRect + " ")
        Log.e("CropImage", "calculateTargetSize targetRect.width():" + cropRect.width() + " ")
        Log.e("CropImage", "calculateTargetSize targetRect.height():" + cropRect.height() + " ")
        Log.e(
            "CropImage",
            "calculateTargetSize contentTransformMatrix.imageWidth:" + contentTransformMatrix.imageWidth + " "
        )
        Log.e(
            "CropImage",
            "calculateTargetSize contentTransformMatrix.imageHeight:" + contentTransformMatrix.imageHeight + " "
        )
        Log.e(
            "CropImage",
            "calculateTargetSize contentTransformMatrix.imageOriginWidth:" + contentTransformMatrix.imageOriginWidth + " "
        )
        Log.e(
            "CropImage",
            "calculateTargetSize contentTransformMatrix.imageOriginHeight:" + contentTransformMatrix.imageOriginHeight + " "
        )
        val originWidth = bSize.width
        val originHeight = bSize.height

        Log.e(
            "CropImage",
            "calculateTargetSize originWidth:$originWidth "
        )
        Log.e(
            "CropImage",
            "calculateTargetSize originHeight:$originHeight "
        )

        // E.g. crop width 600 over imageWidth 1200 of a 4000-pixel-wide bitmap gives 2000.
        val width = (cropRect.width() / contentTransformMatrix.imageWidth * originWidth).roundToInt()
        val height = (cropRect.height() / contentTransformMatrix.imageHeight * originHeight).roundToInt()
        var cropSize = IntSize(width, height)
        Log.e(
            "CropImage", "calculateTargetSize1:" + cropSize + " "
        )

        val ratio = cropRect.width() / cropRect.height()
        // The exact Float comparison differs for almost any rounding, so in most cases the width
        // is rebuilt from the height; e.g. 2000x1501 with ratio 4/3 becomes 2001x1501.
        if (cropSize.width / cropSize.height.toFloat() != ratio) {
            cropSize = IntSize(
                (cropSize.height * ratio).roundToInt(), cropSize.height
            )
            Log.e(
                "CropImage", "calculateTargetSize2:" + cropSize + " "
            )
        } else Log.e(
            "CropImage", "calculateTargetSize3:" + cropSize + " "
        )

        // Shrink the size so it does not exceed the original image
        var originS =
            if (cropSize.width > originWidth) originWidth.toFloat() / cropSize.width else 1f
        val cropHeight = cropSize.height.toFloat()
        if (cropHeight * originS > originHeight.toFloat()) {
            // Multiplying by originHeight / cropHeight / originS sets originS to originHeight /
            // cropHeight; e.g. 5000x4000 against a 4000x3000 bitmap gives 0.8 first, then 0.75
            // since 3200 > 3000, ending at 3750x3000.
            originS *= originHeight.toFloat() / cropHeight / originS
        }
        // toInt truncates, so the result can be a pixel smaller than the scaled value but never
        // larger than the bitmap.
        cropSize =
            IntSize(
                (cropSize.width * originS).toInt(),
                (cropHeight * originS).toInt()
            )
        return cropSize
    }
}
