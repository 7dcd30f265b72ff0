/*
 * Keeps separate ratio and pixel option lists for batch modes.
 */
package com.ralbenex.newcrop.ui

data class BatchModeOptions(
    val ratio: List<BatchModeOption>,
    val pixel: List<BatchModeOption>
) {
    fun forCropMode(isFreeMode: Boolean): List<BatchModeOption> {
        return if (isFreeMode) ratio else pixel
    }
}
