/*
 * Runs the callback's bitmap render and an HD render request as sibling coroutines, then writes
 * the rendered bitmap into the caller's shared reference.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import androidx.graphics.opengl.GLRenderer
import com.ralsato.beautify.widget.MyRenderCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

suspend fun CoroutineScope.applyHdResult(
    tempBitmap: Ref.ObjectRef<Bitmap>,
    renderCallback: MyRenderCallback,
    glRenderer: GLRenderer,
    hdTarget: GLRenderer.RenderTarget
) {
    val deferredRender = async { renderBitmapAsync(renderCallback) }
    launch { requestHdRender(glRenderer, hdTarget) }
    // Suspends only for the bitmap; the launched request is not awaited here.
    val newBitmap = deferredRender.await()
    tempBitmap.element = newBitmap
}
