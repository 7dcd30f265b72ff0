/*
 * Handles mask cutout requests by loading the source, an optional mask and an optional background
 * from BitmapCache using the keys in the CutoutMaskEvent, wrapping them in a MaskLayer, and later
 * writing the edited mask back to the cache. createRenderContent must run first to produce the
 * layer that sendResult receives. sendResult mutates the shared request event by giving it a new
 * mask key, then returns that same event as the success payload so the caller can find the stored
 * mask.
 */
package com.ralsato.cutout.delegation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log

import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.MaskLayer

import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.cutout.utils.ifBothNonNull

import image.source.ImageSource2

import java.util.UUID

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MaskDelegation(
    val maskEvent: CutoutMaskEvent,
    callId: String
) : BaseDelegation<CutoutMaskEvent>(maskEvent, callId) {
    /** The event under the name the entry parser reads */
    val maskCutoutEvent: CutoutMaskEvent
        get() = maskEvent


    companion object {
        private fun loadBackgroundBitmap(name: String, key: String): Bitmap? {
            return BitmapCache.getCache(name).getBitmap(key, true)
        }

        fun loadSourceBitmap(name: String, key: String): Bitmap? {
            return BitmapCache.getCache(name).getBitmap(key, true)
        }

        fun loadMaskBitmap(name: String, key: String): Bitmap? {
            return BitmapCache.getCache(name).getBitmap(key, true)
        }


    }


    override fun getStepIds(): Array<Int> {
        // With canOptimizeHair the list is 11, 18, 17; without it 16 is appended, giving four
        // steps.
        val steps = if (requestEvent.canOptimizeHair) {
            arrayOf(
                11,
                18,
                17
            )
        } else {
            arrayOf(
                11,
                18,
                17,
                16
            )
        }

        return steps
    }


    override fun createRenderContent(): BaseCutoutLayer? {
        // The background is looked up only when isShowBg is set; when it is not, setBitmap later
        // receives null.
        val bg = if (!requestEvent.isShowBg) {
            null
        } else {
            ifBothNonNull(
                requestEvent.bgCacheName,
                requestEvent.bgKey,
                ::loadBackgroundBitmap
            )
        }
        // Source and mask share the request's cacheName and differ only in key.
        val backup =
            ifBothNonNull(requestEvent.cacheName, requestEvent.srcKey, ::loadSourceBitmap)
        val mask =
            ifBothNonNull(requestEvent.cacheName, requestEvent.maskKey, ::loadMaskBitmap)
        // A missing source ends creation with null and only a log entry; no result is dispatched
        // here, unlike the layer errors below.
        if (backup == null) {
            Log.e("test", "getRequest: src is null")
            return null
        }
        val backupSource = ImageSource2.ImageSourceFactory.create(backup)
        val maskSource: ImageSource2?
        maskSource = if (mask == null) {
            null
        } else {
            ImageSource2.ImageSourceFactory.create(mask)
        }
        val layer: MaskLayer
        // For a new batch cutout the layer is built from the source alone and the mask, possibly
        // null, is applied afterwards through setMask; otherwise it goes straight into the
        // constructor.
        if (maskEvent.isNewBatchCutout) {
            val tempLayer = MaskLayer(backupSource)
            // A non-null pending message from the new layer is treated as failure: an image error
            // goes to the caller and no layer is returned.
            if (tempLayer.consumePendingMessage() == null) {
                tempLayer.setMask(mask, true)
                layer = tempLayer
            } else {
            sendImageError()
            return null
            }
        } else {
            val tempLayer = MaskLayer(backupSource, maskSource)
            if (tempLayer.consumePendingMessage() == null) {
                layer = tempLayer
            } else {
            sendImageError()
            return null
            }
        }
        layer.setBitmap(bg)
        return layer
    }

    override fun sendResult(renderContent: BaseCutoutLayer, callBack: () -> Unit) {
        // Cache writes run on the IO dispatcher inside async, while awaiting, sendSuccess and
        // callBack happen back on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            val deferred: Deferred<CutoutMaskEvent> = GlobalScope.async(Dispatchers.IO) {

                // A fresh UUID key keeps the new mask from overwriting the one stored under the
                // old maskKey.
                requestEvent.maskKey = UUID.randomUUID().toString()
                // The check is an exclusive or: with invertResult false a positive cutout saves
                // directly, and with invertResult true a negative one does; the other two cases
                // take the inversion branch.
                if (if (requestEvent.invertResult) !renderContent.isPositiveCutout else renderContent.isPositiveCutout) {
                    // The "LordeVo" cache stores outputBitmap, and every other cache stores
                    // resultBitmap.
                    if (requestEvent.cacheName == "LordeVo") {
                        saveBitmap(
                            renderContent.getOutputBitmap(),
                            requestEvent.cacheName,
                            requestEvent.maskKey
                        )
                    } else {
                        saveBitmap(
                            renderContent.resultBitmap,
                            requestEvent.cacheName,
                            requestEvent.maskKey
                        )
                    }

                } else {
                    val bitmap =
                        renderContent.getSourceBitmap()
                    // 用SRC_OUT把白色画到透明区域，得到反转后的遮罩
                    val canvas = ImageUtils3.obtainCanvas()
                    canvas.setBitmap(bitmap)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                    saveBitmap(
                        bitmap,
                        requestEvent.cacheName,
                        requestEvent.maskKey
                    )
                    ImageUtils3.releaseCanvas(canvas)
                    bitmap.recycle()
                }
                // The async block yields the mutated request event itself, which sendSuccess then
                // delivers.
                requestEvent
            }
            val event: CutoutMaskEvent = deferred.await()
            sendSuccess(event)
            callBack()
        }
    }
}
