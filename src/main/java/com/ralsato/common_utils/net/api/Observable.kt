/*
 * Hands a deferred HTTP response body to callers, either by suspending or through callbacks. Each
 * path awaits the same Deferred and then applies the mapper. The callback variants launch in
 * GlobalScope on the IO dispatcher and deliver their results on Main, so they are not tied to any
 * caller's lifecycle.
 */
package com.ralsato.common_utils.net.api

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Wraps a pending response body together with a mapper that turns it into the result type.
 */
class Observable<T>(
    private val deferred: Deferred<ResponseBody>,
    private val mapFun: (ResponseBody) -> T
) {
    /**
     * Unlike getResultOrNull, this runs in the caller's context and lets exceptions from await or
     * the mapper propagate.
     */
    suspend fun getResult(): T = mapFun(deferred.await())

    /**
     * Awaits and maps the response on the IO dispatcher; any exception is logged and yields null.
     */
    suspend fun getResultOrNull(): T? {
        return withContext(Dispatchers.IO) {
            try {
                mapFun(deferred.await())
            } catch (e: Exception) {
                LogUtils.e("test_",e)
                null
            }
        }
    }

    /**
     * Failures are only logged, and success is then never called.
     */
    fun subscribe(success: (T) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = try {
                mapFun(deferred.await())
            } catch (e: Exception) {
                LogUtils.e("test_",e)
                return@launch
            }
            withContext(Dispatchers.Main) {
                success(result)
            }
        }
    }

    /**
     * Both callbacks run on Main; an exception thrown by success is caught and routed to fail.
     */
    fun subscribe(success: (T) -> Unit, fail: (Throwable) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = mapFun(deferred.await())
                withContext(Dispatchers.Main) {
                    success(result)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    fail(e)
                }
            }
        }
    }
}
