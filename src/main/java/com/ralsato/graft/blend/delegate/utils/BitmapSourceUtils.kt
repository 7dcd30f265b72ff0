/*
 * Produces a fresh bitmap for a bitmap layer, either by rendering its layer group or by decoding
 * its source file, and then replays the layer's recorded operations on it in order. A file is
 * first probed for its bounds only. Its longer and shorter sides are compared with the layer's,
 * and the real decode happens only when the file is strictly larger on both, downsampled by 2 past
 * 8000 pixels. Every failure path yields null rather than throwing, from a missing file to an
 * out-of-memory error in any operation, so null is the single signal for no new bitmap.
 */
package com.ralsato.graft.blend.delegate.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.utils.opera.CloneOperationApplier
import com.ralsato.graft.blend.delegate.utils.opera.CropOperationApplier
import com.ralsato.graft.blend.delegate.utils.opera.applyDeformation
import com.ralsato.graft.blend.delegate.utils.opera.applyFilter
import com.ralsato.graft.blend.delegate.utils.opera.applyFlip
import com.ralsato.graft.blend.delegate.utils.opera.applyFreeDeformation
import com.ralsato.graft.blend.delegate.utils.opera.applyFuse
import com.ralsato.graft.blend.delegate.utils.opera.GradientOperationApplier
import com.ralsato.graft.blend.delegate.utils.opera.applyMask
import com.ralsato.graft.blend.delegate.utils.opera.MaskOperationApplier
import com.ralsato.graft.blend.delegate.utils.opera.applyMosaic
import com.ralsato.graft.blend.delegate.utils.opera.applyOutline
import com.ralsato.graft.blend.delegate.utils.opera.applyRotate
import com.ralsato.graft.blend.delegate.utils.opera.applyShape
import com.ralsato.graft.blend.delegate.utils.opera.WatermarkBitmapRenderer
import com.ralsato.graft.blend.delegate.utils.opera.applyLiquefy
import image.source.ImageSource2
import java.io.File

object BitmapSourceUtils {
    private const val TAG = "BitmapLayerDelegate"

    /**
     * A bitmap of the layer made anew from its file or group (null when its file is no larger than the render), never
     * the layer's own render: drawForExport recycles what this hands it after the draw.
     */
    fun sourceBitmapOf(delegate: BitmapLayerDelegate): Bitmap? = generateOriginalBitmap(delegate)

    /**
     * 生成原始图片
     */
    fun generateOriginalBitmap(delegate: BitmapLayerDelegate): Bitmap? {
        Log.e(TAG, "${Thread.currentThread().name}----------Start to generate the original image：${delegate.srcPath}")
        // 优先图层组
        return when {
            // A group takes precedence over a path, so a layer with both is rendered from its
            // group and its file is never read.
            delegate.groupDelegate != null -> fromGroup(delegate)
            /// 文件路径不为空，从本地读取文件生成
            !TextUtils.isEmpty(delegate.srcPath) -> fromFile(delegate)
            else -> null
        }
    }

    private fun fromFile(bgLayER: BitmapLayerDelegate): Bitmap? {
        val bgWidth = bgLayER.layerWidth //需要的宽度
        val bgHeight = bgLayER.layerHeight //需要的高度
        val file = File(bgLayER.srcPath)
        Log.e(TAG, "----------image src file " + file.exists())
        // Only the layer's target size and path are read before this check, and a missing file
        // returns null before any decoder is created.
        if (!file.exists()) {
            Log.e(TAG, "----------image src file no exists ")
            return null
        }
        return decodeFile(bgLayER, file, bgWidth, bgHeight)
    }

    /**
     * 图层组
     */
    private fun fromGroup(bgLayER: BitmapLayerDelegate): Bitmap? {
        Log.e(TAG, "----------start image from group")
        var srcBmp: Bitmap? = null
        val context: Context = bgLayER.context
        // The !! holds because generateOriginalBitmap routes here only after checking
        // groupDelegate for null; a direct call for a layer without a group would throw.
        val groupDelegate = bgLayER.groupDelegate!!
        srcBmp = GroupBitmapRenderer.renderGroupDelegate(context, groupDelegate)
        // Operations run only on a successful group render; a null render passes straight through
        // as null.
        if (srcBmp != null) { //执行图层操作
            srcBmp = applyOperations(bgLayER, srcBmp)
        }
        return srcBmp
    }

