package com.ralsato.renlelor.page

import com.blankj.utilcode.util.LogUtils
import kotlin.Unit
import kotlin.jvm.functions.Function1
import okhttp3.Call

class CallCanceller(private val call: Call) : Function1<Throwable, Unit> {
    override fun invoke(cause: Throwable) {
        try {
            // Cancel failures are only logged, so this handler never throws.
            call.cancel()
        } catch (e: Exception) {
            LogUtils.e("error", e)
        }
    }
}
