package com.ralsato.batchmatting

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.config4.ComponentNavigator
import app.events.UiEvents
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import imagesource.decodeScaled
import app.render.baseBitmap
import app.render.isPositiveCutout
import app.render.transitionItem
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 打开抠图页编辑当前图层的蒙板，返回后用新蒙板更新图层
 */
internal suspend fun BatchMattingActivity.initLargeModeMask() {
    val cutoutMaskEvent = CutoutMaskEvent()
    val bitmap = largeAdapter.currentRenderContent?.transitionItem?.let {
        decodeScaled(it)?.bitmap
    }
    val srcKey = UUID.randomUUID().toString()
    // bitmap is null when there is no current layer or decoding fails; it is recycled right after
    // being stored.
    bitmapCache.put(srcKey, bitmap)
    bitmap?.recycle()

    val maskBitmap = try {
        largeAdapter.currentRenderContent?.markTransitioning()
        largeAdapter.currentRenderContent?.baseBitmap?.let {
            // Falls back to resultBitmap when baseBitmap is recycled; stays null when baseBitmap
            // is null.
            if (it.isRecycled) largeAdapter.currentRenderContent?.resultBitmap else it
        }
    } catch (e: IllegalStateException) {
        // An IllegalStateException here ends the call without opening the cutout page.
        return e.printStackTrace()
    }

    val maskKey = UUID.randomUUID().toString()
    bitmapCache.put(maskKey, maskBitmap)
    cutoutMaskEvent.apply {
        cacheName = "Batch_cutout"
        this.srcKey = srcKey
        this.maskKey = maskKey
        isClearTransitionStack = false
        isNewBatchCutout = true
    }

    withContext(Dispatchers.Main) {
        hideLoad()
        ComponentNavigator.openCutoutWithEvent(cutoutMaskEvent, false) { _, result ->
            if (result?.isSuccess == true) {
                val event = result.getDataItemWithNoKey<CutoutMaskEvent?>()
                event?.apply {
                    val newBitmap = this.maskKey?.let { bitmapCache.get(it, true) }
                    if (newBitmap == null) {
                        UiEvents.hideLoad(); return@openCutoutWithEvent
                    }

                    // The mask must be ARGB_8888; other configs are copied and the original
                    // recycled, and a null copy ends the callback.
                    val newMask = if (newBitmap.config == Bitmap.Config.ARGB_8888) newBitmap
                    else newBitmap.copy(Bitmap.Config.ARGB_8888, true).apply { newBitmap.recycle() } // 干掉旧的图片
                    if (newMask == null) {
                        UiEvents.hideLoad(); return@openCutoutWithEvent
                    }

                    val layer = largeAdapter.currentRenderContent
                    if (layer != null) {
                        showLoad()
                        lifecycleScope.launch(Dispatchers.IO) {
                            // 创建蒙板变换并压入撤销栈
                            val masktransition = TransitionFactory.factory.createMask(maskBitmap ?: newMask, layer.stackKey, layer.name)
                            TransitionHistory.getOrCreateStack(layer.stackKey).pushUndo(masktransition)

                            // Recycled only after createMask has been given it.
                            maskBitmap?.recycle()
                            layer.setMask(newMask, true)
                            // A negative cutout is switched to positive; an already positive one
                            // has its controller paused instead.
                            if (layer.isPositiveCutout.not()) layer.setPositiveCutout(true)
                            else layer.pauseController()
                            reloadItem(binding.vp2Large.currentItem)
                            hideLoad()
                        }
                    }
                }

            }
        }
    }
}
