/*
 * Drives one shared pipeline that shows a video, a still image or a flat color in a GPU view and
 * sends the same frames to a VideoEncoder. Each source setter stops any recording, installs its
 * filter in the RecordableFilterGroup and, once the source reports a texture or a draw, creates or
 * resizes the encoder with even dimensions. The pipeline exists only after attachView's surface is
 * created. Before that, setters only prepare the VideoInput or ColorOverlayFilter, and
 * setupPipeline later installs whichever is present, preferring video. Instances come from
 * getInstance, which builds a new manager after release clears the shared slot.
 */
package app.media

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.opengl.EGL14
import android.util.Log
import android.view.SurfaceHolder
import androidx.annotation.ColorInt
import app.crop.CropWindowManager
import app.gpu.base.BaseFilter
import app.gpu.filter.BaseSource
import app.gpu.filter.ColorOverlayFilter
import app.gpu.filter.RecordableFilterGroup
import app.gpu.filter.TwoInputFilter
import app.gpu.filter.VideoInput
import app.media.callback.AbstractMediaTask
import app.media.callback.CompletionCallback
import app.media.codec.VideoEncoder
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ColorUtils
import com.ralsato.videoportrait.GPUVideoView
import image.source.ImageSource2
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so the companion's getInstance is the only way to create a manager.
 */
class VideoPortraitManager2 private constructor(val context: Context) {
    /**
     * Set by the first release call, whose compareAndSet turns any later call into a no-op.
     * attachView's surface callback also checks it, so a surface created after release builds
     * nothing.
     */
    private val released = AtomicBoolean()
    private val CROP_WIDTH = if (ColorUtils.lowMemory) 750 else 500
    private val CROP_HEIGHT = if (ColorUtils.lowMemory) 750 else 500

    /**
     * release clears and nulls this, after which attachView returns early. get() can still yield
     * null if the referent was collected, and that value is passed on to VideoEncoder.
     */
    private var contextRef: SoftReference<Context>? = SoftReference(context)

    /**
     * autoStart stays true until resume's callback sees its first surfaceCreated. surfaceAvailable
     * is set false on surfaceCreated and true on surfaceDestroyed. So resume's later branch runs
     * only between a create and a destroy.
     */
    private var autoStart = true
    private var surfaceAvailable = true

    private var videoView: GPUVideoView? = null
    private var pipeline: RecordableFilterGroup? = null

    /**
     * Last color given to setImageColor; setMedia falls back to it when no path is given.
     */
    @ColorInt
    private var placeholderColor = Color.GREEN
    private var player: VideoInput? = null
    private var videoPath: String? = null
    private var filterSource: AbstractMediaTask? = null

    private var imageRenderer: ColorOverlayFilter? = null

    private var cameraInput: TwoInputFilter? = null

    /**
     * Created by whichever sizing callback runs first. Later callbacks mostly resize it, but
     * bindEncoder and updateRecorder always build a new one.
     */
    private var eglWindow: VideoEncoder? = null
    private var surfaceFilter: BaseSource? = null


    private val windowFactory = CropWindowManager()

    /**
     * This block runs after the property initializers above. Moving it above them would let their
     * "= null" initializers wipe the renderer it creates. With no pipeline yet, it only stores the
     * color and creates the ColorOverlayFilter.
     */
    init {
        setImageColor(placeholderColor)
    }

    /**
     * Loads the path, turns preview mode on, then asks the view to redraw its overlay and render a
     * frame. Without an attached view, only the path is loaded.
     */
    fun startVideo(str: String?) {
        setVideoPath(str)
        val filterGroup = this.pipeline
        filterGroup?.setPreview(true)

        val gPUVideoView = this.videoView
        gPUVideoView?.invalidateOverlay()
        val gPUVideoView2 = this.videoView
        gPUVideoView2?.requestRender()
    }

    /**
     * Recording stops before the filter changes. Without a pipeline the image is only stored, and
     * setupPipeline installs it later. Otherwise the renderer becomes the active filter, and
     * updateImageSurface sizes the encoder after the asynchronous image load.
     */
    fun setImageSource(imageSource: ImageSource2) {
        stopRecord()

        if (imageRenderer == null) {
            imageRenderer = ColorOverlayFilter()
        }
        imageRenderer?.setImageSource(imageSource)

        if (pipeline != null) {
            pipeline?.setFilter(imageRenderer)
            val imageFilter = this.imageRenderer
            imageFilter?.loadImageAsync { this.updateImageSurface(it) }
        }
    }


