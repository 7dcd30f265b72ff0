/*
 * Awaits a computed bitmap and draws it, scaled into the controller's destination rectangle with
 * its paint, onto a mutable ARGB_8888 copy of the listener's working bitmap. The copy becomes the
 * working bitmap and, on the main thread, is pushed as an undo entry and cached under the same key
 * before refreshing. Blur, the end callback and events 1 and 2 then run on the IO dispatcher.
 */
package com.ralsato.beautify.controller

import app.crop.transform.workingBitmap
import android.graphics.Bitmap

import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.common_utils.CanvasPool
import eventbus.AppEventBus

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun applySrcResult(
    kernelSrcResult: Deferred<Bitmap?>,
    controller: BeautifyWhitenController,
    endListener: ((Boolean) -> Unit)?
){
    val  srcResult:  Bitmap? = kernelSrcResult.await();

    // On failure only a toast and event 1 are posted; endListener is never called.
    if(srcResult == null){
        ToastUtils.showShort("操作失败，请重试")
        AppEventBus.getInstance()
            .post(BeautifyEvent(1))
        return
    }

    if (controller.listener == null) {
        return
    }


    withContext(Dispatchers.IO) {
        // An empty or recycled result skips drawing, but blur, the callback and the events still
        // run.
        if (srcResult.width > 0 && !srcResult.isRecycled) {
            val mutableBitmap = controller.listener?.workingBitmap?.let {
                it.copy(Bitmap.Config.ARGB_8888, true)
            }
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(mutableBitmap)
            canvas.drawBitmap(srcResult, null, controller.getDstRect(), controller.getPaint())
            controller.listener?.workingBitmap = mutableBitmap
            // Advanced before keying, so for example sequence 3 becomes 4 and the entry is keyed
            // a4.
            controller.sequence++
            srcResult.recycle()
            // 回到主线程入栈并刷新
            withContext(Dispatchers.Main) {
                BeautifyStackCache.getInstance()
                    .pushUndo(
                        BeautifyCacheItem("a${controller.sequence}")
                    )
                controller.cacheContainer.put("a${controller.sequence}", mutableBitmap)
                controller.refreshResult()
            }
            CanvasPool.releaseCanvas(canvas)
        }

        controller.loader?.blur()
        endListener?.invoke(true)

        AppEventBus.getInstance()
            .post(BeautifyEvent(1))
        AppEventBus.getInstance()
            .post(BeautifyEvent(2))

    }
}
