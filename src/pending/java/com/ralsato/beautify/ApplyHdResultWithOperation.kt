/*
 * Renders a bitmap through the callback while an HD render request runs as a sibling coroutine,
 * then merges the current and new bitmaps through the mask-path operation and stores the result.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import androidx.graphics.opengl.GLRenderer
import app.operation.ImageOperation
import app.operation.MaskPathOperation
import com.ralsato.beautify.widget.MyRenderCallback
import com.ralsato.common_utils.ImageUtils3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

suspend fun CoroutineScope.applyHdResultWithOperation(
    tempBitmap: Ref.ObjectRef<Bitmap>,
    operation: ImageOperation,
    renderCallback: MyRenderCallback,
    glRenderer: GLRenderer,
    hdTarget: GLRenderer.RenderTarget
) {
    val deferredRender = async { renderBitmapAsync(renderCallback) }
    launch { requestHdRender(glRenderer, hdTarget) }
    val newBitmap = deferredRender.await()
    // The cast throws ClassCastException unless operation is a MaskPathOperation, and the old
    // bitmap is passed in before the reference is overwritten.
    tempBitmap.element = (operation as MaskPathOperation).apply1(
        ImageUtils3.obtainCanvas(),
        tempBitmap.element,
        newBitmap
    )
}
