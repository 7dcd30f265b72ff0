/*
 * Declares a Retrofit service for queued image-generation jobs. Three POST calls submit
 * text-to-image, image-to-image and preset image-to-image requests as JSON with a "token" header,
 * and each answers with a TaskQueueBody whose TaskBean carries a task id and queue position. A PUT
 * call cancels a queued task by that id. The nested request classes give most generation settings
 * defaults, so callers mainly supply prompts, images and control inputs. createApi chooses one of
 * two base addresses from the cached Chinese-locale check and builds the proxy through
 * NetworkHelper.
 */
package com.ralsato.material.utils

import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.net.NetworkHelper
import kotlinx.coroutines.Deferred
import kotlinx.parcelize.Parcelize
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface PriviZoApi {

    /**
     * Sends a T2PRequestBody. The token travels in a custom "token" header rather than
     * Authorization. The returned TaskQueueBody.data.task_id is the id that cancelQueue later
     * needs, and data.position is the job's place in the queue.
     */
    @Headers("Content-Type:application/json")
    @POST(value = "/api/sd/txtToImg")
    fun submitTxtToImg(
        @Header(value = "token") token: String,
        @Body body: T2PRequestBody
    ): Deferred<TaskQueueBody>

    /**
     * Uses the same path as cancelQueue. The POST verb submits the job and the PUT verb cancels
     * it. P2PRequestBody has no default for init_images, so a caller must always pass the source
     * images.
     */
    @Headers("Content-Type:application/json")
    @POST(value = "/api/sd/imgToImg")
    fun submitImgToImg(
        @Header(value = "token") token: String,
        @Body body: P2PRequestBody
    ): Deferred<TaskQueueBody>

    /**
     * Posts to the "_01" variant of the image-to-image path. AIBgPresetBody requires both
     * init_images and control_net. Its other defaults differ from P2PRequestBody: 30 steps,
     * 800x800, cfg_scale 10, denoising_strength 1.0 and batch_size 3.
     */
    @Headers("Content-Type:application/json")
    @POST(value = "/api/sd/imgToImg_01")
    fun submitImgToImgPreset(
        @Header(value = "token") token: String,
        @Body body: AIBgPresetBody
    ): Deferred<TaskQueueBody>


    /**
     * Cancels by task id with a PUT to the image-to-image path. The reply is returned as a raw
     * OkHttp ResponseBody rather than a typed class, so the caller must read and close it.
     */
    @Headers("Content-Type:application/json")
    @PUT(value = "/api/sd/imgToImg")
    fun cancelQueue(
        @Header(value = "token") token: String,
        @Body body: CancelQueueBody
    ): Deferred<ResponseBody>

    /**
     * task_id is nullable and defaults to an empty string. A caller should pass the id taken from
     * the TaskBean of an earlier submit reply.
     */
    @Keep
    data class CancelQueueBody(
        val task_id: String? = ""
    )

    @Keep
    data class Control(
        val input_image: String,
        val mask: String,
        val enable: Boolean = true,
        val model: String = "control_v11p_sd15_inpaint [ebff9138]",
        val module: String = "inpaint_only",
        val return_pretreatment: Boolean = false,
        val pixel_perfect: Boolean = true,
        val control_mode: Int = 1
    )

    @Keep
    @Parcelize
    data class TaskBean(
        val task_id: String? = "",
        val position: Int = 0
    ) : Parcelable

    /**
     * {
     *     "queue": true,
     *     "oss_io": true,
     *     "prompt": "string",
     *     "negative_prompt": "string",
     *     "steps": 20,
     *     "width": 512,
     *     "height": 512,
     *     "seed": -1,
     *     "cfg_scale": 7,
     *     "batch_size": 1,
     *     "sampler_index": "DPM++ 2M Karras",
     *     "interrogate": "clip"
     *   }
     */
    @Keep
    data class T2PRequestBody(
        val queue: Boolean = true,
        val oss_io: Boolean = true,
        val prompt: String = "automobile",
        val negative_prompt: String = "(worst quality:1.5), (low quality: 1.5), (weird anatomy:1.3), " +
                " (inserted  face:1.3), (one body with two heads:1.3),(one arm with two hands:1.3), " +
                "(one arm with two hands:1.3), (one hand with six fingers:1.3), bad hands, (extra hands:1.0), " +
                " (fused fingers:1.0), bad arms, (distorted arms:1.2), extra arms, fused arms, extra legs, " +
                "liquid hands, hollow limbs, breasts, oversized head , extra body, full nudity, extra " +
                "navel repetitive, ugly, worst face, (bad and mutated hands: 1.3), horror, (bad hands), " +
                "(missing fingers), multiple limbs, (ugly fingers:1.0), (extra legs: 1.4), " +
                "(deformed fingers: 1.2), (long fingers: 1.2), bad hands, extra legs, (unrealistic scenes), " +
                "(extra fingers:1.3), watermark",
        val steps: Int = 20,
        val width: Int = 512,
        val height: Int = 512,
        val seed: Int = -1,
        val cfg_scale: Float = 7f,
        val batch_size: Int = 1,
        val sampler_index: String = "DPM++ 2M Karras",
        val interrogate: String = "clip"
    )

    /**
     * {
     *     "queue": true,
     *     "oss_io": true,
     *     "prompt": "string",
     *     "negative_prompt": "string",
     *     "steps": 20,
     *     "width": 512,
     *     "height": 512,
     *     "seed": -1,
     *     "cfg_scale": 7,
     *     "denoising_strength": 0.6,
     *     "batch_size": 1,
     *     "sampler_index": "DPM++ 2M Karras",
     *     "init_images": [
     *         "string"
     *     ],
     *     "interrogate": "clip"
     *   }
     */

    @Keep
    data class P2PRequestBody(
        val queue: Boolean = true,
        val oss_io: Boolean = true,
        val prompt: String = "masterpiece, best quality,",
        val negative_prompt: String = "(worst quality:1.5), (low quality: 1.5), (weird anatomy:1.3), " +
                " (inserted  face:1.3), (one body with two heads:1.3),(one arm with two hands:1.3), " +
                "(one arm with two hands:1.3), (one hand with six fingers:1.3), bad hands, (extra hands:1.0), " +
                " (fused fingers:1.0), bad arms, (distorted arms:1.2), extra arms, fused arms, extra legs, " +
                "liquid hands, hollow limbs, breasts, oversized head , extra body, full nudity, extra " +
                "navel repetitive, ugly, worst face, (bad and mutated hands: 1.3), horror, (bad hands), " +
                "(missing fingers), multiple limbs, (ugly fingers:1.0), (extra legs: 1.4), " +
                "(deformed fingers: 1.2), (long fingers: 1.2), bad hands, extra legs, (unrealistic scenes), " +
                "(extra fingers:1.3), watermark",
        val steps: Int = 20,
        val width: Int = 512,
        val height: Int = 512,
        val seed: Int = -1,
        val cfg_scale: Float = 7f,
        val denoising_strength: Float = 0.6f,
        val batch_size: Int = 1,
        val sampler_index: String = "DPM++ 2M Karras",
        val init_images: List<String>,
        val interrogate: String = "clip"
    )

    // 队列排队返回数据
    @Keep
    data class TaskQueueBody(
        val code: Int,
        val message: String,
        val data: TaskBean
    )

    // 任务结果
    @Keep
    data class ResultBody(
        val code: Int,
        val msg: String,
        val data: String
    )

    /**
     *  AI绘图响应数据
     */
    @Keep
    data class PriviZoResult(
        val code: Int,
        val msg: String,
        val url: String
    )

    /**
     * 图生图请求数据
     */
    @Keep
    data class AIBgPresetBody(
        val queue: Boolean = true,
        val oss_io: Boolean = true,
        val prompt: String = "blurry, blurry background, blurry foreground, bush, dappled sunlight, day, " +
                "depth of field, field, flower, foliage, forest, garden, grass, jungle, leaf, moss, " +
                "motion blur, mushroom, nature, no humans, on grass, outdoors, overgrown, path, plant, " +
                "pond, road, scenery, tree, tree shade, tree stump, wooden fence, " +
                "real",
        val negative_prompt: String = "(worst quality:1.5), (low quality: 1.5), (weird anatomy:1.3), " +
                "(inserted face:1.3), (one body with two heads:1.3),(one arm with two hands:1.3), " +
                "(one arm with two hands:1.3), (one hand with six fingers:1.3), bad hands, (extra hands:1.0), " +
                "(fused fingers:1.0), bad arms, (distorted arms:1.2), extra arms, fused arms, extra legs, " +
                "liquid hands, hollow limbs, breasts, oversized head , extra body, full nudity, extra " +
                "navel repetitive, ugly, worst face, (bad and mutated hands: 1.3), horror, (bad hands), " +
                "(missing fingers), multiple limbs, (ugly fingers:1.0), (extra legs: 1.4), " +
                "(deformed fingers: 1.2), (long fingers: 1.2), bad hands, extra legs, (unrealistic scenes), " +
                "(extra fingers:1.3), (watermark:1.2), (cover:1.5), (lid:1.2), (road:1.2)",
        val steps: Int = 30,
        val width: Int = 800,
        val height: Int = 800,
        val seed: Int = -1,
        val cfg_scale: Float = 10f,
        val denoising_strength: Float = 1.0f,
        val batch_size: Int = 3,
        val sampler_index: String = "DPM++ 2M Karras",
        val init_images: List<String>,
        val interrogate: String = "clip",
        val control_net: List<Control>
    )

    /**
     * Holds the two base addresses and the factory that chooses between them.
     */
    companion object {
        // Used when the cached locale check reports a Chinese locale.
        const val BASE_URL = "https://queue.ralbenex.com:38000"
        // Used for every other locale. It differs from BASE_URL only in its host, and both use
        // port 38000.
        const val BASE_URL_EN = "https://queue-en.ralbenex.com:38000"

        // Chooses the base address each time it is called and asks NetworkHelper for a Retrofit
        // instance bound to that address. It then creates a PriviZoApi proxy from that instance.
        fun createApi(): PriviZoApi {
            // A true result returns the Chinese-locale service at once. A false result falls
            // through to the BASE_URL_EN branch below.
            if (DeviceBrandUtils.isChineseLocaleCached()) {
                return NetworkHelper.getRetrofitForUrl(BASE_URL).create(PriviZoApi::class.java)
            }
            // This is the default path, taken whenever the locale check is false.
            return NetworkHelper.getRetrofitForUrl(BASE_URL_EN).create(PriviZoApi::class.java)
        }
    }
}
