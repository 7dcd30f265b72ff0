/*
 * Runs coroutine blocks on the GLRenderer's thread: dispatch hands each block to
 * glRenderer.execute, and isDispatchNeeded skips that hop when the caller is already on the GL
 * thread, which is recognised by the Looper captured from inside the renderer at construction.
 */
package jp.co.cyberagent.android.gpuimage

import android.os.Looper
import androidx.graphics.opengl.GLRenderer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

class GLCoroutineDispatcher(private val glRenderer: GLRenderer) : CoroutineDispatcher() {
    private var glLooper: Looper? = null

    init {
        // 初始化时获取 GL 线程的 Looper
        glRenderer.execute {
            glLooper = Looper.myLooper()
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // 提交任务到 GLRenderer
        glRenderer.execute(block)
    }

    /**
     * Until the init task has run on the GL thread, glLooper is null and every call asks for
     * dispatch.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // 检查当前线程是否是 GL 线程
        return !(glLooper?.isCurrentThread ?: false)
    }

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        require(parallelism >= 1)
        // GLCoroutineDispatcher 不支持并行度限制
        return this
    }
}
