/*
 * Function object that resumes a suspended coroutine with Unit when it is invoked with a render
 * target; the target itself is ignored.
 */
package com.ralsato.beautify

import androidx.graphics.opengl.GLRenderer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RenderTargetReadyCallback(
    private val continuation: Continuation<Unit>
) : (GLRenderer.RenderTarget) -> Unit {

    override fun invoke(hdTarget: GLRenderer.RenderTarget) {
        // 高精度渲染目标已准备好，继续执行
        continuation.resume(Unit)
    }
}
