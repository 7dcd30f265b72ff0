package com.ralsato.knockout.library

import android.graphics.Bitmap

/**
 * Stands in for the native image-processing library (mask denoising, hair mask and hair
 * refinement), which has no build here: every call leaves the bitmaps as they are.
 */
object ImageProcess {
    @JvmStatic
    fun denoise(mask: Bitmap?, size: Int): Boolean = false

    @JvmStatic
    fun generateHairMask(alpha: Bitmap, hairMask: Bitmap, radius: Int) = Unit

    @JvmStatic
    fun hairOptimization(source: Bitmap, hairMask: Bitmap, mask: Bitmap) = Unit
}