    /**
     * Same flow as setImageSource, but for a flat color. Sizing waits for runOnDrawEnd instead of
     * an image load, and it uses the overload that also pushes the size back into the renderer.
     */
    fun setImageColor(@ColorInt i: Int) {
        this.placeholderColor = i
        stopRecord()
        if (imageRenderer == null) {
            imageRenderer = ColorOverlayFilter()
        }
        imageRenderer?.setPlainColor(i)

        if (pipeline != null) {
            pipeline?.setFilter(imageRenderer)
            val imageFilter = this.imageRenderer
            imageFilter?.runOnDrawEnd { this.updateImageSurface() }
        }
    }

    /**
     * Clears the pipeline's external texture, since a still image draws no video frames. It then
     * reads trackIndex and rotation as draw width and height, using 100 for each when
     * imageRenderer is null.
     */
    private fun updateImageSurface(texture: SurfaceTexture?) {
        pipeline?.setSurfaceTexture(null)

        val drawW = imageRenderer?.trackIndex ?: 100
        val drawH = imageRenderer?.rotation ?: 100

        if (eglWindow == null && contextRef != null) {
            val ctx = contextRef!!.get()
            val eglContext = EGL14.eglGetCurrentContext()
            // the encoder is given even dimensions
            val outW = if (drawW % 2 == 0) drawW else drawW + 1
            val outH = if (drawH % 2 == 0) drawH else drawH + 1
            eglWindow = VideoEncoder(ctx, eglContext, outW, outH)
            pipeline?.setRecorder(eglWindow)
        } else {
            eglWindow?.setWidth(if (drawW % 2 == 0) drawW else drawW + 1)
            eglWindow?.setHeight(if (drawH % 2 == 0) drawH else drawH + 1)
        }
    }

    /**
     * Same sizing as the overload above, plus it gives the unrounded size to the renderer. So the
     * renderer keeps 721 while the encoder gets 722.
     */
    private fun updateImageSurface() {
        pipeline?.setSurfaceTexture(null)

        val drawW = imageRenderer?.trackIndex ?: 100
        val drawH = imageRenderer?.rotation ?: 100
        Log.e("test", "$drawW,$drawH")

        if (eglWindow == null && contextRef != null) {
            val ctx = contextRef!!.get()
            val eglContext = EGL14.eglGetCurrentContext()
            val outW = if (drawW % 2 == 0) drawW else drawW + 1
            val outH = if (drawH % 2 == 0) drawH else drawH + 1
            eglWindow = VideoEncoder(ctx, eglContext, outW, outH)
            pipeline?.setRecorder(eglWindow)
        } else {
            eglWindow?.setWidth(if (drawW % 2 == 0) drawW else drawW + 1)
            eglWindow?.setHeight(if (drawH % 2 == 0) drawH else drawH + 1)
        }

        imageRenderer?.setImageSize(drawW, drawH)
    }

    /**
     * Only stored here; it becomes the encoder's result listener when isCapturing is read.
     */
    fun setFilterSource(filterSource2: AbstractMediaTask?) {
        this.filterSource = filterSource2
    }

    fun setVideoPath(str: String?) {
        setVideoSource(str, null, null)
    }

    /**
     * Opens the uri with the view's context, or with the manager's own context before any view is
     * attached.
     */
    fun setVideoUri(uri: Uri) {
        val gPUVideoView = this.videoView
        setVideoSource(null, gPUVideoView?.context ?: context, uri)
    }

