/*
 * Produces a snapshot bitmap by starting a child coroutine that awaits the callback's renderBitmap
 * while another child requests a render of the high-resolution target, then returns that bitmap.
 */
package com.ralsato.beautify.widget

import android.graphics.Bitmap
import androidx.graphics.opengl.GLRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.onSnapshot(
    callback: MyRenderCallback, view: GLRendererView, hdTarget: GLRenderer.RenderTarget
): Bitmap {
    val result = async {
        callback.renderBitmap()
    }
    launch {
        view.glRenderer.requestRender(hdTarget)
    }
    val bitmap = result.await()
    return bitmap
}
