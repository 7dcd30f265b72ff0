/*
 * Asks the GL renderer to render the given HD target.
 */
package com.ralsato.beautify

import androidx.graphics.opengl.GLRenderer

fun requestHdRender(
    glRenderer: GLRenderer,
    hdTarget: GLRenderer.RenderTarget
) {
    glRenderer.requestRender(hdTarget)
}
