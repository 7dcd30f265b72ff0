/*
 * Computes quad vertex positions in normalised device coordinates by mapping GPUImageRenderer.CUBE
 * through an image-space transform. Setters only mark the state dirty; getVertices recomputes
 * lazily, and only once both sizes are positive.
 */
package com.ralsato.common_ui.previewImageView

import android.graphics.Matrix
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer

class PreviewTransform(val baseMatrix: Matrix) {

    private val tempMatrix by lazy { Matrix() }

    private var width = 0
    private var height = 0

    private var textureWidth = 0
    private var textureHeight = 0
    var extraMatrix: Matrix? = null

    // 置为脏时才重新计算顶点
    private var dirty = true
    /**
     * This array is returned directly, so callers holding it see later recomputations.
     */
    private val vertices = floatArrayOf(
        -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f
    )

    fun getVertices(): FloatArray {
        update()
        return vertices
    }

    /**
     * 不会触发变换计算，只设置状态为脏
     */
    fun markDirty() {
        dirty = true
    }

    fun setTextureSize(w: Int, h: Int) {
        this.textureWidth = w
        this.textureHeight = h
        markDirty()
    }

    fun setImageSize(w: Int, h: Int) {
        this.width = w
        this.height = h
        markDirty()
    }

    private fun update() {
        // If any size is zero, nothing is computed, dirty stays set and the previous vertices
        // remain.
        if (width <= 0 || height <= 0 || textureWidth <= 0 || textureHeight <= 0 || !dirty)
            return
        tempMatrix.reset()
        // Converts to pixel space with a y-down origin. With a 400x300 image, corner (-1,-1)
        // becomes (-1,1), then (0,2), then (0,300).
        tempMatrix.postScale(1f, -1f, 0f, 0f)
        tempMatrix.postTranslate(1f, 1f)
        tempMatrix.postScale(width / 2f, height / 2f, 0f, 0f)

        // extraMatrix, when present, is applied before baseMatrix.
        extraMatrix?.let {
            tempMatrix.postConcat(it)
            tempMatrix.postConcat(baseMatrix)
        } ?: run {
            tempMatrix.postConcat(baseMatrix)
        }

        // Converts back using the texture size. With an identity base and a 400x300 texture,
        // (0,300) returns to (-1,-1).
        tempMatrix.postScale(2f / textureWidth, 2f / textureHeight, 0f, 0f)
        tempMatrix.postTranslate(-1f, -1f)
        tempMatrix.postScale(1f, -1f, 0f, 0f)

        tempMatrix.mapPoints(vertices, GPUImageRenderer.CUBE)
        dirty = false
    }
}
