package com.ralsato.material.utils.ossUtils

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The generation queue's socket: the task goes out on open; a position update (16) and an error are
 * reported without ending the wait, a 16 without data is not; code 0 ends it with its data, and a
 * close after that changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class WebSocketResultListenerTest {
    private val sent = mutableListOf<String>()
    private val socket = object : WebSocket {
        override fun request() = Request.Builder().url("https://queue.ralbenex.com/ws/sd/txtToImg").build()
        override fun queueSize() = 0L
        override fun send(text: String) = sent.add(text)
        override fun send(bytes: ByteString) = false
        override fun close(code: Int, reason: String?) = true
        override fun cancel() {}
    }

    @Test
    fun queueUpdatesAreReportedUntilTheResult() = runBlocking {
        val reported = mutableListOf<Pair<Int, String>>()
        val position = """{"code":16,"data":{"position":3}}"""
        val result = suspendCancellableCoroutine { cont ->
            val listener = WebSocketResultListener("""{"task_id":"t1"}""", cont) { code, msg -> reported += code to msg }
            listener.onOpen(socket, Response.Builder().request(socket.request()).protocol(Protocol.HTTP_1_1)
                .code(101).message("Switching Protocols").build())
            listener.onMessage(socket, position)
            listener.onMessage(socket, """{"code":16}""")
            listener.onMessage(socket, """{"code":5,"msg":"busy"}""")
            listener.onMessage(socket, """{"code":0,"data":"[{\"code\":0}]"}""")
            listener.onClosed(socket, 1000, "done")
        }
        assertEquals(listOf("""{"task_id":"t1"}"""), sent)
        assertEquals(listOf(16 to position, -1 to "busy"), reported)
        assertEquals("""[{"code":0}]""", result)
    }
}
