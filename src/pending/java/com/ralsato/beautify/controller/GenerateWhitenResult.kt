/*
 * Awaits a whitened bitmap, draws it over a mutable ARGB_8888 copy of the listener's working
 * bitmap, and installs that copy as the new working bitmap. The displayed result is then updated
 * on the main thread, and the function finishes by refreshing the thin layer, calling the end
 * callback and posting events 1 and 2.
 */
package com.ralsato.beautify.controller

import app.crop.transform.workingBitmap
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.common_utils.ImageUtils3
import eventbus.AppEventBus
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//**************************************************************
//** 任务和线程相关
//**************************************************************
private suspend fun BeautifyWhitenController.generateWhitenResultBody(
    deferred: Deferred<Bitmap?>, endListener: ((Boolean) -> Unit)?
) {

    // A null result or a null listener returns here, so neither endListener nor the events run.
    val result = deferred.await() ?: return
    val layer = listener ?: return

    val source = layer.workingBitmap
    if (source != null && result.width > 0 && !result.isRecycled) {
        // The result is painted into destRect on a copy, so the bitmap it replaces is left
        // unchanged.
        val newBitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val mCanvas: Canvas = ImageUtils3.getCanvas()
        mCanvas.setBitmap(newBitmap)
        mCanvas.drawBitmap(result, null, destRect, paint)

        listener?.workingBitmap = newBitmap
        whitenCount++

        result.recycle()

        withContext(Dispatchers.Main) {
            updateWhitenResult(newBitmap)
        }
        // The borrowed canvas goes back to ImageUtils3 only after the main-thread update has
        // returned.
        ImageUtils3.releaseCanvas(mCanvas)
    }

    // Also reached when drawing was skipped because the source was null or the result was empty or
    // recycled.
    thinLayer?.refresh()
    endListener?.invoke(true)

    AppEventBus.bus.post(BeautifyEvent(1))
    AppEventBus.bus.post(BeautifyEvent(2))
}
