package com.ralsato

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's main dispatcher is a static kept across test classes: when an earlier test ends with its
 * trampoline or frame post queued, Robolectric drops that message with the looper's queue and the
 * dispatcher waits for it forever (no recomposition, no LaunchedEffect). Its callback is posted again,
 * which runs what it holds and clears its flags.
 */
fun wakeCompose() {
    val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    ui.choreographer.postFrameCallback(AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
        .apply { isAccessible = true }.get(ui) as Choreographer.FrameCallback)
}