    /**
     * A non-null path always wins, and context and uri are used only when it is null. videoPath is
     * stored and recording stopped before opening, so a failed open still leaves both changed. A
     * VideoInput created on this call also stays, without a media player.
     */
    fun setVideoSource(str: String?, context: Context?, uri: Uri?) {
        videoPath = str
        stopRecord()

        // The filter must be reinstalled when the VideoInput is new or the pipeline currently
        // shows the image renderer. Switching from one video to another keeps the VideoInput
        // already installed.
        var pipelineChanged = false
        if (player == null) {
            player = VideoInput()
            pipelineChanged = true
            // init creates imageRenderer, so a new VideoInput always copies its width and height
            // here.
            if (imageRenderer != null) {
                this.player?.setImageSize(this.imageRenderer!!.width, this.imageRenderer!!.height)
            }

        }
        pipelineChanged = pipelineChanged or this.isImageSource

        // Each call makes a new MediaPlayer. It is released on both failure paths, or otherwise
        // handed to the VideoInput with the source values.
        val mediaPlayer = MediaPlayer()
        try {
            if (str != null) {
                mediaPlayer.setDataSource(str)
            } else if (context != null && uri != null) {
                mediaPlayer.setDataSource(context, uri)
            } else {
                LogUtils.e("VideoUtil", "setVideo: context or uri is null")
                mediaPlayer.release()
                return
            }
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
            return
        }

        player?.setMediaPlayer(mediaPlayer, str, context, uri)

        // Without a pipeline the player is only prepared, and setupPipeline installs it once
        // attachView's surface exists.
        if (pipeline != null) {
            if (pipelineChanged && pipeline != null) {
                pipeline!!.setFilter(player)
            }
            player?.runWhenReady { incomingTexture -> bindGpuPipelineToTexture(incomingTexture) }
        }
    }

    /**
     * Runs once the VideoInput has its texture. It starts playback, routes the texture into the
     * pipeline, creates or resizes the encoder from trackIndex and rotation with even rounding,
     * and redraws the view on every new frame.
     */
    private fun bindGpuPipelineToTexture(surfaceTexture: SurfaceTexture) {
        player?.play()

        pipeline?.setSurfaceTexture(surfaceTexture)

        val videoWidth = player?.trackIndex ?: 100
        val videoHeight = player?.rotation ?: 100

        if (eglWindow == null && contextRef != null) {
            val ctx = contextRef!!.get()
            val eglContext = EGL14.eglGetCurrentContext()
            val outWidth = if (videoWidth % 2 == 0) videoWidth else videoWidth + 1
            val outHeight = if (videoHeight % 2 == 0) videoHeight else videoHeight + 1
            eglWindow = VideoEncoder(ctx, eglContext, outWidth, outHeight)
            pipeline?.setRecorder(eglWindow)
        } else {
            eglWindow?.setWidth(if (videoWidth % 2 == 0) videoWidth else videoWidth + 1)
            eglWindow?.setHeight(if (videoHeight % 2 == 0) videoHeight else videoHeight + 1)
        }

        surfaceTexture.setOnFrameAvailableListener { videoView?.requestRender() }
    }

