package com.ralsato.graft.utils

import android.graphics.Bitmap
import com.ralsato.graft.blend.GraftLayer

/**
 * Static-style access to [GraftLayer.cropToContent] of LayerCropper.kt for the callers that name
 * LayerCropper.
 */
object LayerCropper {
    @JvmStatic
    @JvmOverloads
    fun cropToContent(layer: GraftLayer, recycleMaskedContent: Boolean = false, recycleMask: Boolean = false, output: Bitmap? = null): Bitmap? =
        layer.cropToContent(recycleMaskedContent, recycleMask, output)

    @JvmStatic
    fun crop(layer: GraftLayer, recycleMaskedContent: Boolean, recycleMask: Boolean, output: Bitmap?): Bitmap? =
        layer.cropToContent(recycleMaskedContent, recycleMask, output)

    @JvmStatic
    fun cropLayer(layer: GraftLayer, recycleMaskedContent: Boolean): Bitmap? = layer.cropToContent(recycleMaskedContent)
}
