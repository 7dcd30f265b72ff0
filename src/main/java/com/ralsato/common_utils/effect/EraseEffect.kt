/*
 * Erases a bitmap along a path history and composes the result, caching it under two keys: the
 * input's checkGeneration value from the context and the path history's changeCount.
 * coroutineProcess suspends and returns the bitmap directly. startProcess and
 * startProcessWithDefault run on Dispatchers.Default and report through notify callbacks on Main.
 * Subclasses supply erase, while composeMask by default runs context.eraseWithPaths and then
 * context.composeMask. The running flag rejects overlapping runs; notifyStart or the lock sets it,
 * and notifyEnd or a finally block clears it.
 */
package com.ralsato.common_utils.effect

import android.graphics.Bitmap
import app.path.PathHistory
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every callback goes to context with this instance's runtime class as its key, so each subclass
 * is reported separately.
 */
abstract class EraseEffect(
    val context: EraseEffect2
) {

    // region 属性 ==============================================

    /**
     * 缓存结果
     */
    private var cachedResult: Bitmap? = null

    // 图片宽高
    var width = 0
    var height = 0

    /**
     * 最后一次输入图像的上下文版本哈希
     */
    private var lastInputKey: Int? = null

    /**
     * 最后一次处理的路径历史
     */
    private var lastPathKey: Int? = null

    /**
     * 运行状态
     */
    private var running = false

    // 错误信息
    var error: Throwable? = null
        /**
         * Only coroutineProcess writes this; the launch-based paths report failures through
         * notifyFail instead.
         */
        private set

    // endregion ================================================

    // region 协程API ==========================================

    public suspend fun coroutineProcess(
        input: Bitmap,
        pathGroup: PathHistory = context.getPathGroup()
    ): Bitmap? = withContext(Dispatchers.Default) {
        // The check and the set happen together under the instance lock, so only one of two
        // concurrent calls gets through; a busy effect returns null at once instead of waiting.
        if (synchronized(this@EraseEffect) { isRunning().also { if (!it) running = true } }) return@withContext null
        try {
            // 检查缓存
            val cached = getCacheResult(input, pathGroup)
            // On a cache hit, the finally block still clears running even though no new work was
            // done.
            if (cached != null) return@withContext cached
            error = null
            cachedResult = null
            // 更新状态
            val lastId = with(context) { input.checkGeneration() }
            lastInputKey = lastId
            lastPathKey = pathGroup.changeCount
            // 核心渲染
            val erased = erase(input, pathGroup)
            // If erase returns null, error stays null and the call returns null.
            cachedResult = if (erased != null) composeMask(input, erased, pathGroup) else null
            context.setCachedState(input, lastId)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine really stops; OutOfMemoryError is an
            // Error, not an Exception, so it needs its own catch below.
            if (e is CancellationException) throw e
            error = e
            LogUtils.e(e)
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            error = e
            LogUtils.e(e)
            e.printStackTrace()
        } finally {
            // This runs on every exit, including cancellation and early cache returns.
            running = false
        }
        cachedResult
    }

    /**
     * Returns false when it has already sent the final callbacks (recycled input, cache hit with a
     * result, empty path). True means the caller should run erase. For example, matching keys with
     * cachedResult null returns true and processes again.
     */
    open fun prepare(
        input: Bitmap,
        pathGroup: PathHistory
    ): Boolean {
        // 0.状态校验,不抛异常:友好提示
        if (input.isRecycled) {
            notifyFail(IllegalArgumentException("Can't process on a recycled bitmap"))
            notifyEnd()
            return false
        }
        val lastInputKey = lastInputKey
        val checkGeneration = with(context) { input.checkGeneration() }
        val lastPathKey = lastPathKey
        // 命中完全相同
        if (lastInputKey == checkGeneration && lastPathKey == pathGroup.changeCount) {
            val result = cachedResult
            if (result == null) return true
            notifySuccess(result)
            notifyEnd()
            return false
        }
        if (pathGroup.isEmpty()) {
            notifyFail(NullPointerException("擦除区域为空"))
            notifyEnd()
            return false
        }
        // 完成准备，更新状态
        this.cachedResult = null
        // The keys are stored now so that the result which reportSuccess later caches is tied to
        // this input and path.
        this.lastInputKey = with(context) { input.checkGeneration() }
        this.lastPathKey = pathGroup.changeCount
        return true
    }
    // endregion ================================================

    // region 生命周期 =========================================

    fun reset() {
        cachedResult = null
        running = false
        lastInputKey = null
        lastPathKey = null
        error = null
    }

    open fun isRunning(): Boolean = running

    // endregion ================================================

    // region 核心业务逻辑 ======================================

    /**
     * 异步启动处理流程
     */
    fun startProcess(
        coroutineScope: CoroutineScope, input: Bitmap,
        pathGroup: PathHistory = context.getPathGroup()
    ): Boolean {
        // Returns false only when busy; it returns true even when prepare finished everything
        // synchronously.
        if (isRunning()) return false
        notifyStart()
        // When prepare returns false, it has already called notifyEnd, which cleared running.
        if (!prepare(input, pathGroup)) return true
        width = input.width
        height = input.height
        // 异步处理流程
        coroutineScope.launch(Dispatchers.Default) {
            try {
                // 1. 执行核心业务逻辑
                val erased = erase(input, pathGroup)
                if (erased != null) {
                    // 2. 合成遮罩
                    cutout(input, erased, pathGroup)
                } else {
                    // 如果处理结果为null，则通知失败
                    reportFailure(NullPointerException("处理结果返回了null"))
                }
            } catch (e: Exception) {
                // 3. 报告失败
                if (e is CancellationException) running = false
                // After cancellation, the withContext inside reportFailure throws at once, so
                // notifyEnd may not run; the line above clears running so the effect does not stay
                // busy.
                reportFailure(e)
            } catch (e: OutOfMemoryError) {
                // Wrapped so it fits reportFailure's Exception parameter.
                reportFailure(RuntimeException(e))
            }
        }
        return true
    }

    /**
     * This is the same flow as startProcess, with the path group fixed to context.getPathGroup().
     */
    fun startProcessWithDefault(
        coroutineScope: CoroutineScope, input: Bitmap
    ): Boolean {
        // Same flow as startProcess, but the path group is read once here and the same object goes
        // to prepare and erase.
        if (isRunning()) return false
        val pathGroup = context.getPathGroup()
        notifyStart()
        if (!prepare(input, pathGroup)) return true
        width = input.width
        height = input.height
        // 异步处理流程
        coroutineScope.launch(Dispatchers.Default) {
            try {
                // 1. 执行核心业务逻辑
                val erased = erase(input, pathGroup)
                if (erased != null) {
                    // 2. 合成遮罩
                    cutout(input, erased, pathGroup)
                } else {
                    // 如果处理结果为null，则通知失败
                    reportFailure(NullPointerException("处理结果返回了null"))
                }
            } catch (e: Exception) {
                // 3. 报告失败
                if (e is CancellationException) running = false
                reportFailure(e)
            } catch (e: OutOfMemoryError) {
                reportFailure(RuntimeException(e))
            }
        }
        return true
    }

    /**
     * 检查缓存
     */
    fun getCacheResult(
        input: Bitmap,
        pathGroup: PathHistory = context.getPathGroup()
    ): Bitmap? {
        context.pathCount
        // 就最近一次记录看缓存
        val lastInputKey = lastInputKey
        val checkGeneration = with(context) { input.checkGeneration() }
        val lastPathKey = lastPathKey
        // 检查缓存条件，注意不要反转了
        if (lastInputKey == checkGeneration && lastPathKey == pathGroup.changeCount) {
            // 如果已经有保存的状态
            val result = cachedResult
            // A recycled cached bitmap counts as a miss even when both keys match.
            if (result == null || result.isRecycled) return null
            return result
        }
        return null
    }


    /**
     * 执行耗时的擦除操作
     */
    abstract suspend fun erase(
        input: Bitmap,
        pathGroup: PathHistory
    ): Bitmap?


    /**
     * 默认的合成逻辑
     */
    open suspend fun composeMask(
        input: Bitmap,
        updateTile: Bitmap,
        pathGroup: PathHistory
    ): Bitmap {
        // The paths are applied to the erased tile first, and the result is then laid over the
        // original input.
        val composite = context.eraseWithPaths(updateTile, pathGroup)
        return context.composeMask(input, composite)
    }

    open suspend fun cutout(
        input: Bitmap,
        updateTile: Bitmap,
        pathGroup: PathHistory
    ) {
        val composite = composeMask(
            input,
            updateTile,
            pathGroup
        )
        // reportSuccess also stores composite as the cached result for later key matches.
        reportSuccess(composite)
    }

    private suspend fun reportFailure(e: Exception) {
        withContext(Dispatchers.Main) {
            notifyFail(e)
            notifyEnd()
        }
    }

    private suspend fun reportSuccess(result: Bitmap) {
        // Stored on the calling background thread before the switch to Main.
        cachedResult = result
        withContext(Dispatchers.Main) {
            notifySuccess(result)
            notifyEnd()
        }
    }

    // endregion ================================================

    // region 回调通知 =========================================

    open fun notifySuccess(result: Bitmap) {
        this.context.onSuccess(this::class.java as Class<in EraseEffect>, result)
    }

    open fun notifyEnd() {
        this.context.onEnd(this::class.java as Class<in EraseEffect>)
        // Cleared after onEnd, so a callback that checks isRunning still sees true, and a new
        // start made from inside onEnd is rejected.
        this.running = false
    }

    open fun notifyFail(e: Exception?) {
        this.context.onFail(this::class.java as Class<in EraseEffect>, e)
    }

    open fun notifyStart() {
        // Set before onStart so isRunning already reports true during that callback.
        running = true
        this.context.onStart(this::class.java as Class<in EraseEffect>)
    }

    // endregion ================================================

    /**
     * 释放资源
     */
    abstract fun releaseResources()
}
