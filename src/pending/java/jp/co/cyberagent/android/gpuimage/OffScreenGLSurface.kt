package jp.co.cyberagent.android.gpuimage

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher

// 创建离屏的 opengl 环境
class OffScreenGLSurface(
    width: Int,
    height: Int,
    public var isVerticalMirror: Boolean = true,
) {
    var width: Int = width
        private set
    var height: Int = height
        private set
    /**
     * The random UUID gives each instance a distinct thread name.
     */
    private val glThread = HandlerThread("OffScreenGLSurfaceThread-${UUID.randomUUID()}")
    val glDispatcher: CoroutineDispatcher
    private lateinit var egl10: EGL10
    private lateinit var eglConfigs: Array<EGLConfig?>
    private var eglConfig: EGLConfig? = null
    private lateinit var eglDisplay: EGLDisplay
    private lateinit var eglContext: EGLContext
    private lateinit var eglSurface: EGLSurface

    val glCoroutineScope: CoroutineScope
    private var gl10: GL10? = null
    private var renderer: GLSurfaceView.Renderer? = null

    companion object {
        private const val TAG = "OffScreenGLSurface"
        private const val LIST_CONFIGS = false
    }

    init {
        glThread.start()
        glDispatcher = Handler(glThread.looper).asCoroutineDispatcher()
        glCoroutineScope = CoroutineScope(glDispatcher)
        // EGL setup runs on glThread, because eglMakeCurrent binds the context to the calling
        // thread. Every later GL call must therefore go through glDispatcher. The Handler queue
        // runs in order, so anything launched or dispatched here afterwards sees this setup
        // finished.
        glCoroutineScope.launch {

            val version = IntArray(2)
            val attribList = intArrayOf(
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
            )
            egl10 = EGLContext.getEGL() as EGL10
            eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl10.eglInitialize(eglDisplay, version)
            eglConfig = chooseConfig()
            val contextAttrs = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
            )
            eglContext = egl10.eglCreateContext(
                eglDisplay,
                eglConfig,
                EGL10.EGL_NO_CONTEXT,
                contextAttrs
            )
            eglSurface = egl10.eglCreatePbufferSurface(
                eglDisplay,
                eglConfig,
                attribList
            )
            egl10.eglMakeCurrent(
                eglDisplay,
                eglSurface,
                eglSurface,
                eglContext
            )
            gl10 = eglContext.gl as GL10

        }
    }


    private fun chooseConfig(): EGLConfig? {
        val attribList = intArrayOf(
            EGL10.EGL_DEPTH_SIZE, 0,
            EGL10.EGL_STENCIL_SIZE, 0,
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
        )
        val numConfig = IntArray(1)
        //获取配置总数
        egl10.eglChooseConfig(
            eglDisplay, attribList, null, 0,
            numConfig
        )
        val configSize = numConfig[0]
        eglConfigs = arrayOfNulls(configSize)
        egl10.eglChooseConfig(
            eglDisplay, attribList, eglConfigs, configSize, numConfig
        )
        if (LIST_CONFIGS) {
            listConfig()
        }
        // eglChooseConfig returns matches in EGL's own sort order, and the first one is used.
        return eglConfigs[0]
    }

    private fun convertToBitmap(bitmap: Bitmap? = null): Bitmap? {
        var mutableBitmap = bitmap
        // The caller's bitmap is reused only if it is mutable, not recycled, ARGB_8888 and exactly
        // width by height. Otherwise a new bitmap is allocated.
        mutableBitmap = if (mutableBitmap != null && !mutableBitmap.isRecycled && mutableBitmap.isMutable
            && mutableBitmap.width == this.width && mutableBitmap.height == this.height && mutableBitmap.config == Bitmap.Config.ARGB_8888) mutableBitmap
        else try {
            Bitmap.createBitmap(
                this.width, height, Bitmap.Config.ARGB_8888
            )
        } catch (outOfMemoryError: OutOfMemoryError) {
            // If allocation runs out of memory, null is returned instead of throwing.
            return null
        }
        if (isVerticalMirror)
            GPUImageNativeLibrary.adjustBitmap(mutableBitmap)
        else
            GPUImageLibraryCompat.adjustBitmapNoVerticalMirror(mutableBitmap)
        return mutableBitmap
    }

    private fun getConfigAttrib(config: EGLConfig?, attribute: Int): Int {
        val value = IntArray(1)
        // A failed query yields 0, so it shows up as 0 in the config log rather than an error.
        return if (egl10.eglGetConfigAttrib(eglDisplay, config, attribute, value)) value[0] else 0
    }

    private fun listConfig() {
        Log.i(TAG, "Config List {")
        for (i in eglConfigs.indices) {
            val config = eglConfigs[i]
            val d = getConfigAttrib(config, EGL10.EGL_DEPTH_SIZE)
            val s = getConfigAttrib(config, EGL10.EGL_STENCIL_SIZE)
            val r = getConfigAttrib(config, EGL10.EGL_RED_SIZE)
            val g = getConfigAttrib(config, EGL10.EGL_GREEN_SIZE)
            val b = getConfigAttrib(config, EGL10.EGL_BLUE_SIZE)
            val a = getConfigAttrib(config, EGL10.EGL_ALPHA_SIZE)
            Log.i(TAG, "    <d,s,r,g,b,a> = <$d,$s,$r,$g,$b,$a>")
        }
        Log.i(TAG, "}")
    }

    suspend fun changeSurfaceSize(width: Int, height: Int): Unit {
        // A pbuffer's size is fixed when it is created. Resizing means destroying it, creating a
        // new one and making it current again, all on the GL thread.
        withContext(glDispatcher){
            this@OffScreenGLSurface.width = width
            this@OffScreenGLSurface.height = height
            val configOverrideAttrs = intArrayOf(
                EGL14.EGL_WIDTH, this@OffScreenGLSurface.width,
                EGL14.EGL_HEIGHT, this@OffScreenGLSurface.height,
                EGL14.EGL_NONE
            )
            egl10.eglDestroySurface(eglDisplay, eglSurface)
            eglSurface = egl10.eglCreatePbufferSurface(
                eglDisplay,
                eglConfig,
                configOverrideAttrs
            )
            egl10.eglMakeCurrent(
                eglDisplay,
                eglSurface,
                eglSurface,
                eglContext
            )
            // The renderer is told the new size only after the new surface is current.
            renderer?.onSurfaceChanged(gl10, this@OffScreenGLSurface.width, this@OffScreenGLSurface.height)
        }
    }


    fun destroy(){
        Log.e("test", "开始销毁离屏 surface")
        glCoroutineScope.launch {
            try {
                renderer?.run {
                    this.onDrawFrame(gl10)
                    this.onDrawFrame(gl10)
                    if (this is GPUImageRenderer) {
                        this.deleteImage()
                        this.filter.destroy()
                    }
                }
                // The context is unbound before the surface and context are destroyed and the
                // display terminated.
                egl10.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl10.eglDestroySurface(eglDisplay, eglSurface)
                egl10.eglDestroyContext(eglDisplay, eglContext)
                egl10.eglTerminate(eglDisplay)
                // Cancelling the scope and quitting the thread are done from Dispatchers.Default
                // rather than from glThread itself.
                withContext(Dispatchers.Default){
                    try {
                        Log.e("test", "取消调用 glDispatcher")
                        glDispatcher.cancel()
                        glCoroutineScope.cancel()

                    }catch (e: Exception){
                        Log.e("test", "关闭离屏 surface error ", e)
                        if (e is CancellationException){
                            // A cancellation is rethrown rather than logged and swallowed by this
                            // block.
                            throw e
                        }
                    }finally {
                        try {
                            Log.e("test", "开始关闭离屏渲染线程 ")
                            // quitSafely lets messages already due finish. It returns false if the
                            // looper is already quitting.
                            if (glThread.quitSafely()){
                                Log.e("test", "关闭离屏渲染线程成功 ")
                            }else{
                                Log.e("test", "关闭离屏渲染线程失敗 ")
                            }
                        }catch (e: Exception){
                            Log.e("test", "离屏渲染线程关闭错误 ", e)
                        }
                    }
                }
            }catch (e: Exception){
                Log.e("test", "销毁离屏 surface error ", e)
            }
        }
    }



    /**
     * Draws current frame and reads it to Bitmap. No need to call onDrawFrame before this function.
     * @param bitmap If the bitmap is not null and its size and format is correct then image will be loaded into it.
     * @return Bitmap with current frame
     */
    suspend fun getBitmap(bitmap: Bitmap? = null): Bitmap? {
        // Without a renderer this returns null before touching the GL thread.
        if (renderer == null) {
            Log.e(TAG, "getBitmap: Renderer was not set.")
            return null
        }
        return withContext(glDispatcher){
            var result: Bitmap? = null
            renderer?.let {
                it.onDrawFrame(gl10)
                it.onDrawFrame(gl10)
                result = convertToBitmap(bitmap)
            }
            result
        }
    }

    /**
     * The action runs on the GL thread, where the EGL context is current.
     */
    suspend fun <T> runOnGLThread(action: suspend ()-> T): T {
        return withContext(glDispatcher){
            action()
        }
    }

    fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
        // The callbacks are queued behind the init work, so they run with the context current. The
        // renderer field is set at once on the caller's thread.
        glCoroutineScope.launch {
            renderer.onSurfaceCreated(gl10, eglConfig)
            renderer.onSurfaceChanged(gl10, this@OffScreenGLSurface.width, this@OffScreenGLSurface.height)
        }
    }
}
