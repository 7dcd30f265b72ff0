/*
 * Bridges one OkHttp WebSocket exchange to a suspended coroutine. On open it sends a single
 * message, and a reply with code 0 resumes the continuation with its data string. Closing,
 * closure, transport failure or a refused send resume it with an exception instead. Other codes go
 * to the callback without resuming.
 */
package com.ralsato.material.utils.ossUtils

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONObject

class WebSocketResultListener(
    private val sendMessage: String,
    private val cancellableContinuation: CancellableContinuation<String>,
    val callback: (Int, String) -> Unit
) : WebSocketListener() {

    /**
     * Only the first outcome resumes the continuation, since resuming it twice throws; later
     * outcomes are only logged.
     */
    private var resultSent = AtomicBoolean(false)

    private fun setResult(result: Result<String>) {
        LogUtils.e(result)
        if (resultSent.compareAndSet(false, true)) {
            cancellableContinuation.resumeWith(result)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        setResult(Result.failure(Exception(reason)))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        setResult(Result.failure(Exception(reason)))
    }

    override fun onFailure(
        webSocket: WebSocket,
        t: Throwable,
        response: Response?
    ) {
        setResult(Result.failure(t))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        try {
            val json = JSONObject(text)
            // A missing or non-integer code becomes -1 and falls to the else branch.
            val code = json.optInt("code", -1)
            LogUtils.e("code :$code", text)
            when (code) {
                0 -> {
                    val data = json.optString("data");
                    setResult(Result.success(data))
                }

                // status update carrying a position
                16 -> {
                    val data = json.optJSONObject("data");
                    val position = data?.optInt("position", 0)
                    // position is null only when data is absent or not an object; then nothing is
                    // reported. The callback gets the raw text, not the position.
                    if (position != null) {
                        callback(code, text)
                    }
                }

                else -> {
                    // getString throws if msg is missing; the catch below only logs that, so the
                    // continuation stays suspended.
                    val msg = json.getString("msg")
                    callback(-1, msg)
                }
            }

        } catch (e: Exception) {
            LogUtils.e("onMessage", e)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Binary frames are decoded as UTF-8 and handled like text.
        onMessage(webSocket, bytes.utf8())
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        val success = webSocket.send(sendMessage)
        if (!success) {
            setResult(Result.failure(Exception("send message failed")))
        }
    }
}
