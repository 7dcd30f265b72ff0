package com.ralsato.common_ui.previewImageView

import android.graphics.Matrix
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The preview's filter group: its first pass draws the image where the default matrix (mirror,
 * rotation, scale of the bitmap) and then the detector matrix (bitmap to view, moved by touches)
 * put it; the added filters run in turn.
 */
class PreviewFilter : GPUImageFilterGroup() {
    private lateinit var transform: PreviewTransform
    private val cube = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    fun setDetectorMatrix(matrix: Matrix) {
        transform = PreviewTransform(matrix)
    }

    /** The bitmap's size. */
    fun setSize(width: Int, height: Int) = transform.setImageSize(width, height)

    fun setDefaultMatrix(matrix: Matrix) {
        transform.extraMatrix = matrix
        transform.markDirty()
    }

    /** The matrices changed in place: the quad is worked out again on the next draw. */
    fun refresh() = transform.markDirty()

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        transform.setTextureSize(width, height)
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        cube.clear()
        cube.put(transform.getVertices()).position(0)
        super.onDraw(textureId, cube, textureBuffer)
    }
}
