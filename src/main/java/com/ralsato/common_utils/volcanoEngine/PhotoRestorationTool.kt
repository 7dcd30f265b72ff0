/*
 * Prepares a bitmap for a remote image-enhancement call and puts the request's alpha back onto the
 * reply. oldPhotoRepairV2 runs on the IO dispatcher. It gets the default access key, shrinks or
 * enlarges the bitmap with normalizeBitmap, and sends it to ImageEnhan.superResolution. It then
 * rescales the reply to the request size and copies the request's alpha into it. normalizeBitmap
 * first scales proportionally into the 32..1920 side range. If the long/short ratio is still above
 * 1920/1080 but no more than 1920/200, it stretches the short side; otherwise it throws. The
 * object holds only constants, so calls share no state.
 */
package com.ralsato.common_utils.volcanoEngine

import android.graphics.Bitmap
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.access.newAccess.accessKeyId
import com.ralsato.common_utils.access.newAccess.accessKeySecret
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object PhotoRestorationTool {

    // region 常量提取
    private const val ZERO = 0
    /**
     * Both width and height must fall within MIN_SIDE..MAX_SIDE for a request to be sent.
     */
    private const val MIN_SIDE = 32
    private const val MAX_SIDE = 1920
    private const val DEFAULT_LOWER_HEIGHT = 1080
    /**
     * Tolerance for floating-point ratio comparisons and for rounding scaled sides, so results
     * like 32.0000001 or 1919.9999 are not pushed one pixel out.
     */
    private const val EPSILON = 1e-6

    /** ARGB 中 alpha 通道（最高 8 位）的掩码 */
    private const val ALPHA_MASK = 0xFF000000.toInt()
    private const val RGB_MASK = 0x00FFFFFF

    // 阿里云 API 比例上限（1920/1080），用浮点比较。
    private val MAX_ASPECT_RATIO = MAX_SIDE.toDouble() / DEFAULT_LOWER_HEIGHT
    /**
     * Upper end of the stretch window, 1920/200 = 9.6; ratios above it are rejected instead of
     * stretched.
     */
    private val MAX_STRETCH_RATIO = MAX_SIDE.toDouble() / 200
    // 结果 HashMap 中修复图的 key
    public const val RESULT_KEY=200
    /**
     * Always at least 1 whatever the orientation; 400x1920 and 1920x400 both give 4.8.
     */
    private fun aspectRatio(width: Int, height: Int): Double {
        return max(width, height).toDouble() / min(width, height)
    }

    /**
     * Returns the same instance when the size already matches or the bitmap is recycled, so
     * callers cannot assume they get a fresh bitmap.
     */
    private fun scaleBitmap(input: Bitmap, targetWidth: Int, targetHeight: Int) =
        if (input.isRecycled || (input.width == targetWidth && input.height == targetHeight)) input
        else Bitmap.createScaledBitmap(input, targetWidth, targetHeight, true)

    private fun scaleToSizeOf(input: Bitmap, reference: Bitmap) =
        scaleBitmap(input, reference.width, reference.height)


    /**
     * On success the map holds one bitmap under RESULT_KEY. It is empty when no access key exists
     * or when any exception is thrown, so callers must check for the key.
     */
    suspend fun oldPhotoRepairV2(bitmap: Bitmap):HashMap<Int, Bitmap> {
        val resultHashMap = HashMap<Int, Bitmap>()
        try {
            return withContext(Dispatchers.IO) {
                val accessKey = AccessKey.getDefaultAccessKey()?: return@withContext resultHashMap
                val imageEnhan = ImageEnhan(accessKey.accessKeyId,accessKey.accessKeySecret)

                // 阿里云 API 限制宽高均在 [32, 1920] 内。这里先把请求图缩放到合法范围，
                // 再把返回结果缩放回请求图尺寸。
                val normalizedBitmap = normalizeBitmap(bitmap)
                val bitmapA=imageEnhan.superResolution(normalizedBitmap,1, 100)
                // The normalized request is passed as alphaSource, so the output keeps the
                // service's RGB and the request's alpha. Because the reply is first scaled to the
                // request size, the merge takes its same-size path.
                resultHashMap[RESULT_KEY] = mergeAlphaMask(normalizedBitmap, scaleToSizeOf(bitmapA, normalizedBitmap))
                resultHashMap
            }
        }catch (e:Exception){
            // Size and ratio errors from normalizeBitmap end up here too; they are only logged,
            // and the empty map is returned.
            Log.e("test__", "出错了 "+e.message)
            Log.e("test__", "出错了 $e")
        }
        return resultHashMap
    }

    /** 用 alphaSource 的 alpha 作为蒙版合并到原图：保留原图 RGB，alpha 取自 alphaSource（尺寸不同时按最近邻采样）。 */
    private fun mergeAlphaMask(alphaSource: Bitmap, original: Bitmap): Bitmap {
        // A mutable ARGB_8888 copy lets setPixels write without touching the input, and
        // setHasAlpha makes the merged alpha take effect.
        val result = original.copy(Bitmap.Config.ARGB_8888, true).also { it.setHasAlpha(true) }
        val pixels = IntArray(original.width * original.height)
        result.getPixels(pixels, 0, original.width, 0, 0, original.width, original.height)
        val maskPixels = IntArray(alphaSource.width * alphaSource.height)
        alphaSource.getPixels(maskPixels, 0, alphaSource.width, 0, 0, alphaSource.width, alphaSource.height)
        val sameSize = original.width == alphaSource.width && original.height == alphaSource.height
        for (y in 0 until original.height) {
            // Maps pixel centres for nearest-neighbour sampling. Going from a 4-row target to a
            // 2-row mask, y=3 gives 3.5*2/4-0.5=1.25, which becomes row 1. y=0 gives -0.25, which
            // rounds to row 0.
            val maskY = if (sameSize) y
            else ((y + 0.5f) * alphaSource.height / original.height - 0.5f).roundToInt()
                .coerceIn(ZERO, alphaSource.height - 1)
            for (x in 0 until original.width) {
                val maskX = if (sameSize) x
                else ((x + 0.5f) * alphaSource.width / original.width - 0.5f).roundToInt()
                    .coerceIn(ZERO, alphaSource.width - 1)
                val i = y * original.width + x
                // Alpha comes from the mask pixel and the colour bits from this bitmap.
                pixels[i] = (maskPixels[maskY * alphaSource.width + maskX] and ALPHA_MASK) or
                        (pixels[i] and RGB_MASK)
            }
        }
        result.setPixels(pixels, 0, original.width, 0, 0, original.width, original.height)
        return result
    }

    /**
     * May return inputBitmap itself when no resize is needed. Otherwise it returns a new scaled
     * bitmap, or throws for recycled, empty, or unfixable sizes.
     */
    fun normalizeBitmap(inputBitmap: Bitmap): Bitmap {
        if (inputBitmap.isRecycled) {
            throw Exception("Input bitmap is recycled")
        }

        val inputWidth = inputBitmap.width
        val inputHeight = inputBitmap.height
        if (inputWidth <= ZERO || inputHeight <= ZERO) {
            throw Exception("Input bitmap size is invalid: ")
        }
        val inputRatio = aspectRatio(inputWidth, inputHeight)
        LogUtils.e(
            "准备阿里云请求图，原图=$inputBitmap，尺寸要求：宽高 $MIN_SIDE..$MAX_SIDE，比例要求 longSide/shortSide<=${formatDouble(
                MAX_ASPECT_RATIO
            )}，拉伸窗口上限=${formatDouble(MAX_STRETCH_RATIO)}(${MAX_SIDE}/200)"
        )

        // Declared var because the stretch step below may replace the width and height.
        var (targetWidth, targetHeight, scale) = computeTargetSize(inputWidth, inputHeight)
        val targetRatio = aspectRatio(targetWidth, targetHeight)
        if (targetWidth == inputWidth && targetHeight == inputHeight) {
            LogUtils.e(
                "请求图尺寸已满足 $MIN_SIDE..$MAX_SIDE，保留原始尺寸=$inputBitmap，ratio=${formatDouble(targetRatio)}"
            )
        } else {
            LogUtils.e(
                "请求图先按比例缩放到尺寸范围内，" +
                    "原图=$inputBitmap，" +
                    "目标=${targetWidth}x${targetHeight}，" +
                    "scale=${formatDouble(scale)}，" +
                    "ratio=${formatDouble(targetRatio)}，原因="
            )
        }

        // 缩放后若宽高比仍超 API 上限，但处在拉伸窗口 (MAX_ASPECT_RATIO, MAX_STRETCH_RATIO] 内：
        // 保留长边、单边拉伸短边，使宽高比满足 API 上限；不在拉伸窗口内则直接抛错。
        if (!isWithinLimits(targetWidth, targetHeight)) {
            if (!isStretchable(targetWidth, targetHeight)) {
                val message =
                    "请求图比例超出 API 限制且不在拉伸窗口内，原图，归一后=${targetWidth}x$targetHeight，" +
                        "ratio=$targetRatio，API上限=${formatDouble(MAX_ASPECT_RATIO)}，拉伸窗口上限=${formatDouble(
                            MAX_STRETCH_RATIO
                        )}"
                LogUtils.e(message)
                throw Exception(message)
            }
            // For 1000x200, scaling keeps the size, and the ratio of 5 lies inside the window, so
            // the result is 1000x563.
            val (stretchedWidth, stretchedHeight) = stretchToWindow(targetWidth, targetHeight)
            val stretchedRatio = aspectRatio(stretchedWidth, stretchedHeight)
            LogUtils.e(
                "请求图命中比例拉伸窗口，" +
                    "归一后=${targetWidth}x$targetHeight，ratio=${formatDouble(targetRatio)}，" +
                    "拉伸后=${stretchedWidth}x$stretchedHeight，ratio=${formatDouble(stretchedRatio)}，" +
                    "目标满足 API 比例上限 ${formatDouble(MAX_ASPECT_RATIO)}"
            )
            targetHeight = stretchedHeight
            targetWidth = stretchedWidth
        }

        // Final guard before any bitmap is created; only a size passing both the side range and
        // ratio check goes to the API.
        if (!isWithinLimits(targetWidth, targetHeight)) {
            val message =
                "请求图处理后仍不合规，原图，最终=${targetWidth}x$targetHeight，" +
                    "ratio=${aspectRatio(targetWidth, targetHeight)}"
            throw Exception(message)
        }

        if (targetWidth == inputWidth && targetHeight == inputHeight) {
            LogUtils.e("请求图最终直接复用原图：$inputBitmap，ratio=${formatDouble(inputRatio)}")
            return inputBitmap
        }

        return processBitmap(inputBitmap, targetWidth, targetHeight)
    }

    /**
     * The EPSILON margin lets exactly 1920x1080 pass despite floating-point error in the ratio.
     */
    private fun isWithinLimits(width: Int, height: Int): Boolean {
        return isInSideRange(width, height) && aspectRatio(width, height) <= MAX_ASPECT_RATIO + EPSILON
    }

    private fun isInSideRange(width: Int, height: Int): Boolean {
        return width in MIN_SIDE..MAX_SIDE && height in MIN_SIDE..MAX_SIDE
    }

    /**
     * Picks one proportional scale and returns the rounded size together with that scale.
     */
    @Throws(Exception::class)
    private fun computeTargetSize(inputWidth: Int, inputHeight: Int): Triple<Int, Int, Double> {
        // 缩放下界=让宽高都达到 MIN_SIDE，缩放上界=让较长边压到 MAX_SIDE。
        // 下界大于上界说明无法仅靠等比缩放落入范围，直接抛错。
        var minScale =
            max(MIN_SIDE.toDouble() / inputWidth, MIN_SIDE.toDouble() / inputHeight)
        val maxScale =
            min(MAX_SIDE.toDouble() / inputWidth, MAX_SIDE.toDouble() / inputHeight)
        // A 10x1000 input needs at least 3.2 to lift 10 to 32 but at most 1.92 to keep 1000 under
        // 1920, so it throws.
        if (minScale - maxScale > EPSILON) {
            val message =
                "输入尺寸 ${inputWidth}x$inputHeight 无法仅通过等比例缩放落入 $MIN_SIDE..$MAX_SIDE，" +
                    "minScale=${formatDouble(minScale)}，maxScale=${formatDouble(maxScale)}"
            throw Exception(message)
        }
        val scale = when {
            // Priority: already in range keeps 1.0. A short side enlarges, so 20x40 uses 1.6 and
            // becomes 32x64. Otherwise it shrinks, so 3840x2160 uses 0.5 and becomes 1920x1080.
            isInSideRange(inputWidth, inputHeight) -> 1.0
            inputWidth < MIN_SIDE || inputHeight < MIN_SIDE -> minScale
            else -> maxScale
        }
        if (scale == 1.0) {
            return Triple(inputWidth, inputHeight, scale)
        }
        // Enlarging rounds up so no side falls below 32; shrinking rounds down so none exceeds
        // 1920.
        val useCeil = scale > 1.0 + EPSILON
        val width = scaleDimension(inputWidth, scale, useCeil)
        val height = scaleDimension(inputHeight, scale, useCeil)
        val targetStillOutOfRange = !isInSideRange(width, height)
        if (targetStillOutOfRange) {
            val message =
                "请求图等比缩放后尺寸仍越界，原图=${inputWidth}x$inputHeight，目标=${width}x$height，scale=${
                    formatDouble(scale)
                }"
            throw Exception(message)
        }
        return Triple(width, height, scale)
    }

    @Suppress("LocalVariableName")
    @Throws(Exception::class)
    private fun processBitmap(
        original_bitmap: Bitmap,
        outputWidth: Int,
        outputHeight: Int
    ): Bitmap {
        try {
            val scaledBitmap = Bitmap.createScaledBitmap(
                original_bitmap,
                outputWidth,
                outputHeight,
                true
            )
            return scaledBitmap
        } catch (e: Exception) {
            throw Exception("Failed to process request bitmap")
        }
    }

    /**
     * With 100 and scale 0.3333333, the result is floor(33.33)=33. The epsilon keeps a value like
     * 31.9999999 from flooring to 31, and the result is never below 1.
     */
    private fun scaleDimension(
        original: Int,
        scale: Double,
        preferExpand: Boolean
    ): Int {
        val scaled = original * scale
        val rounded = if (preferExpand) ceil(scaled - EPSILON) else floor(scaled + EPSILON)
        return rounded.toInt().coerceAtLeast(1)
    }

    // 拉伸窗口：宽高比在 (MAX_ASPECT_RATIO, MAX_STRETCH_RATIO] 内（两端含 EPSILON 容差）。
    private fun isStretchable(width: Int, height: Int): Boolean {
        // A 1920x150 size has a ratio of 12.8, which is past 9.6, so normalizeBitmap throws
        // instead of stretching.
        val ratio = aspectRatio(width, height)
        return ratio > MAX_ASPECT_RATIO + EPSILON && ratio <= MAX_STRETCH_RATIO + EPSILON
    }

    private fun stretchToWindow(width: Int, height: Int): Pair<Int, Int> {
        // 保长边、单边拉伸短边到恰好满足 API 上限（保留纵横方向，不交换轴）。
        val longer = max(width, height)
        // Smallest short side meeting the ratio limit, found with ceil, kept within the side
        // range. A long side of 1000 gives ceil(562.5)=563, and 1920 gives 1080.
        val target = kotlin.math.ceil(longer / MAX_ASPECT_RATIO - EPSILON).toInt()
            .coerceIn(MIN_SIDE, MAX_SIDE)
        // Only the short side changes, and landscape or portrait orientation is kept.
        return if (width >= height) width to target else target to height
    }

    /**
     * Plain toString with no rounding; it is used only in log and exception text.
     */
    fun formatDouble(value: Double): String = value.toString()

    fun formatFloat(value: Float): String = value.toString()

}
