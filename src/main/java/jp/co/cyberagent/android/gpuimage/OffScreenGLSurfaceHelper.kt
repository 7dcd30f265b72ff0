/*
 * Applies a GPUImageFilter to a bitmap through an off-screen GL surface and a GPUImageRenderer,
 * then reads the result back as a bitmap. setImage and setFilter store the inputs, and whichever
 * call completes the pair builds the renderer. getOffScreenGLSurface then builds the surface
 * lazily, sized to the current bitmap. getResultBitmap resizes the surface, chooses an output
 * bitmap, applies any pending filter reset and renders. getSafetyResultBitmap runs these steps
 * under a mutex on the GL thread.
 */
package jp.co.cyberagent.android.gpuimage

import android.graphics.Bitmap
import android.opengl.GLES20
import java.io.Closeable
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OffScreenGLSurfaceHelper : Closeable {
    /**
     * Supplies output bitmaps; lastResultBitmap holds the previous render's output so it can be
     * handed back to the pool on the next render.
     */
    interface BitmapPool {
        var lastResultBitmap: Bitmap?

        fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap?
        fun putBitmap(bitmap: Bitmap)
        fun clear()
    }

    private val mutex by lazy { Mutex() }
    private var offScreenGLSurface: OffScreenGLSurface? = null
    private var renderer: GPUImageRenderer? = null
    private var isEnabledFastRenderer: Boolean = true
    private var needRecycle: Boolean = false

    private var needResetFilter: Boolean = false


    /**
     * Returns null without a renderer or bitmap. Otherwise the surface is created once, passing
     * true as the third argument when fast rendering is disabled, and is then reused; size
     * mismatches are handled in getResultBitmap.
     */
    private fun getOffScreenGLSurface(renderer: GPUImageRenderer?): OffScreenGLSurface? {
        if (renderer == null) return null
        val currentBitmap = currentBitmap ?: return null
        if (offScreenGLSurface == null) {
            offScreenGLSurface = OffScreenGLSurface(
                currentBitmap.width,
                currentBitmap.height,
                !isEnabledFastRenderer
            ).apply {
                setRenderer(renderer)
            }
        }
        return offScreenGLSurface
    }

    /**
     * Creates the renderer for the current filter and image.
     *
     * @param recycle whether to recycle bitmap
     */
    private fun initRenderer(recycle: Boolean = needRecycle) {
        val filter = filter ?: return
        val currentBitmap = currentBitmap
        if (currentBitmap == null || currentBitmap.isRecycled) return
        // A renderer is only built when both a filter and a non-recycled bitmap exist, so
        // whichever of setImage or setFilter supplies the second one triggers it.
        val renderer = GPUImageRenderer(filter).apply {
            setImageBitmap(currentBitmap, recycle)
            setRotation(rotation, false, isEnabledFastRenderer)
        }
        this.renderer = renderer
    }

    /**
     * Releases the underlying filter and other components.
     */
    override fun close() {
        destroy()
    }

    private var _filter: GPUImageFilter? = null
    val filter get() = _filter


    var currentBitmap: Bitmap? = null
        private set

    var bitmapPool: BitmapPool? = null

    suspend fun clearFilter() {
        val filter = filter ?: return
        val offScreenGLSurface = offScreenGLSurface ?: return
        offScreenGLSurface.runOnGLThread {
            filter.destroy()
        }
    }

    /**
     * Does not wait for completion, and does nothing without a surface; the field is cleared only
     * if no other filter was set in the meantime.
     */
    fun clearFilterAsync() {
        val filter = filter ?: return
        offScreenGLSurface?.glCoroutineScope?.launch {
            filter.destroy()
            if (_filter === filter) _filter = null
        }
    }

    /**
     * Releases the underlying filter and other components.
     */
    fun destroy() {
        bitmapPool?.clear()
        currentBitmap = null
        _filter = null
        // The renderer field is kept, so giving it a plain GPUImageFilter leaves it usable after a
        // new image is set.
        renderer?.setFilter(GPUImageFilter())
        offScreenGLSurface?.destroy()
        offScreenGLSurface = null
        bitmapPool = null
    }

    /**
     * Disabling sets vertical mirroring on the surface and passes false as the rotation's third
     * argument; enabledFastRenderer reverses both.
     */
    fun disabledFastRenderer() {
        isEnabledFastRenderer = false
        val renderer = renderer ?: return
        renderer.setRotation(renderer.rotation, false, false)
        offScreenGLSurface?.isVerticalMirror = true
    }

    fun enabledFastRenderer() {
        isEnabledFastRenderer = true
        val renderer = renderer ?: return
        renderer.setRotation(renderer.rotation, false, true)
        offScreenGLSurface?.isVerticalMirror = false
    }

    suspend fun getResultBitmap(resultBitmap: Bitmap? = null): Bitmap? {
        val offScreenGLSurface = getOffScreenGLSurface(renderer) ?: return null
        val currentBitmap = currentBitmap ?: return null

        // A newer bitmap with different dimensions reuses the existing surface, so the surface is
        // resized before rendering.
        if (offScreenGLSurface.width != currentBitmap.width || offScreenGLSurface.height != currentBitmap.height) {
            offScreenGLSurface.changeSurfaceSize(currentBitmap.width, currentBitmap.height)
        }
        var outputBitmap = resultBitmap
        // With a pool, its bitmap replaces the caller's resultBitmap, and the previous output is
        // returned to the pool. For example, the third call returns the second call's output. If
        // getBitmap throws, resultBitmap is used as passed.
        bitmapPool?.let { bitmapPool ->
            try {
                outputBitmap = bitmapPool.getBitmap(
                    offScreenGLSurface.width,
                    offScreenGLSurface.height,
                    Bitmap.Config.ARGB_8888
                )
                val oldBitmap = bitmapPool.lastResultBitmap
                bitmapPool.lastResultBitmap = outputBitmap
                oldBitmap?.let { bitmapPool.putBitmap(it) }
            } catch (e: Exception) {
                // Pool failures are ignored.
            }
        }

        // A reset requested through nextResetFilter runs once, just before the next render.
        if (needResetFilter) {
            resetFilter()
            needResetFilter = false
        }
        return offScreenGLSurface.getBitmap(outputBitmap)
    }

    suspend fun getSafetyResultBitmap(
        bitmap: Bitmap?,
        finalFilter: GPUImageFilter,
        resultBitmap: Bitmap? = null
    ): Bitmap? {
        if (bitmap == null) return null
        // Serializes image and filter swaps and renders on the shared renderer and surface across
        // concurrent callers.
        mutex.withLock {
            val offScreenGLSurface = getOffScreenGLSurface(renderer)
                ?: run {
                    setImage(bitmap)
                    setFilter(finalFilter)
                    getOffScreenGLSurface(renderer)
                }
                ?: return null

            return offScreenGLSurface.runOnGLThread {
                // Image and filter are replaced only when they differ from the current ones.
                if (this.currentBitmap != bitmap) {
                    setImage(bitmap)
                }
                if (filter != finalFilter) {
                    setFilter(finalFilter)
                }
                return@runOnGLThread getResultBitmap(resultBitmap)
            }
        }
    }

    /**
     * Compiles the filter's program if needed and gives it the surface size on the GL thread;
     * resetFilter also destroys the filter first so it is rebuilt.
     */
    suspend fun initFilter() {
        val filter = filter ?: return
        val offScreenGLSurface = offScreenGLSurface ?: return
        offScreenGLSurface.runOnGLThread {
            filter.ifNeedInit()
            GLES20.glUseProgram(filter.program)
            filter.onOutputSizeChanged(offScreenGLSurface.width, offScreenGLSurface.height)
        }
    }

    fun nextResetFilter() {
        needResetFilter = true
    }

    suspend fun resetFilter() {
        val filter = filter ?: return
        val offScreenGLSurface = offScreenGLSurface ?: return
        offScreenGLSurface.runOnGLThread {
            filter.destroy()
            filter.ifNeedInit()
            GLES20.glUseProgram(filter.program)
            filter.onOutputSizeChanged(offScreenGLSurface.width, offScreenGLSurface.height)
        }
    }

    /**
     * Silently does nothing when no surface has been created yet.
     */
    suspend fun runOnGLThread(runnable: suspend () -> Unit) {
        val offScreenGLSurface = offScreenGLSurface ?: return
        offScreenGLSurface.runOnGLThread(runnable)
    }


    /**
     * Sets the filter with which the image displayed.
     *
     * @param filter the new filter
     */
    fun setFilter(filter: GPUImageFilter) {
        this._filter = filter
        // Without a renderer, the filter is only stored until a usable bitmap is also present.
        if (renderer == null) {
            initRenderer()
        } else {
            renderer!!.setFilter(filter)
        }
    }


    /**
     * Sets the image on which the filter should be processed.
     *
     * @param bitmap the new image
     */
    fun setImage(bitmap: Bitmap?, recycle: Boolean = false, enabledRenderer: Boolean = true) {
        // Passing the same bitmap again changes nothing. A null or recycled bitmap clears the
        // current image. With enabledRenderer false, an existing renderer keeps its old image even
        // though currentBitmap changes.
        if (this.currentBitmap != bitmap) {
            this.currentBitmap = bitmap
            renderer?.deleteImage()
            if (bitmap == null) {
                return
            }
            if (bitmap.isRecycled) {
                this.currentBitmap = null
                return
            }
            if (renderer == null) {
                initRenderer(recycle)
            } else if (enabledRenderer) {
                renderer!!.setImageBitmap(bitmap, recycle)
            }
        }

    }
}
