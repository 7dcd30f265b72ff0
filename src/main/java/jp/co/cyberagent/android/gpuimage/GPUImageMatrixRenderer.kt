/*
 * Draws the filter output on a quad whose corners are placed by cubeMatrix, an
 * android.graphics.Matrix in pixel units, instead of by the base renderer's fit scaling. Changing
 * cubeMatrix or disableMatrix rebuilds the vertex and texture buffers through adjustImageScaling,
 * and a null matrix or disableMatrix set to true falls back to the base scaling. Each frame clears
 * to the background color and blends the filter output over it.
 */
package jp.co.cyberagent.android.gpuimage

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import javax.microedition.khronos.opengles.GL10
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil

class GPUImageMatrixRenderer(filter: GPUImageFilter, cubeMatrix: Matrix? = null) :
    GPUImageRenderer(filter) {
    /**
     * The setter ignores unchanged values, and a real change rebuilds the buffers only when a
     * cubeMatrix is set.
     */
    var disableMatrix: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            updateBuffer()
        }

    var cubeMatrix: Matrix? = cubeMatrix
        set(value) {
            field = value
            adjustImageScaling()
        }

    private val temMatrix: Matrix by lazy { Matrix() }

    private val cube =
        floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)

    override fun adjustImageScaling() {
        val matrix = cubeMatrix
        if (matrix == null || disableMatrix) {
            super.adjustImageScaling()
            return
        }
        // Map the cube into image pixel space, apply cubeMatrix, then map back to clip space
        if (imageWidth <= 0 || imageHeight <= 0 || outputWidth <= 0 || outputHeight <= 0) return

        matrix.hashCode()
        temMatrix.reset()
        // Example for the corner (-1,-1) with an identity matrix: the flip gives (-1,1), the shift
        // gives (0,2), and halving by the image size gives (0,imageHeight). Scaling by
        // 2/outputHeight, shifting by -1 and flipping then give (-1,
        // 1-2*imageHeight/outputHeight), which is (-1,-1) when both heights match.
        temMatrix.postScale(1f, -1f, 0f, 0f)
        temMatrix.postTranslate(1f, 1f)
        temMatrix.postScale(imageWidth / 2f, imageHeight / 2f, 0f, 0f)
        temMatrix.postConcat(matrix)
        temMatrix.postScale(2 / outputWidth.toFloat(), 2 / outputHeight.toFloat(), 0f, 0f)
        temMatrix.postTranslate(-1f, -1f)
        temMatrix.postScale(1f, -1f, 0f, 0f)
        temMatrix.mapPoints(cube, CUBE)
        glCubeBuffer.clear()
        glCubeBuffer.put(cube).position(0)
        // The whole transform lives in the vertices, so the texture coordinates go back to the
        // unrotated set.
        glTextureBuffer.clear()
        glTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        runAll(runOnDraw)

        filter.onDraw(glTextureId, glCubeBuffer, glTextureBuffer)
        runAll(runOnDrawEnd)
        surfaceTexture?.updateTexImage()
    }

    override fun setFilter(filter: GPUImageFilter) {
        if (filter is GPUImageFilterGroup) {
            filter.enableClearColor(
                backgroundRed,
                backgroundGreen,
                backgroundBlue,
                backgroundAlpha
            )
        }
        super.setFilter(filter)
    }

    fun updateBuffer() {
        if (cubeMatrix != null) {
            adjustImageScaling()
        }
    }
}