    /**
     * 执行当前图层的所有操作
     */
    fun applyOperations(delegate: BitmapLayerDelegate, src: Bitmap): Bitmap? {
        var srcBmp = src
        Log.e(TAG, "========>>Read the original image successfully: " + srcBmp.width + "  " + srcBmp.height)
        // One Canvas and one Paint are created per call and handed to each drawing step in turn,
        // so they are shared across all operations rather than made per step.
        val cs = Canvas()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        //执行图层操作
        Log.e(TAG, "========>>")
        Log.e(TAG, "========================>>>> start execution operation")
        // Operations run in list order, each taking the previous step's output; a null or empty
        // list returns the input bitmap unchanged.
        delegate.operations?.takeIf { it.isNotEmpty() }?.forEach { opera ->
            try {
                LogUtils.e("test_", "opera.type:${opera.type}")
                // Type names match exactly and case-sensitively, so "ROTATE", "FLIP" and
                // "DEFORMATION" must be upper case while the others are lower or mixed case.
                srcBmp = when (opera.type) {
                    "ROTATE" -> {
                        // 旋转
                        applyRotate(opera, srcBmp)
                    }
                    "filter", "filters" -> {
                        applyFilter(opera, srcBmp)
                    }
                    "mosaic" -> {
                        applyMosaic(opera, srcBmp, cs, paint)
                    }
                    "free_deformation" -> {
                        applyFreeDeformation(opera, srcBmp)
                    }
                    "watermark" -> {
                        WatermarkBitmapRenderer.applyWatermark(opera, srcBmp)
                    }
                    "mask" -> {
                        // "mask" goes to the MaskOperationApplier object, while "add" below goes
                        // to the top-level applyMask function.
                        MaskOperationApplier.applyMask(opera, srcBmp, cs, paint)
                    }
                    "add" -> {
                        applyMask(opera, srcBmp, cs, paint)
                    }
                    "fuse" -> {
                        applyFuse(opera, srcBmp, paint)
                    }
                    "out_line" -> {
                        applyOutline(opera, srcBmp)
                    }
                    "alpha" -> {
                        GradientOperationApplier.applyGradient(opera, srcBmp, cs, paint)
                    }
                    "clone" -> {
                        CloneOperationApplier.applyClone(delegate, opera, srcBmp)
                    }
                    "shape" -> {
                        applyShape(delegate, opera, srcBmp, paint)
                    }
                    "Liquify" -> {
                        applyLiquefy(opera, srcBmp)
                    }
                    "crop" -> {
                        CropOperationApplier.applyCrop(opera, srcBmp)
                    }
                    "FLIP" -> {
                        applyFlip(opera, srcBmp)
                    }
                    "DEFORMATION" -> {
                        applyDeformation(opera, srcBmp)
                    }
                    else -> {
                        srcBmp
                    }
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                Log.e(
                    TAG,
                    "Execution operation fail: foreach 中内存溢出  " + e.message
                )
                Log.e(TAG, "Execution operation : 使用预览图")
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(
                    TAG,
                    "Execution operation fail: foreach 中发生崩溃  " + e.message
                )
                Log.e(TAG, "Execution operation : 使用预览图")
                return null
            }
        }
        Log.e(
            TAG,
            "========================>>>> Execution operation successful width " + srcBmp.getWidth() + " height " + srcBmp.getHeight()
        )
        Log.e(
            TAG,
            "========>>"
        )
        return srcBmp
    }

    /**
     * Sides are stored as longer and shorter rather than width and height, so every comparison
     * ignores orientation.
     */
    private data class DimensionInfo(
        val maxOut: Int, // 原图最大边
        val maxBg: Int,  // 目标最大边
        val minOut: Int, // 原图最小边
        val minBg: Int   // 目标最小边
    )

    /**
     * Only outWidth and outHeight are filled here. inJustDecodeBounds is switched off afterwards
     * so the same Options can go to the full decode once inSampleSize is added. A failed probe is
     * only logged, leaving the out fields as the decoder left them.
     */
    private fun readBoundsOptions(decoder: ImageSource2): BitmapFactory.Options {
        return BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            Log.e(TAG, "---------- start inJustDecodeBounds：")
            try {
                decoder.decodeBitmap(this)
            } catch (e: Exception) {
                Log.e(TAG, "----------decode error：${e.message}")
            }
            inJustDecodeBounds = false
            Log.e(TAG, "----------inJustDecodeBounds：结果:$outWidth  $outHeight")
        }
    }

