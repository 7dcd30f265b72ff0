/*
 * Hosts the GL video surface with a crop overlay stacked above it, and wires both to a shared
 * VideoPortraitManager2. The constructor configures the surface and registers an inner notifier
 * with the manager. The notifier flags completion and forwards it to whatever camera-change
 * listener is set. Filter changes go to the renderer, touch input goes to the overlay, and media
 * control calls are passed through to the manager.
 */
package com.ralsato.videoportrait

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.crop.CropWindowManager
import app.crop.OverlayView2
import app.gpu.filter.BaseTextureFilter
import app.gpu.renderer.GpuRenderer
import app.media.VideoPortraitManager2
import app.media.callback.AbstractMediaTask
import app.media.callback.CompletionCallback

import java.io.IOException

import app.gpu.base.BaseFilter

class GPUVideoView : FrameLayout {
    private var cameraListener: CompletionCallback? = null
    val glSurfaceView: GLSurfaceView
    val renderer: GpuRenderer
    private val overlayView: OverlayView2
    val videoUtil: VideoPortraitManager2
    /**
     * Stays non-null even if attachView throws, because it is assigned before that call.
     */
    private var touchPoint: CameraChangeNotifier? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        glSurfaceView = GLSurfaceView(context)
        renderer = GpuRenderer(BaseTextureFilter())
        // Requests OpenGL ES 2 with 8-bit RGBA, a 16-bit depth buffer and no stencil, matching the
        // RGBA_8888 surface format.
        glSurfaceView.setEGLContextClientVersion(2)
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        glSurfaceView.holder?.setFormat(PixelFormat.RGBA_8888)
        glSurfaceView.setRenderer(renderer)
        // Frames are drawn only when requestRender is called.
        glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        glSurfaceView.requestRender()
        overlayView = OverlayView2(context)
        // Children added later draw on top in a FrameLayout, so the overlay covers the GL surface.
        addView(glSurfaceView)
        addView(overlayView)
        videoUtil = VideoPortraitManager2.getInstance(context)
        try {
            touchPoint = CameraChangeNotifier()
            videoUtil.attachView(this, touchPoint!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setFilter(filter: BaseFilter?) {
        renderer.replaceFilter(filter)
    }

    /**
     * Shares the view's lock with the notifier's onComplete, so a completion is not missed. A
     * listener set after completion is called at once, and one set before is called from
     * onComplete.
     */
    @Synchronized
    fun setOnCameraChangeListener(onCameraChangeListener: CompletionCallback) {
        this.cameraListener = onCameraChangeListener
        if (touchPoint != null && touchPoint!!.isNotified()) {
            onCameraChangeListener.onComplete()
        }
    }

    fun setOnResultListener(resultListener: AbstractMediaTask?) {
        videoUtil.setFilterSource(resultListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
        overlayView.setOnTouchListener(onTouchListener)
    }

    fun setWindowFactory(windowFactory: CropWindowManager) {
        // Render requests from the window manager redraw the surface only while the source is an
        // image. Other sources do not trigger a redraw from here.
        windowFactory.setRenderListener(object : RenderRequestListener {
            override fun onRenderRequested() {
                //图片源时主动请求渲染
                if (videoUtil.isImageSource) {
                    requestRender()
                }
            }
        })
        overlayView.windowFactory = windowFactory
    }

    fun startPlayback() {
        videoUtil.pause()
    }

    fun pausePlayback() {
        videoUtil.release()
    }

    fun isPlaying(): Boolean {
        return videoUtil.hasSource()
    }

    fun releasePlayer() {
        videoUtil.resume()
    }

    fun resetPlayer() {
        videoUtil.releasePlayer()
    }

    fun invalidateOverlay() {
        overlayView.invalidate()
    }

    fun requestRender() {
        glSurfaceView.requestRender()
    }

    fun setGreenOverlay() {
        videoUtil.setImageColor(Color.GREEN)
    }

    //渲染通知
    interface RenderRequestListener {
        fun onRenderRequested()
    }

    /**
     * The manager calls onComplete, possibly from another thread. Hence the flag is set and read
     * only under the outer view's lock.
     */
    internal inner class CameraChangeNotifier : CompletionCallback {
        private var notified = false

        override fun onComplete() {
            synchronized(this@GPUVideoView) {
                notified = true
                if (cameraListener != null) {
                    cameraListener?.onComplete()
                }
            }
        }

        fun isNotified(): Boolean {
            return notified
        }

        /**
         * Clearing the flag makes a later setOnCameraChangeListener wait for the next onComplete
         * instead of firing at once.
         */
        fun setNotified(notified: Boolean) {
            this.notified = notified
        }
    }
}
