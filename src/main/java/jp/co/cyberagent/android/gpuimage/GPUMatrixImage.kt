/*
 * Wraps GPUImage with a GPUImageMatrixRenderer so callers can set or refresh its cubeMatrix. The
 * matrix is turned off while a filtered Bitmap is produced and turned back on in a finally block,
 * even if that call throws.
 */
package jp.co.cyberagent.android.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class GPUMatrixImage @JvmOverloads constructor(context: Context, matrix: Matrix? = null) :
    GPUImage(context) {
    private lateinit var renderer: GPUImageMatrixRenderer

    init {
        // This reads renderer, which only createRenderer assigns, so createRenderer must already
        // have run or the lateinit access throws.
        if(matrix!=null) renderer.cubeMatrix = matrix
    }

    override fun createRenderer(filter: GPUImageFilter): GPUImageRenderer {
        renderer = GPUImageMatrixRenderer(filter)
        return renderer
    }

    var cubeMatrix: Matrix?
        get() = renderer.cubeMatrix
        set(value) {
            renderer.cubeMatrix = value
        }

    override fun getBitmapWithFilterApplied(bitmap: Bitmap?, recycle: Boolean): Bitmap? {
        renderer.disableMatrix = true
        return try {
            super.getBitmapWithFilterApplied(bitmap, recycle)
        } finally {
            renderer.disableMatrix = false
        }
    }


    fun updateBuffer() {
        renderer.updateBuffer()
    }
}
