/*
 * Starts the delegate's own gesture detection in a separate coroutine, then feeds every pointer
 * gesture to handleTapGesture; the two Ref holders carry the previous tap's time and packed
 * position from one gesture to the next.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun WatermarkRenderDelegate.detectTaps(
    scope: CoroutineScope,
    inputScope: PointerInputScope,
    prevClickTime: Ref.LongRef,
    posTime: Ref.LongRef,
    timeThreshold: Long,
    positisonThreshold: Float
) {
    // Launched rather than awaited, because awaitEachGesture below keeps suspending for as long as
    // the input scope runs.
    scope.launch(Dispatchers.Unconfined) {
        this@detectTaps.detectGestures(inputScope)
    }

    inputScope.awaitEachGesture {
        handleTapGesture(
            prevClickTime,
            posTime,
            timeThreshold,
            positisonThreshold,
            delegate = this@detectTaps
        )
    }
}
