package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils
import okhttp3.u2bfu2bf_2

/**
 * Cancels the call on any Throwable; the Throwable itself is not used.
 */
class CancelRequestHandler(val call: u2bfu2bf_2) : (Throwable) -> Unit {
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