    /**
     * Returns at once after release has nulled contextRef. The holder callback removes itself on
     * the first surfaceCreated, so wiring happens once per attach. It then asks the renderer for a
     * surface texture and builds everything in setupPipeline.
     */
    @Throws(IOException::class)
    fun attachView(
        view: GPUVideoView,
        cameraChangeListener: CompletionCallback
    ) {
        if (contextRef == null) {
            return
        }

        videoView = view
        surfaceFilter = BaseSource()

        view.glSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (released.get()) return

                view.glSurfaceView.holder.removeCallback(this)
                view.renderer.requestSurfaceTexture { incomingTexture ->
                    setupPipeline(
                        view,
                        incomingTexture,cameraChangeListener
                    )
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit

            // The filter group is built only on the first call, from the surface source and a
            // TwoInputFilter, and the view gets its window provider. Every call then points the
            // surface source at the new texture and sets the group on the view. finishListener
            // runs even after a caught IOException.
            private fun setupPipeline(
                view: GPUVideoView,
                surfaceTexture: SurfaceTexture,
                finishListener: CompletionCallback
            ) {
                try {
                    if (pipeline == null) {
                        cameraInput = TwoInputFilter()

                        val baseFilters: MutableList<BaseFilter> = ArrayList(2)
                        surfaceFilter?.let { baseFilters.add(it) }
                        cameraInput?.let { baseFilters.add(it) }
                        pipeline = RecordableFilterGroup(baseFilters, windowFactory)

                        view.setWindowFactory(pipeline!!.getWindowProvider())

                        // Video wins when a VideoInput exists; otherwise imageRenderer, created in
                        // init, is installed.
                        if (player != null && contextRef != null) {
                            pipeline?.setFilter(player)
                            player?.runWhenReady { incomingTexture -> bindEncoder(incomingTexture) }
                        } else if (imageRenderer != null) {
                            pipeline?.setFilter(imageRenderer)
                            // A loaded bitmap waits for the asynchronous load; a plain color waits
                            // for the end of the next draw.
                            if (imageRenderer?.bitmap != null && contextRef != null) {
                                imageRenderer?.loadImageAsync { incomingTexture -> updateRecorder(incomingTexture) }
                            } else {
                                imageRenderer?.runOnDrawEnd { this.updateEncoderSize() }
                            }
                        }
                    }

                    surfaceFilter?.setSurfaceTexture(surfaceTexture)
                    view.setFilter(pipeline)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Each frame from the view's own texture triggers a redraw of the view.
                surfaceTexture.setOnFrameAvailableListener {
                    this.onPreviewFrame(
                        view,
                        it
                    )
                }
                finishListener.onComplete()
            }

            // Same steps as bindGpuPipelineToTexture, except that a new VideoEncoder is always
            // built and installed rather than resized.
            private fun bindEncoder(previewTexture: SurfaceTexture) {
                player?.play()

                pipeline?.setSurfaceTexture(previewTexture)

                val videoWidth = player?.trackIndex ?: 100
                val videoHeight = player?.rotation ?: 100

                val ctx = contextRef!!.get()
                val eglContext = EGL14.eglGetCurrentContext()

                val outWidth = if (videoWidth % 2 == 0) videoWidth else videoWidth + 1
                val outHeight = if (videoHeight % 2 == 0) videoHeight else videoHeight + 1

                eglWindow = VideoEncoder(ctx, eglContext, outWidth, outHeight)
                pipeline?.setRecorder(eglWindow)

                previewTexture.setOnFrameAvailableListener { this.renderOnFrame(it) }
            }

            private fun renderOnFrame(surfaceTexture: SurfaceTexture) {
                videoView?.requestRender()
            }

            // Clears the video texture and always builds a fresh encoder from the renderer's size,
            // rounded up to even. Unlike updateEncoderSize, it does not call setImageSize.
            private fun updateRecorder(previewTexture: SurfaceTexture?) {
                pipeline?.setSurfaceTexture(null)

                val drawW = imageRenderer?.trackIndex ?: 100
                val drawH = imageRenderer?.rotation ?: 100

                val ctx = contextRef!!.get()
                val eglContext = EGL14.eglGetCurrentContext()

                val outW = if (drawW % 2 == 0) drawW else drawW + 1
                val outH = if (drawH % 2 == 0) drawH else drawH + 1

                eglWindow = VideoEncoder(ctx, eglContext, outW, outH)
                pipeline?.setRecorder(eglWindow)
            }

            // Mirrors the outer no-argument updateImageSurface, including passing the unrounded
            // size to the renderer.
            private fun updateEncoderSize() {
                pipeline?.setSurfaceTexture(null)

                val drawW = imageRenderer?.trackIndex ?: 100
                val drawH = imageRenderer?.rotation ?: 100

                if (eglWindow == null && contextRef != null) {
                    val ctx = contextRef!!.get()
                    val eglContext = EGL14.eglGetCurrentContext()
                    val outW = if (drawW % 2 == 0) drawW else drawW + 1
                    val outH = if (drawH % 2 == 0) drawH else drawH + 1
                    eglWindow = VideoEncoder(ctx, eglContext, outW, outH)
                    pipeline?.setRecorder(eglWindow)
                } else {
                    eglWindow?.setWidth(if (drawW % 2 == 0) drawW else drawW + 1)
                    eglWindow?.setHeight(if (drawH % 2 == 0) drawH else drawH + 1)
                }

                imageRenderer?.setImageSize(drawW, drawH)
            }

            private fun onPreviewFrame(view: GPUVideoView, surfaceTexture: SurfaceTexture) {
                view.requestRender()
            }
        })
    }


