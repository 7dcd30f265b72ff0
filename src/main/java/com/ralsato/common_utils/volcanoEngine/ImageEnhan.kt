/*
 * Upscales an Android Bitmap through the image-enhancement SDK's asynchronous super-resolution
 * service and returns the enhanced Bitmap. The public entry point validates its arguments, submits
 * the image as PNG bytes, polls the job until it yields a result URL, and downloads and decodes
 * that URL with bounded retries. A single lazily built SDK client is shared by the submit and
 * polling calls. The calls must run in that order, because the request id returned by the submit
 * call is the job id used for polling.
 */
package com.ralsato.common_utils.volcanoEngine

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.annotation.IntRange

import com.aliyun.imageenhan20190930.Client
import com.aliyun.imageenhan20190930.models.GenerateSuperResolutionImageAdvanceRequest
import com.aliyun.imageenhan20190930.models.GenerateSuperResolutionImageResponse
import com.aliyun.imageenhan20190930.models.GenerateSuperResolutionImageResponseBody
import com.aliyun.imageenhan20190930.models.GetAsyncJobResultRequest
import com.aliyun.imageenhan20190930.models.GetAsyncJobResultResponse
import com.aliyun.imageenhan20190930.models.GetAsyncJobResultResponseBody
import com.aliyun.tea.TeaModel
import com.aliyun.teaopenapi.models.Config
import com.aliyun.teautil.Common
import com.aliyun.teautil.models.RuntimeOptions
import com.blankj.utilcode.util.LogUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ImageEnhan(private val accessKeyId: String, private val accessKeySecret: String) {

    // 客户端实例化
    private val client: Client by lazy { createClient() }

    /**
     * 对输入图片进行超分辨率处理，返回高清图片
     *
     * 调用流程：
     * 1. 校验参数
     * 2. [submitJob] 将图片编码为 PNG 并提交阿里云超分异步任务，获取 requestId(jobId)
     * 3. [awaitResultUrl] 使用 jobId 轮询异步任务结果，拿到处理后的图片 URL（任务未完成 / 查询抖动自动重试）
     * 4. [downloadImage] 下载结果图片
     * 5. [retry] 包裹下载步骤做有限次重试
     */
    suspend fun superResolution(
        image: Bitmap,
        @IntRange(from = 1, to = 4) scale: Int,
        @IntRange(from = 30, to = 100) quality: Int,
    ): Bitmap = withContext(Dispatchers.IO) {
        // Runs first, so bad arguments fail with IllegalArgumentException before any encoding or
        // network work.
        validateParams(scale, quality)

        val jobId = submitJob(image, scale, quality)
        val resultUrl = awaitResultUrl(jobId)
        // With maxRetries = 2 the download is attempted at most three times, with 2 seconds
        // between attempts; submit and polling are not wrapped here.
        retry(maxRetries = 2, delayDuration = 2000.milliseconds) { downloadImage(resultUrl) }
    }

    /**
     * 创建阿里云SDK客户端
     */
    private fun createClient(): Client {
        val config = Config()
            .setAccessKeyId(accessKeyId)
            .setAccessKeySecret(accessKeySecret)
            .setEndpoint(ENDPOINT)
        return Client(config)
    }

    /**
     * 校验入参合法性
     */
    private fun validateParams(scale: Int, quality: Int) {
        // Mirrors the @IntRange annotations, which are only lint hints, so out-of-range values
        // from callers are still caught at runtime.
        require(this.accessKeyId.isNotBlank()) { "AccessKeyId is required" }
        require(this.accessKeySecret.isNotBlank()) { "AccessKeySecret is required" }
        require(scale in 1..4) { "Scale must be between 1 and 4" }
        require(quality in 30..100) { "Quality must be between 30 and 100" }
    }

    /**
     * 将 Bitmap 压缩编码为 PNG 字节数组
     */
    private fun encodePng(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().use { out ->
            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) { "Failed to encode image" }
            // PNG is lossless, so the quality value of 100 passed to compress has no effect; the
            // separate quality argument goes to the service as output quality instead.
            out.toByteArray()
        }

    /**
     * 向阿里云提交超分异步任务，返回用于轮询的 requestId(jobId)
     */
    private fun submitJob(bitmap: Bitmap, scale: Int, quality: Int): String {
        val bytes = encodePng(bitmap)
        // The stream is closed only after the SDK call returns, so the upload reads from an open
        // stream.
        val response = ByteArrayInputStream(bytes).use { input ->
            val superResolutionRequest = GenerateSuperResolutionImageAdvanceRequest()
                .setScale(scale)
                .setOutputFormat("png")
                .setOutputQuality(quality)
                .setImageUrlObject(input)
            client.generateSuperResolutionImageAdvance(superResolutionRequest, RuntimeOptions())
        }
        // The request id of the submit response doubles as the job id that GetAsyncJobResult
        // expects.
        return extractRequestId(response)
    }

    /**
     * 从超分提交接口响应中提取 requestId(jobId)
     */
    private fun extractRequestId(response: GenerateSuperResolutionImageResponse): String {
        val statusCode = response.statusCode
        val body = response.body
        val requestId = body?.requestId
        val responseMessage = body?.message ?: "Empty message"

        // A non-200 status is checked before the id, so a failed call reports its status and
        // message even when the body or id is missing.
        if (statusCode != HTTP_OK) {
            error(
                "API call failed with status code $statusCode, " +
                        "requestId: ${requestId ?: "Unknown"}, message: $responseMessage"
            )
        }
        check(!requestId.isNullOrBlank()) {
            "API call succeeded but requestId/jobId is missing, message: $responseMessage"
        }
        return requestId
    }

    /**
     * 使用 [jobId] 轮询异步任务，直到拿到处理后的图片 URL
     */
    private suspend fun awaitResultUrl(jobId: String): String {
        // Counts only back-to-back query errors; it is reset after every query that returns a
        // status, so scattered failures never add up to the limit.
        var consecutiveQueryFailures = 0
        return try {
            // The 3-minute limit covers the whole polling loop, including the 5-second waits.
            // Since each pass waits first, the first query happens about 5 seconds after
            // submission and at most about 36 passes fit.
            withTimeout(JOB_TIMEOUT) {
                // 任务为异步处理，每次查询前先等待 [POLL_INTERVAL]
                pollUntilResult {
                    delay(POLL_INTERVAL)
                    // Anything thrown inside fetchJobResult counts as a query failure, including
                    // an unknown status or an unreadable result JSON, so those are retried rather
                    // than failing at once.
                    val result = try {
                        fetchJobResult(jobId)
                    } catch (e: Exception) {
                        // Cancellation, including the timeout's own TimeoutCancellationException,
                        // must propagate, not be counted as a query failure.
                        if (e is CancellationException) throw e
                        val failures = ++consecutiveQueryFailures
                        // With a limit of 3, failures 1 and 2 are logged and polled again, and the
                        // third consecutive failure ends polling with the last exception as its
                        // cause.
                        if (failures >= MAX_CONSECUTIVE_QUERY_FAILURES) {
                            throw IllegalStateException(
                                "Failed to query async job result after $consecutiveQueryFailures attempts, " +
                                        "jobId: $jobId",
                                e
                            )
                        }
                        LogUtils.w(
                            "Async job query failed, jobId: $jobId, retry: $failures/$MAX_CONSECUTIVE_QUERY_FAILURES",
                            e
                        )
                        // Returning null from the poll block means "keep polling".
                        return@pollUntilResult null
                    }
                    consecutiveQueryFailures = 0
                    when (result) {
                        is JobResult.Pending -> {
                            LogUtils.d("Async job is still in progress, jobId: $jobId, status: ${result.status}")
                            null
                        }
                        is JobResult.Success -> result.resultUrl
                        is JobResult.Failed -> error(
                            "Async job failed, jobId: $jobId, status: ${result.status}, " +
                                    "errorCode: ${result.errorCode}, errorMessage: ${result.errorMessage}"
                        )
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Converts the timeout into a regular exception so callers do not treat an expired job
            // as coroutine cancellation.
            throw IllegalStateException(
                "Timed out waiting for async job result, jobId: $jobId, timeout: $JOB_TIMEOUT",
                e
            )
        }
    }

    /**
     * 重复执行 [block]，直到其返回非空结果。
     */
    private suspend fun <T : Any> pollUntilResult(block: suspend () -> T?): T {
        // Has no exit of its own: it stops only on a non-null value or an exception, so the
        // caller's withTimeout is what bounds it.
        while (true) {
            block()?.let { return it }
        }
    }

    /**
     * 执行 [block]，抛出异常时等待 [delayDuration] 后重试，最多重试 [maxRetries] 次；取消异常直接抛出
     */
    private suspend inline fun <T> retry(maxRetries: Int, delayDuration: Duration, block: () -> T): T {
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // attempt counts retries already made, so with maxRetries = 2 the checks go 0, 1,
                // 2, and the third failure throws with the message "after 2 retries".
                if (attempt >= maxRetries) {
                    throw IllegalStateException("Action failed after $attempt retries", e)
                }
                attempt++
                LogUtils.w(
                    "Action failed, retrying... ($attempt/$maxRetries), waiting for $delayDuration before next attempt",
                    e
                )
                delay(delayDuration)
            }
        }
    }

    /**
     * 以 [jobId] 调用 GetAsyncJobResult 接口查询任务当前结果
     */
    private fun fetchJobResult(jobId: String): JobResult {
        val response = client.getAsyncJobResultWithOptions(
            GetAsyncJobResultRequest().setJobId(jobId),
            RuntimeOptions()
        )
        val data = parseJobData(response, jobId)
        // QUEUING and PROCESSING keep polling, PROCESS_SUCCESS yields the URL, and the three
        // failure statuses end the job. Any other string, compared case-sensitively, throws.
        return when (val status = data.status) {
            AsyncJobStatus.PROCESS_SUCCESS -> JobResult.Success(parseResultUrl(data.result))
            AsyncJobStatus.PROCESSING,
            AsyncJobStatus.QUEUING -> JobResult.Pending(status)

            AsyncJobStatus.PROCESS_FAILED,
            AsyncJobStatus.TIMEOUT_FAILED,
            AsyncJobStatus.LIMIT_RETRY_FAILED -> JobResult.Failed(
                status = status,
                errorCode = data.errorCode ?: "Unknown",
                errorMessage = data.errorMessage ?: "Unknown error",
            )

            else -> error("Unknown async job status: $status, jobId: $jobId")
        }
    }

    /**
     * 从 GetAsyncJobResult 响应中取出 data，并校验 HTTP 状态码
     */
    private fun parseJobData(
        response: GetAsyncJobResultResponse,
        jobId: String,
    ): GetAsyncJobResultResponseBody.GetAsyncJobResultResponseBodyData {
        val statusCode = response.statusCode
        val requestId = response.body?.requestId ?: "Unknown"

        // Only exactly 200 is accepted here, whereas the image download accepts any 2xx code.
        check(statusCode == HTTP_OK) {
            "Failed to query async job result with status code $statusCode, " +
                    "requestId: $requestId, jobId: $jobId"
        }
        return checkNotNull(response.body?.data) {
            "Failed to query async job result: response data is null, " +
                    "requestId: $requestId, jobId: $jobId"
        }
    }

    /**
     * 从 GetAsyncJobResult 的 result JSON 字符串中解析出 resultUrl
     */
    private fun parseResultUrl(resultJson: String?): String {
        check(!resultJson.isNullOrBlank()) {
            "Async job succeeded but result is empty"
        }
        // The result field is a JSON string, so it is parsed into a map and mapped onto the SDK's
        // super-resolution data model to read resultUrl the same way the SDK would.
        @Suppress("UNCHECKED_CAST")
        val resultMap = checkNotNull(Common.parseJSON(resultJson) as? Map<String, *>) {
            "Async job result is not a JSON object"
        }
        val parsedData = TeaModel.build(
            resultMap,
            GenerateSuperResolutionImageResponseBody.GenerateSuperResolutionImageResponseBodyData()
        )
        val resultUrl = parsedData.resultUrl
        check(!resultUrl.isNullOrBlank()) { "Async job resultUrl is missing" }
        return resultUrl
    }

    /** 异步任务状态对应的三种处理结果：待继续轮询 / 已成功 / 已终止失败 */
    private sealed interface JobResult {
        data class Pending(val status: String) : JobResult
        data class Success(val resultUrl: String) : JobResult
        data class Failed(
            val status: String,
            val errorCode: String,
            val errorMessage: String,
        ) : JobResult
    }

    /** 异步任务状态常量，与 GetAsyncJobResult 返回的 `data.status` 字段取值对应 */
    private object AsyncJobStatus {
        const val QUEUING = "QUEUING"
        const val PROCESSING = "PROCESSING"
        const val PROCESS_SUCCESS = "PROCESS_SUCCESS"
        const val PROCESS_FAILED = "PROCESS_FAILED"
        const val TIMEOUT_FAILED = "TIMEOUT_FAILED"
        const val LIMIT_RETRY_FAILED = "LIMIT_RETRY_FAILED"
    }

    /**
     * 下载处理后的结果图片并解码为 Bitmap
     */
    private fun downloadImage(imageUrl: String): Bitmap {
        // Both timeouts apply to each download attempt separately: 15 seconds to connect and 60
        // seconds between reads.
        val connection = (URL(imageUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
            requestMethod = "GET"
            doInput = true
        }
        try {
            val status = connection.responseCode
            check(status in SUCCESS_CODE_RANGE) { "Image download failed with status code $status" }
            // Asks for ARGB_8888 so the upscaled image is decoded at full color depth.
            val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
            // decodeStream returns null for data it cannot decode; that becomes an error, so retry
            // treats it like a network failure.
            return connection.inputStream.use { BitmapFactory.decodeStream(it, null, options) }
                ?: error("Failed to decode result image")
        } finally {
            // Runs on success and on every failure path, so each retry attempt releases its
            // connection.
            connection.disconnect()
        }
    }

    companion object {
        private const val ENDPOINT = "imageenhan.cn-shanghai.aliyuncs.com"
        /**
         * POLL_INTERVAL and JOB_TIMEOUT together bound polling to roughly 36 queries per job.
         */
        private val POLL_INTERVAL = 5.seconds
        private val JOB_TIMEOUT = 3.minutes
        private const val CONNECT_TIMEOUT_MS = 15_000
        private const val READ_TIMEOUT_MS = 60_000
        private const val HTTP_OK = 200
        private val SUCCESS_CODE_RANGE = 200..299

        // 轮询时连续查询失败达到该次数即视为异常并抛错
        private const val MAX_CONSECUTIVE_QUERY_FAILURES = 3
    }
}
