package com.ralsato.common_utils.access

import com.ralsato.common_utils.CUtils
import crypto.StringCipher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class AccessKey(
    var accesskey_secret: String = "",
    var accesskey_id: String = ""
) {
    companion object {
        val EMPTY_STRING = ""

        private var picubKey: AccessKey? = null
        private var picubAltKey: AccessKey? = null

        /**
         * 获取一个accessKey，本地没有缓存时先请求
         * @param alt 是否使用可选选项，true为备选，false为首选
         */
        suspend fun getPicubAccessKey(alt: Boolean): AccessKey? {
            val oldKey = if (alt) picubAltKey else picubKey

            if (oldKey == null) {
                requestAccessKey(CUtils.uuuuzzzz())
            }

            return if (alt) picubAltKey else picubKey
        }

        private var ralbenexLamaKey: AccessKey? = null // 首选
        private var ralbenexLamaAltKey: AccessKey? = null // 备选
        suspend fun getRalbenexLamaAccessKey(alt: Boolean): AccessKey? {
            val oldKey = if (alt) ralbenexLamaAltKey else ralbenexLamaKey

            if (oldKey == null) {
                requestAccessKey(CUtils.uuuuzzzz2())
            }

            return if (alt) ralbenexLamaAltKey else ralbenexLamaKey
        }

        private var textMakeKey: AccessKey? = null // 首选
        private var textMakeAltKey: AccessKey? = null // 备选
        suspend fun getTextMakePhotoAccessKey(alt: Boolean): AccessKey? {
            val oldKey = if (alt) textMakeAltKey else textMakeKey

            if (oldKey == null) {
                requestAccessKey(CUtils.uuuuzzzz1())
            }

            return if (alt) textMakeAltKey else textMakeKey
        }

        private var photoMakeKey: AccessKey? = null // 首选
        private var photoMakeAltKey: AccessKey? = null // 备选
        suspend fun getPhotoMakePhotoAccessKey(alt: Boolean): AccessKey? {
            val oldKey = if (alt) photoMakeAltKey else photoMakeKey

            if (oldKey == null) {
                requestAccessKey(CUtils.uuuuzzzz3())
            }

            return if (alt) photoMakeAltKey else photoMakeKey
        }

        private var volcanoEngineKey: AccessKey? = null
        private var textMakePhotoKeyUnused: AccessKey? = null

        suspend fun getVolcanoEngineAccessKey(): AccessKey? {
            if (volcanoEngineKey == null) {
                requestAccessKey(CUtils.uuuuzzzz4())
            }

            return volcanoEngineKey
        }

        private fun loadAccessKeys(util: String) {
            // util{code,msg,data{appId,appKeys[{appKey,appSecret}]}}
            val dataJson = JSONObject(util)
            val jsonObject = dataJson.getJSONObject(AccessKey.dataField)
            val jsonArray = jsonObject.getJSONArray(AccessKey.appKeysField)

            val appSecretFieldVal = AccessKey.appSecretField
            for (index in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(index)

                if (obj.has(AccessKey.appKeyField)) {
                    val tempKey = parseAccessKey(obj, appSecretFieldVal)
                    val curAppKeyField = obj.getString(AccessKey.appKeyField)

                    when (curAppKeyField) {
                        StringCipher.decrypt2("", EMPTY_STRING) -> ralbenexLamaAltKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> ralbenexLamaKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> volcanoEngineKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> picubAltKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> picubKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> textMakeAltKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> textMakeKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> photoMakeAltKey = tempKey
                        StringCipher.decrypt2("", EMPTY_STRING) -> photoMakeKey = tempKey
                    }
                }
            }
        }

        val appKeyField: String get() = StringCipher.decrypt2("", EMPTY_STRING)
        private val appKeysField: String get() = StringCipher.decrypt2("", EMPTY_STRING)
        private val appSecretField: String get() = StringCipher.decrypt2("", EMPTY_STRING)
        private val dataField: String get() = StringCipher.decrypt2("", EMPTY_STRING)
        private fun parseAccessKey(
            obj: JSONObject, field: String
        ): AccessKey {
            val secretJson = obj.getString(field)
            return AccessKey(JSONObject(secretJson))
        }

        /**
         * util{code,msg,data{appId,appKeys[{appKey}]}}
         */
        private suspend fun requestNetJson (
            url: String, parameter: String
        ) = withContext(Dispatchers.IO) {
            val formBody = FormBody.Builder().apply {
                add("para", RsaEncryptor.encrypt(parameter, RsaEncryptor.publicKeyBase64))
            }
            ensureActive()
            val request = Request.Builder().post(formBody.build()).url(url).build()
            ensureActive()
            val call = OkHttpClient().newBuilder().apply {
                connectTimeout(10, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
                readTimeout(10, TimeUnit.SECONDS)
                sslSocketFactory(SslSocketHelper.getSSLSocketFactory(), SslSocketHelper.SslTrustManager())
            }.build().newCall(request)
            ensureActive()
            val completableDeferred = CompletableDeferred<String>()
            completableDeferred.invokeOnCompletion {
                if (completableDeferred.isCancelled) {
                    call.cancel()
                }
            }
            ensureActive()
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    completableDeferred.completeExceptionally(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        val content = response.body?.string()
                        if (content != null) {
                            completableDeferred.complete(content)
                            return
                        }
                    }

                    completableDeferred.completeExceptionally(HttpException(response))
                }
            })
            return@withContext completableDeferred
        }.await()

        // 请求失败时使用的默认数据
        private val mockResponse: String
            get() {
                StringCipher.encrypt2(
                    "{\"code\": 0, \"msg\": \"OK\", \"data\": {\"appId\": \"YOUR_APP_ID\", \"appKeys\": [{\"appKey\": \"bytedance_sharpness\", \"appSecret\": \"{\\\"accesskey_secret\\\":\\\"YOUR_ACCESSKEY_SECRET\\\",\\\"accesskey_id\\\":\\\"YOUR_ACCESSKEY_ID\\\"}\"}, {\"appKey\": \"picup_click_ch\", \"appSecret\": \"{\\\"accesskey_secret\\\":\\\"YOUR_ACCESSKEY_SECRET\\\",\\\"accesskey_id\\\":\\\"\\\"}\"}, {\"appKey\": \"picup_click_en\", \"appSecret\": \"{\\\"accesskey_secret\\\":\\\"YOUR_ACCESSKEY_SECRET\\\",\\\"accesskey_id\\\":\\\"\\\"}\"},\n{\"appKey\": \"ralbenex_novelai_zh\",\"appSecret\": \"{\\\"accesskey_secret\\\":\\\"RALBENEX_NOVELAI_APPKEY_PROD\\\",\\\"accesskey_id\\\":\\\"\\\"}\"},{\"appKey\": \"ralbenex_novelai_en\",\"appSecret\": \"{\\\"accesskey_secret\\\":\\\"RALBENEX_NOVELAI_APPKEY_PROD\\\",\\\"accesskey_id\\\":\\\"\\\"}\"}]}}",
                    EMPTY_STRING
                )
                return StringCipher.decrypt2("", EMPTY_STRING)
            }

        /**
         * 请求并缓存各个accessKey，请求或解析失败时改用默认数据
         * @param parameterJson 请求参数
         */
        private suspend fun requestAccessKey(parameterJson: String) = withContext(Dispatchers.IO) {
            val json = JSONObject(parameterJson).apply {
                put("timestamp", System.currentTimeMillis())
            }

            ensureActive()
            val usingUrl = CUtils.yyyyzzzz()
            ensureActive()

            try {
                val netContent = requestNetJson(usingUrl!!, json.toString())
                loadAccessKeys(netContent)
            } catch (e: Exception) {
                e.printStackTrace()
                if (e is CancellationException)
                    throw e

                loadAccessKeys(mockResponse)
            }
        }
    }

    constructor(jsonObject: JSONObject) : this() {
        var firstKey:String? = null // 较长的键对应secret

        val keySet = jsonObject.keys()

        val one = keySet.next()
        val two = keySet.next()

        if (one.length > two.length) {
            firstKey = one
            accesskey_secret = jsonObject.getString(firstKey)
            accesskey_id = jsonObject.getString(two)
        } else {
            firstKey = two
            accesskey_secret = jsonObject.getString(firstKey)
            accesskey_id = jsonObject.getString(one)
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = accesskey_secret.hashCode()
        result = 31 * result + accesskey_id.hashCode()
        return result
    }

    val isBlank: Boolean get() = accesskey_secret.isEmpty() && accesskey_id.isEmpty()

}