    private fun createDimensionInfo(
        options: BitmapFactory.Options,
        bgWidth: Int,
        bgHeight: Int
    ): DimensionInfo {
        // Example: a 4000x3000 file and a 1500x2000 layer give maxOut 4000, maxBg 2000, minOut
        // 3000, minBg 1500.
        val maxOut = maxOf(options.outWidth, options.outHeight)
        val maxBg = maxOf(bgWidth, bgHeight)
        val minOut = minOf(options.outWidth, options.outHeight)
        val minBg = minOf(bgWidth, bgHeight)
        Log.e(TAG, "----------max->$maxOut  min-> $minOut   当前max-> $maxBg  min-> $minBg")
        return DimensionInfo(maxOut, maxBg, minOut, minBg)
    }

    /**
     * A 3000x4000 file matches a 4000x3000 layer here, because only the sorted sides are compared.
     */
    private fun isSameDimension(dimensionInfo: DimensionInfo): Boolean {
        return dimensionInfo.maxOut == dimensionInfo.maxBg &&
                dimensionInfo.minOut == dimensionInfo.minBg
    }
    private fun decodeFile(
        bgLayER: BitmapLayerDelegate,
        file: File,
        bgWidth: Int,
        bgHeight: Int
    ): Bitmap? {
        Log.e(TAG, "----------image src file exists：")
        val decoder = ImageSource2.ImageSourceFactory.create(file)
        val options = readBoundsOptions(decoder)
        val dimensionInfo = createDimensionInfo(options, bgWidth, bgHeight)

        return when {
            // Equal size returns null without decoding any pixels.
            isSameDimension(dimensionInfo) -> {
                Log.e(TAG, "----------cache with src is same")
                null
            }
            else -> decodeScaled(decoder, bgLayER, options, dimensionInfo)
        }
    }

    private fun decodeScaled(
        decoder: ImageSource2,
        bgLayER: BitmapLayerDelegate,
        options: BitmapFactory.Options,
        dimensionInfo: DimensionInfo
    ): Bitmap? {
        // A file whose longer side exceeds 8000 is decoded at half size on each axis, a quarter of
        // the pixels; every other file is decoded at full size.
        val sampleSize = if (dimensionInfo.maxOut > 8000) 2 else 1
        options.inSampleSize = sampleSize
        Log.e(
            "test_", "----------inSampleSize为：$sampleSize  " +
                    "预计大小：${dimensionInfo.maxOut / options.inSampleSize} " +
                    "${dimensionInfo.minOut / options.inSampleSize}"
        )
        // Decoding requires the sampled file to be strictly larger than the layer on both sides,
        // using integer division. Example: a 9000x6000 file samples to 4500x3000, so a 2000x1500
        // layer decodes, while a 5000x2000 layer does not because 5000 is not below 4500.
        return if (dimensionInfo.maxBg < (dimensionInfo.maxOut / options.inSampleSize) &&
            dimensionInfo.minBg < (dimensionInfo.minOut / options.inSampleSize)
        ) {
            decodeSafely(decoder, bgLayER, options)
        } else {
            Log.e(TAG, "----------The current layer width and height are greater than the compressed image width and height, use cache")
            null
        }
    }
    private fun decodeSafely(
        decoder: ImageSource2,
        bgLayER: BitmapLayerDelegate,
        options: BitmapFactory.Options
    ): Bitmap? {
        return try {
            // A null decode stays null; otherwise the layer's operations run on the decoded
            // bitmap, so a file-based layer also returns the processed image.
            decoder.decodeWithOptions(options)?.let { applyOperations(bgLayER, it) }
        } catch (e: OutOfMemoryError) {
            Log.e("test_", "----------生成原图内存溢出--直接使用当前前图")
            e.printStackTrace()
            null
        } catch (e: Exception) {
            Log.e("test_", "----------生成崩溃：${e.message ?: ""}")
            e.printStackTrace()
            null
        }
    }
}
