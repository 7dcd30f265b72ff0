package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils
import okhttp3.Call

/**
 * Cancels the call on any Throwable; the Throwable itself is not used.
 */
class CancelRequestHandler(val call: Call) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        cancelRequest(p1)
    }

    fun cancelRequest(e: Throwable) {
        try {
            call.cancel()
        } catch (e2: Exception) {
            LogUtils.e("error", e2)
        }
    }
}