    /**
     * init creates imageRenderer and nothing here sets it back to null, so this is true for every
     * constructed manager.
     */
    fun hasSource(): Boolean {
        return player != null || imageRenderer != null
    }

    /**
     * False before attachView builds the pipeline, even when an image or color is set. After that
     * it follows whichever filter was installed last.
     */
    val isImageSource: Boolean
        get() = pipeline != null && pipeline!!.getFilter() is ColorOverlayFilter

    /**
     * Reading this has side effects when both pipeline and encoder exist. It gives filterSource to
     * the encoder as result listener and returns what startRecording reports.
     */
    val isCapturing: Boolean
        get() {
            if (pipeline != null && eglWindow != null) {
                eglWindow!!.setResultListener(filterSource)
                return pipeline!!.startRecording()
            }
            return false
        }

    /**
     * On the first call, a callback waits for a surface, starts the player only for a video
     * source, then sets autoStart and surfaceAvailable to false. The callback stays registered, so
     * later surface creations run it again and, with autoStart now false, also call
     * pausePlayback(false). Later resume calls start the player directly only while
     * surfaceAvailable is false.
     */
    fun resume() {
        if (autoStart) {
            try {
                // on first start, playback waits until the preview surface exists
                videoView?.glSurfaceView?.holder?.addCallback(object : SurfaceHolder.Callback {
                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

                    override fun surfaceCreated(holder: SurfaceHolder) {
                        if (!isImageSource && player != null) {
                            player?.play()
                        }
                        if (!autoStart) {
                            pausePlayback(false)
                        }
                        autoStart = false
                        surfaceAvailable = false
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                        surfaceAvailable = true
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (!surfaceAvailable) {
            if (!isImageSource) {
                player?.play()
            }
            if (!autoStart) {
                pausePlayback(false)
            }
        }
    }

    fun reset() {
    }

    /**
     * pickType 2 selects video; any other value uses an image from the path, or the stored color
     * when the path is null. Preview mode is then turned off, the opposite of startVideo.
     */
    fun setMedia(str: String?, uri: Uri, pickType: Int) {
        if (pickType == 2) {
            val gPUVideoView = this.videoView
            setVideoSource(str, gPUVideoView?.context, uri)
        } else if (str == null) {
            setImageColor(placeholderColor)
        } else {
            val createSource = ImageSource2.ImageSourceFactory.create(str)
            setImageSource(createSource)
        }

        if (pipeline != null) {
            pipeline!!.setPreview(false)
        }
        pausePlayback(false)

        val gPUVideoView2 = this.videoView
        gPUVideoView2?.invalidateOverlay()
    }

    /**
     * Only the first call proceeds. If the shared slot is already empty, this object is just
     * marked released. Otherwise the VideoInput, recording and encoder are released in turn, the
     * slot is cleared so getInstance builds a new manager, and the context reference is dropped.
     */
    fun release() {
        if (!released.compareAndSet(false, true)) {
            return
        }

        if (instance == null) {
            return
        }

        if (player != null && player != null) {
            player!!.releasePlayer()
        }
        instance = null

        stopRecord()

        if (eglWindow != null) {
            eglWindow!!.releaseProcessor()
        }

        try {
            releasePlayer()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (contextRef != null) {
            contextRef!!.clear()
        }
        contextRef = null
    }

    /**
     * Does nothing until attachView has built the pipeline. Every source setter calls it first, so
     * a recording never continues across a source change.
     */
    fun stopRecord() {
        LogUtils.e("test_", "stopRecord")
        if (pipeline != null && pipeline != null) {
            pipeline!!.stopRecording()
        }
    }


    @JvmOverloads
    fun pausePlayback(pause: Boolean = true) {
    }

    /**
     * Only a video source has playback to pause; recording stops in either case.
     */
    fun pause() {
        if (!isImageSource && player != null && player != null) {
            player!!.pause()
        }
        stopRecord()
    }

    @Throws(IOException::class)
    fun releasePlayer() {
    }


    companion object {
        private var instance: VideoPortraitManager2? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): VideoPortraitManager2 {
            if (instance == null) {
                instance = VideoPortraitManager2(context)
            }
            return instance!!
        }
    }
}
