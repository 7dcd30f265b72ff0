/*
 * Sends debug messages to LogUtils under a fixed or custom tag, but only while DEBUG is true, and
 * returns itself so calls can be chained. getCallerTrace builds a readable call stack for
 * diagnostics.
 */
package com.ralsato.common_utils

import com.blankj.utilcode.util.LogUtils

object DebugLog {
    const val TAG = "test_"
    private val DEBUG = false

    @JvmStatic
    fun <T> logObjects(vararg msg: T): DebugLog {
        // Each item is converted with toString, so a null item is logged as the text null.
        msg.forEach {
            logError(it.toString())
        }
        return this
    }

    @JvmStatic
    fun logStrings(vararg msg: String): DebugLog {
        msg.forEach {
            logError(it)
        }
        return this
    }


    @JvmStatic
    fun logError(msg: String): DebugLog {
        if (DEBUG) {
            // The stack offset is set to 1 just for this call and reset to 0 afterwards.
            LogUtils.getConfig().setStackOffset(1)
            LogUtils.e(TAG, msg)
            LogUtils.getConfig().setStackOffset(0)

        }
        return this
    }


    /**
     * 使用自定义tag输出日志
     */
    /** Reports an unexpected state; logged like logError. */
    @JvmStatic
    fun report(msg: String): DebugLog = logError(msg)

    @JvmStatic
    fun logErrorWithTag(tag: String, msg: String): DebugLog {
        if (DEBUG) {
            // This uses the same one-call offset as logError, then sets it back to 0 so the shared
            // LogUtils config is unchanged for other callers.
            LogUtils.getConfig().setStackOffset(1)
            LogUtils.e(tag, msg)
            LogUtils.getConfig().setStackOffset(0)
        }
        return this
    }



    @JvmStatic
    /**
     * 获取调用堆栈信息
     */
    fun getCallerTrace(): Array<String> {
        // Collects only frames whose class name contains com.ralsato, e.g.
        // "com.ralsato.X\tfoo-->(X.kt:12)".
        val list: MutableList<String> = ArrayList()
        val stackTraces = Thread.currentThread().stackTrace
        for (element in stackTraces) {
            if (element.className.contains("com.ralsato")) {
                list.add(element.className + "\t" + element.methodName + "-->(" + element.fileName + ":" + element.lineNumber + ")")
            }
        }
        // Frame 1 is the reference, and the loop picks the first later frame from another class.
        // For example, frames DebugLog, DebugLog, com.ralsato.Foo.bar give com.ralsato.Foo.bar.
        val currCaller: StackTraceElement = stackTraces[1]
        var caller: String? = null
        for (i in 1 until stackTraces.size) {
            val st = stackTraces[i]
            if (st.className != currCaller.className) {
                caller = "${st.className}.${st.methodName}"
                break
            }
        }
        // If every later frame shares the reference class, the reference frame itself is reported,
        // and the caller is always the last array element.
        if (caller == null) {
            caller = "${currCaller.className}.${currCaller.methodName}"
        }
        list.add(caller)
        return list.toTypedArray()
    }

    /**
     * Runs mm with the receiver as this and discards any result.
     */
    inline fun <T, R> T.applyTo(mm: T.() -> Unit) {
        mm(this)
    }
}
