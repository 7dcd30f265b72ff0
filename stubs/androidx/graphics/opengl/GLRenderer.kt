// Stand-in for androidx.graphics:graphics-core GLRenderer (not served here; needs native GL).
// It runs no GL thread: work runs at once on the caller's thread and nothing is drawn.
package androidx.graphics.opengl

import android.opengl.EGLConfig
import android.opengl.EGLSurface
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import androidx.graphics.opengl.egl.EGLManager
import androidx.graphics.opengl.egl.EGLSpec

class GLRenderer {

    interface RenderCallback {
        fun onSurfaceCreated(spec: EGLSpec, config: EGLConfig, surface: Surface, width: Int, height: Int): EGLSurface? = null
        fun onDrawFrame(eglManager: EGLManager)
    }

    class RenderTarget internal constructor(val callback: RenderCallback) {
        fun detach(cancelPending: Boolean, onDetachComplete: ((RenderTarget) -> Unit)? = null) {
            onDetachComplete?.invoke(this)
        }
    }

    private var running = false

    fun start(name: String = "GLThread"): GLRenderer = apply { running = true }

    fun stop(cancelPending: Boolean) {
        running = false
    }

    fun isRunning(): Boolean = running

    fun execute(runnable: Runnable) = runnable.run()

    /**
     * No RenderCallback method is called here; the library calls onSurfaceCreated once the view's
     * surface is ready.
     */
    fun attach(surfaceView: SurfaceView, callback: RenderCallback): RenderTarget = RenderTarget(callback)

    fun attach(textureView: TextureView, callback: RenderCallback): RenderTarget = RenderTarget(callback)

    fun attach(surface: Surface, width: Int, height: Int, callback: RenderCallback): RenderTarget = RenderTarget(callback)

    /**
     * onRenderComplete runs at once without any onDrawFrame call, whereas the library first draws
     * the target's frame on its GL thread.
     */
    fun requestRender(target: RenderTarget, onRenderComplete: ((RenderTarget) -> Unit)? = null) {
        onRenderComplete?.invoke(target)
    }
}
