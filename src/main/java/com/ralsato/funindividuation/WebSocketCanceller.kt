/*
 * Wraps an OkHttp web socket as a Throwable handler that cancels the socket; the throwable itself
 * is not used.
 */
package com.ralsato.funindividuation

import com.blankj.utilcode.util.LogUtils
import okhttp3.WebSocket

class WebSocketCanceller(private val webSocket: WebSocket) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        try {
            webSocket.cancel()
        } catch (e: Exception) {
            // Exceptions thrown by cancel are logged and swallowed instead of reaching the caller.
            LogUtils.e("test__", "webSocket.cancel()---------------e:$e")
        }
    }
}
