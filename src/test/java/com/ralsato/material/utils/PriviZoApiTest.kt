package com.ralsato.material.utils

import android.os.Looper
import com.ralsato.TlsStandIn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The generation queue's calls as its service receives them (createApi's fixed
 * https://queue-en.ralbenex.com:38000, which build/hosts points here: a TLS stand-in with a test
 * certificate for that name): a text-to-image job is a POST of the prompt and size, with the token in a
 * header, and the queue's reply gives its task; cancelling is a PUT of the task id on the image path.
 */
@RunWith(RobolectricTestRunner::class)
class PriviZoApiTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> Deferred<T>.get(): T {
        val end = System.currentTimeMillis() + 20_000
        while (!isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return getCompleted()
    }

    @Test
    fun submitAndCancelReachTheQueueService() {
        val server = TlsStandIn("queue-ralbenex", 38000, """{"code":0,"message":"queued","data":{"task_id":"t7","position":2}}""") {
            "${it.requestMethod} ${it.requestURI.path} ${it.requestHeaders.getFirst("token")}"
        }
        val requests = server.requests
        try {
            val api = PriviZoApi.createApi()
            val queued = api.submitTxtToImg("tok", PriviZoApi.T2PRequestBody(prompt = "a cat", width = 576, height = 768)).get()
            assertEquals("t7" to 2, queued.data.task_id to queued.data.position)
            api.cancelQueue("tok", PriviZoApi.CancelQueueBody("t7")).get()

            val (submit, cancel) = requests.map { it.split("\n", limit = 2) }
            assertEquals("POST /api/sd/txtToImg tok", submit[0])
            JSONObject(submit[1]).run {
                assertEquals(listOf("a cat", 576, 768), listOf(getString("prompt"), getInt("width"), getInt("height")))
                assertTrue(getBoolean("queue") && getBoolean("oss_io"))
            }
            assertEquals("PUT /api/sd/imgToImg tok", cancel[0])
            assertEquals("""{"task_id":"t7"}""", cancel[1])
        } finally {
            server.close()
        }
    }
}
