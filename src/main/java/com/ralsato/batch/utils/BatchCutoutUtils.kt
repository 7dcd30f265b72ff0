/*
 * Builds and edits cutout masks for batch items. saveCutoutMask decodes an item's source image
 * with decodeSquare(MAX_SIZE), sends it to the remote cutout call and stores the returned mask in
 * the "Batch_cutout" cache under a random UUID key, giving null on any failure. The editing
 * functions run on the IO dispatcher and draw on canvases borrowed from CanvasPool, which they
 * release afterwards. They all share one lazily built Paint: each switches its xfermode for a draw
 * and then sets it back to null, and getPlainPaint and getDstOutPaint hand out that same instance.
 */
package com.ralsato.batch.utils

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.BitmapMutabilityHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.toolkit.Toolkit

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BatchCutoutUtils {
    const val TAG = "Batch_cutout"
    const val MAX_SIZE = 1024
    /**
     * This single Paint is shared by every draw in this object, so whoever sets its xfermode must
     * reset it to null afterwards or the next draw inherits the blend mode.
     */
    private val maskPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    }

    private val dstInXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    private val dstOutXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    /**
     * Holds the masks saved by saveCutoutMask, each under the random key that the function
     * returns.
     */
    val cache: BitmapCache by lazy { BitmapCache.get("Batch_cutout") }

    // 加自动抠图
    suspend fun addImageBeans(
        imageBeans: List<ItemBatchBean>,
        changeResult: (itemBatchBean: ItemBatchBean, maskKey: String?) -> Unit
    ) = withContext(Dispatchers.IO) {
        // Items are handled one at a time, and each result reaches the Main dispatcher before the
        // next upload starts. A null key means that item's cutout failed.
        imageBeans.forEach {
            val maskKey = saveCutoutMask(it.srcImageBean)
            withContext(Dispatchers.Main.immediate) {
                changeResult(it, maskKey)
            }
        }
    }

    // 手动擦除
    // @param: srcBitmap 将要擦除的图片
    // @param: newMask 绘制的蒙版
    suspend fun applicationManuallyEraseEffect(srcBitmap: Bitmap?, newMask: Bitmap?): Bitmap? {
        srcBitmap ?: return null
        newMask ?: return null
        return withContext(Dispatchers.IO) {
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(newMask)
            val paint = maskPaint
            // SRC_IN keeps source pixels only where newMask already has alpha and writes them into
            // newMask itself, so the mask bitmap becomes the masked image that this function
            // returns.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(srcBitmap, 0f, 0f, paint)
            paint.xfermode = null
            CanvasPool.releaseCanvas(canvas)
            BitmapMutabilityHelper.INSTANCE.ensureMutable(newMask)
        }
    }

    /**
     * DST_OUT clears the destination wherever the drawn bitmap is opaque. The caller must null the
     * xfermode when done.
     */
    fun getDstOutPaint(): Paint {
        val paint = maskPaint
        paint.xfermode = dstOutXfermode
        return paint
    }

    // 获取反选的蒙版
    suspend fun getInvertSelectionBitmap(
        currentBitmap: Bitmap?,
        srcBitmap: Bitmap?
    ): Bitmap? {
        srcBitmap ?: return null
        currentBitmap ?: return null
        return withContext(Dispatchers.IO) {
            var currentMaskBitmap = currentBitmap
            // Example: a 512x512 mask over a 1024x1024 source is rescaled with filtering to
            // 1024x1024, so the diff and the draws line up pixel for pixel.
            if (currentMaskBitmap.width != srcBitmap.width
                || currentMaskBitmap.height != srcBitmap.height
            ) {
                // 尺寸不同，缩放原图bitmap的尺寸与蒙版bitmap的尺寸对齐
                currentMaskBitmap = Bitmap.createScaledBitmap(
                    currentMaskBitmap,
                    srcBitmap.width,
                    srcBitmap.height,
                    true
                )
            }
            // 1.计算原始图像与当前蒙版的差异（即用户擦除的区域）
            val xorResult = Bitmap.createBitmap(
                currentMaskBitmap.width,
                currentMaskBitmap.height,
                Bitmap.Config.ALPHA_8
            )
            Toolkit.maskDiff(
                srcBitmap,
                currentMaskBitmap,
                xorResult
            )
            // 2.将原始图像的擦除的蒙版部分删除
            val box = Bitmap.createBitmap(
                srcBitmap.width,
                srcBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(box)
            var paint = getPlainPaint()
            // The source is drawn unchanged, then the diff is punched out with DST_OUT, leaving
            // the source minus the diff region in the new ARGB bitmap.
            canvas.drawBitmap(srcBitmap, 0f, 0f, paint)
            paint = getDstOutPaint()
            canvas.drawBitmap(xorResult, 0f, 0f, paint)
            paint.xfermode = null
            xorResult.recycle()
            CanvasPool.releaseCanvas(canvas)
            return@withContext box
        }
    }

    fun getPlainPaint(): Paint {
        val paint = maskPaint
        paint.xfermode = null
        return paint
    }

    // 反选
    suspend fun invertSelectionToggle(
        itemBatchBean: ItemBatchBean?,
    ) {
        itemBatchBean ?: return
        withContext(Dispatchers.IO) {
            // Canvas.setBitmap further down needs a mutable bitmap, so this must return one,
            // because it is drawn onto directly.
            val invertMaskBitmap = itemBatchBean.getSrcBitmap(true) ?: return@withContext
            val maskBitmap = itemBatchBean.getCurrentBitmap() ?: return@withContext
            // mask尺寸不用判断了
            val mask = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ALPHA_8)
            Toolkit.maskDiff(
                invertMaskBitmap,
                maskBitmap,
                mask
            )
            // Recycled as soon as the diff is computed, since only the ALPHA_8 result is needed
            // from here on.
            maskBitmap.recycle()
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(invertMaskBitmap)
            val paint = getDstOutPaint()
            canvas.drawBitmap(mask, 0f, 0f, paint)
            paint.xfermode = null
            mask.recycle()
            CanvasPool.releaseCanvas(canvas)
            // The edited bitmap is handed back to the item.
            itemBatchBean.invertSelectionToggle(invertMaskBitmap)
        }
    }

    // 去白边
    // @param: threshold 阈值
    // @return true 去掉白边成功
    suspend fun removeWhiteEdge(
        itemBean: ItemBatchBean?,
        threshold: Int
    ): Boolean {
        // Integer halving: a threshold of 0 or 1 gives 0 and returns false with no work done; 5
        // gives 2.
        val value = threshold / 2
        if (value < 1) return false
        itemBean ?: return false
        return withContext(Dispatchers.IO) {
            val currentMaskBitmap = itemBean.getCurrentBitmap() ?: return@withContext false
            // 1. 获取蒙版与原图相同大小的蒙版bitmap
            val inputBitmap = currentMaskBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val dst = inputBitmap

            CUtils.rmwcpp(
                inputBitmap,
                dst,
                value,
                true
            )

            @Suppress("LocalVariableName") val CACHE = CanvasPool.obtainCanvas()
            CACHE.setBitmap(currentMaskBitmap)
            // DST_IN keeps the current mask's pixels only where the processed copy has alpha,
            // drawn into the rect from getBitmapRect.
            maskPaint.xfermode = dstInXfermode
            CACHE.drawBitmap(
                dst,
                null,
                DrawUtils.getBitmapRect(currentMaskBitmap),
                maskPaint
            )
            maskPaint.xfermode = null
            CanvasPool.releaseCanvas(CACHE)
            // The trimmed mask is stored back through the item, which also records it for its
            // stack.
            itemBean.setCurrentBitmapAndStackStorage(currentMaskBitmap)
            return@withContext true
        }
    }

    // 重新自动抠图
    suspend fun retry(imageBean: ItemBatchBean): String? {
        // Runs the whole upload again and yields a new key, or null on failure.
        return saveCutoutMask(imageBean.srcImageBean)
    }

    // 保存抠图后得到的蒙版，失败则没有保存
    suspend fun saveCutoutMask(imageBean: ImageBean): String? {
        // runCatching turns any thrown exception from decoding, the network call or the cache into
        // null.
        return runCatching {
            withContext(Dispatchers.IO) {
                val imageSource = imageBean.toImageSource() ?: return@withContext null
                val decodeBitmap =
                    imageSource.decodeSquare(MAX_SIZE)
                        ?: return@withContext null
                val maskBitmap =
                    RetrofitFactoryKit.cutoutSuspend(
                        decodeBitmap,
                        useQuota = false,
                        timeout = 30
                    ) ?: return@withContext null
                // A fresh random key means a new mask never overwrites one saved earlier.
                val key = UUID.randomUUID().toString()
                // The mask bitmap is recycled whether or not putBitmap succeeds.
                try {
                    cache.putBitmap(key, maskBitmap)
                } finally {
                    maskBitmap.recycle()
                }
                key
            }
        }.getOrNull()
    }
}
