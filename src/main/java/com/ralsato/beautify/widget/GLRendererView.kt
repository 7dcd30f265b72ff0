/*
 * Shows a bitmap through a GPUImage filter on a SurfaceView or TextureView driven by an androidx
 * GLRenderer, and can render the same texture and filter offscreen into a bitmap. setDisplaySize
 * must be called first: it starts the renderer once, attaches the child view with this class as
 * its RenderCallback, and creates the coroutine dispatcher. setImage then uploads the texture on
 * the GL thread, and both onSurfaceCreated and setImage rebuild the shared vertex and texture
 * buffers that onDrawFrame draws with. captureBitmapResult renders into an ImageReader surface
 * sized by setDisplaySize and copies it out with PixelCopy, retrying once.
 */
package com.ralsato.beautify.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import android.opengl.EGLConfig
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.WorkerThread
import androidx.graphics.opengl.GLRenderer
import androidx.graphics.opengl.GLRenderer.RenderCallback
import androidx.graphics.opengl.GLRenderer.RenderTarget
import androidx.graphics.opengl.egl.EGLManager
import androidx.graphics.opengl.egl.EGLSpec
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.beautify.utils.GlUtil
import jp.co.cyberagent.android.gpuimage.GLCoroutineDispatcher
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils.NO_TEXTURE
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.round
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class GLRendererView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    RenderCallback {

    /**
     * Child SurfaceView or TextureView added by setDisplaySize; stays null until then.
     */
    private var displayView: View? = null
    /**
     * Target for on-screen frames; requestRender does nothing while it is null.
     */
    var renderTarget: RenderTarget? = null
    val glRenderer: GLRenderer by lazy { GLRenderer() }
    /**
     * Assigned only in the first call to setDisplaySize; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var glCoroutineDispatcher: GLCoroutineDispatcher

    private var image: Bitmap? = null
    /**
     * Surface size recorded in onSurfaceCreated, used for the viewport and as the output size of
     * filters set later.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Pixels to push the image down from the top edge; it is read only when the coordinates are
     * rebuilt, so a change shows after the next setImage or surface creation.
     */
    var topOffset = 0f;
    private var filter: GPUImageFilter = GPUImageFilter()
    private var textureId = NO_TEXTURE
    /**
     * Set once the GL surface exists and never cleared; before that, setFilter only swaps the
     * reference.
     */
    private var initialized = false
    /**
     * Fallback until setDisplaySize supplies the real size; it drives both the fit scale and the
     * snapshot size.
     */
    private var imageSize = Size(1000, 1000)
    /**
     * PixelCopy results and the retry delay are delivered on the main thread through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val vertexCoords = floatArrayOf(
        -1f,-1f,
        1f,-1f,
        -1f,1f,
        1f,1f
    )

    private val textureCoords = floatArrayOf(
        1.0f, 1.0f,
        0.0f, 1.0f,
        1.0f, 0.0f,
        0.0f, 0.0f
    )
    /**
     * The buffers start from the arrays above and are overwritten in place with eight floats by
     * each coordinate update; onDrawFrame reads them on the GL thread.
     */
    private val vertexBuffer = GlUtil.createFloatBuffer(vertexCoords)
    private val textureBuffer = GlUtil.createFloatBuffer(textureCoords)

    override fun onDrawFrame(eglManager: EGLManager) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        GLES20.glClearColor(246f / 255f, 246f / 255f, 247f / 255f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // textureId stays NO_TEXTURE until the GL task in setImage has run, so early frames show
        // only the clear color.
        if (textureId == NO_TEXTURE) {
            return
        }
        filter.onDraw(textureId, vertexBuffer, textureBuffer)
    }

    override fun onSurfaceCreated(
        spec: EGLSpec,
        config: EGLConfig,
        surface: Surface,
        width: Int,
        height: Int
    ): EGLSurface? {
        // Runs on the GL thread: it records the surface size, prepares the current filter for it
        // and lays out the quad before the first frame.
        initialized = true
        viewWidth = width
        viewHeight = height
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(246f / 255f, 246f / 255f, 247f / 255f, 1f)
        filter.ifNeedInit()
        filter.onOutputSizeChanged(width, height)
        updateOffsetCoords()
        return super.onSurfaceCreated(spec, config, surface, width, height)
    }


    /**
     * Keeps the bitmap for snapshots, then uploads it on the GL thread; the returned id replaces
     * textureId, and the render is requested after the upload so the frame sees the new texture.
     */
    fun setImage(image: Bitmap) {
        this.image = image
        glRenderer.execute {
            textureId = OpenGlUtils.loadTexture(
                image,
                textureId,
                false
            );
            updateOffsetCoords()
            requestRender()
        }
    }

    /**
     * Scales the quad so the image covers the output at the larger of the two axis scales.
     * Example: output 1080x1920 and image 1000x1000 give scale 1.92 and both sizes 1920, so
     * widthRatio is about 1.778 and heightRatio is 1; x coordinates are divided by 1 and y
     * coordinates by 1.778, which turns a y of 1 into 0.5625.
     */
    private fun updateFitCoords() {
        val outputWidth = filter.outputWidth.toFloat()
        val outputHeight = filter.outputHeight.toFloat()
        val scale = max(outputWidth / imageSize.width, outputHeight / imageSize.height)
        val viewWidth = (imageSize.width * scale).roundToInt()
        val viewHeight = (imageSize.height * scale).roundToInt()
        val widthRatio = viewWidth / outputWidth
        val heightRatio = viewHeight / outputHeight
        val textureVertices = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false)
        val cube = GPUImageRenderer.CUBE
        val applyVertexBuffer =
            floatArrayOf(
                cube[0] / heightRatio,
                cube[1] / widthRatio,
                cube[2] / heightRatio,
                cube[3] / widthRatio,
                cube[4] / heightRatio,
                cube[5] / widthRatio,
                cube[6] / heightRatio,
                cube[7] / widthRatio,
            )

        // Clearing and then flipping leaves position 0 and limit 8, which is what the filter's
        // draw call reads from.
        vertexBuffer.clear()
        vertexBuffer.put(applyVertexBuffer).flip()
        textureBuffer.clear()
        textureBuffer.put(textureVertices).flip();
    }

    private fun updateOffsetCoords() {
        // Without a positive offset the quad stays centered.
        if (topOffset <= 0f) {
            updateFitCoords()
            return
        }

        val outputWidth = filter.outputWidth.toFloat()
        val outputHeight = filter.outputHeight.toFloat()
        val scale = max(outputWidth / imageSize.width, outputHeight / imageSize.height)
        val viewWidth = round(imageSize.width * scale)
        val viewHeight = round(imageSize.height * scale)
        val widthRatio = viewWidth / outputWidth
        val heightRatio = viewHeight / outputHeight

        // Shifts the quad up so its top edge lands at 1. With a widthRatio of 1.778 this is
        // 0.4375, and 0.5625 plus 0.4375 is 1.
        val offsetX = 1.0f - 1.0f / widthRatio

        // Top offset converted from pixels to normalized device coordinates
        val topOffsetValue = -topOffset * 2f / outputHeight

        // Example: topOffset 96 with outputHeight 1920 gives -0.1, so offsetX2 is 0.3375 and the y
        // range becomes -0.225 to 0.9, which is 96 pixels below the top.
        val offsetX2 = offsetX + topOffsetValue

        val textureVertices = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false)
        val cube = GPUImageRenderer.CUBE
        val applyVertexBuffer =
            floatArrayOf(
                cube[0] / heightRatio,
                cube[1] / widthRatio + offsetX2,
                cube[2] / heightRatio,
                cube[3] / widthRatio + offsetX2,
                cube[4] / heightRatio,
                cube[5] / widthRatio + offsetX2,
                cube[6] / heightRatio,
                cube[7] / widthRatio + offsetX2,
            )

        vertexBuffer.clear()
        vertexBuffer.put(applyVertexBuffer).flip()
        textureBuffer.clear()
        textureBuffer.put(textureVertices).flip()
    }

    /**
     * Suspends until the renderer reports that the frame requested for target has been rendered.
     */
    private suspend fun renderAndAwait(renderer: GLRenderer, target: RenderTarget): Unit =
        suspendCoroutine { continuation ->
            renderer.requestRender(target) {
                continuation.resume(Unit)
            }
        }

    /**
     * Passing the current instance returns at once. Before the surface exists the new filter is
     * only stored, and onSurfaceCreated prepares it. After that, the old filter is destroyed
     * unless the new one is a group that contains it, so a filter reused inside a group keeps its
     * GL resources.
     */
    @WorkerThread
    fun setFilter(gpuImageFilter: GPUImageFilter) {
        if (gpuImageFilter === filter) return
        val oldFilter = filter
        if (!initialized) {
            filter = gpuImageFilter
            return
        }
        if (gpuImageFilter is GPUImageFilterGroup) {
            if (!gpuImageFilter.filters.contains(oldFilter)) {
                oldFilter.destroy()
            }
        } else {
            oldFilter.destroy()
        }
        filter = gpuImageFilter
        // The new filter is sized to the current surface so its next draw matches the view.
        gpuImageFilter.ifNeedInit()
        gpuImageFilter.onOutputSizeChanged(viewWidth, viewHeight)
    }

    /**
     * Records the size on every call, but starts the renderer and adds the child view only the
     * first time. isSurface picks SurfaceView over TextureView; later calls only change the size
     * used for layout and snapshots.
     */
    fun setDisplaySize(isSurface: Boolean, bitmapSize: Size) {
        imageSize = bitmapSize
        if (glRenderer.isRunning()) {
            return
        }
        glRenderer.start()
        if (isSurface) {
            val surfaceView = SurfaceView(context)
            this.renderTarget = glRenderer.attach(surfaceView, this)
            this.displayView = surfaceView
            this.addView(
                surfaceView,
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        } else {
            val surfaceView = TextureView(context)
            this.renderTarget = glRenderer.attach(surfaceView, this)
            this.displayView = surfaceView
            this.addView(
                surfaceView,
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        glCoroutineDispatcher = GLCoroutineDispatcher(glRenderer)
    }

    /**
     * Renders the current filter and texture offscreen at imageSize through MyRenderCallback,
     * waits for that frame, then copies the reader's surface into a new bitmap. It throws if no
     * image has been set.
     */
    private suspend fun captureSnapshot(): Bitmap {
        val image = requireNotNull(this.image)
        val imageReader =
            ImageReader.newInstance(imageSize.width, imageSize.height, PixelFormat.RGBA_8888, 1)
        val snapshotRenderCallback = MyRenderCallback(filter, textureId)
        val hdRenderTarget = glRenderer.attach(
            imageReader.surface,
            imageSize.width,
            imageSize.height,
            snapshotRenderCallback
        )

        // Saved so the finally block can put back the on-screen output size after the offscreen
        // render.
        val prevOutputWidth = filter.outputWidth
        val prevOutputHeight = filter.outputHeight

        try {
            renderAndAwait(glRenderer, hdRenderTarget)
            return suspendCoroutine { continuation ->
                val returnValue =
                    Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                android.view.PixelCopy.request(
                    imageReader.surface,
                    returnValue,
                    android.view.PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                        when (copyResult) {
                            android.view.PixelCopy.SUCCESS -> {
                                continuation.resume(returnValue)
                            }

                            // No frame available yet: retry once after a short delay
                            android.view.PixelCopy.ERROR_TIMEOUT,
                            android.view.PixelCopy.ERROR_SOURCE_NO_DATA -> {
                                // The retry is posted to the main thread 50 ms later. A second
                                // failure of any kind resumes with an exception instead of
                                // retrying again.
                                mainHandler.postDelayed({
                                    android.view.PixelCopy.request(
                                        imageReader.surface,
                                        returnValue,
                                        android.view.PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                                            when (copyResult) {
                                                android.view.PixelCopy.SUCCESS -> {
                                                    continuation.resume(returnValue)
                                                }

                                                else -> {
                                                    ToastUtils.showShort("copy error state:$copyResult")
                                                    continuation.resumeWithException(
                                                        RuntimeException(
                                                            "copy error state:$copyResult"
                                                        )
                                                    )
                                                }
                                            }
                                        },
                                        mainHandler
                                    )
                                }, 50)
                            }

                            else -> {
                                // Any other result shows a toast and fails the coroutine, which
                                // captureBitmapResult turns into a failed Result.
                                ToastUtils.showShort("copy error state:$copyResult")
                                continuation.resumeWithException(
                                    RuntimeException("copy error state:$copyResult")
                                )
                            }
                        }
                    },
                    mainHandler
                )
            }

        } finally {
            // Runs on both success and failure, only after the copy callback has resumed the
            // coroutine, so the reader's surface is closed only once PixelCopy has finished with
            // it.
            hdRenderTarget.detach(true)
            imageReader.close()
            filter.onOutputSizeChanged(prevOutputWidth, prevOutputHeight)
        }

    }

    fun reset() {
    }

    /**
     * Asks for one frame of the on-screen target; before setDisplaySize there is no target and the
     * call is ignored.
     */
    fun requestRender() {
        renderTarget?.let {
            glRenderer.requestRender(it)
        }
    }

    /** The same redraw request under the name the main screen and the skin tool call. */
    fun refresh() = requestRender()


    /**
     * Wraps captureSnapshot so that a missing image or a failed copy comes back as Result.failure
     * rather than as a thrown exception; runCatching also catches CancellationException.
     */
    suspend fun captureBitmapResult(): Result<Bitmap> {
        return runCatching {
            captureSnapshot()
        }
    }
}
