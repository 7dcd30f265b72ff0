/*
 * Runs the first function given to execute off the main thread, then passes its result, or null
 * when none was given, to the optional callback on the main thread.
 */
package com.ralsato.cutout.utils

import android.os.AsyncTask

// 通用异步任务类
class FunctionTask<T>(private val callback: ((T) -> Unit)?) : AsyncTask<() -> T, Void, T?>() {

    // 在后台线程中执行的函数
    override fun doInBackground(vararg params: (() -> T)?): T? {
        return if (params.isNotEmpty()) {
            val func = params[0]
            func?.invoke() // 执行函数
        } else {
            null
        }
    }

    // 在主线程中调用回调，处理执行结果
    @Suppress("UNCHECKED_CAST")
    override fun onPostExecute(result: T?) {
        callback?.invoke(result as T)
    }
}
