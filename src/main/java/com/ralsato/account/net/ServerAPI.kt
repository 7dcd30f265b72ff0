/*
 * Builds and caches the single Retrofit AccountApi used for account requests. The service getter
 * lazily assembles an OkHttp client with per-host in-memory cookies, an interceptor that folds
 * request parameters plus a timestamp into one DesCipher-encrypted encData value and adds common
 * device headers, body logging in debug builds, and a Gson converter that reads StringDataModel
 * responses. appId is filled on the first service access, before any request can reach the
 * interceptor that reads it.
 */
package com.ralsato.account.net

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.ralsato.account.App
import com.ralsato.account.moudle.StringDataModel
import com.ralsato.account.utils.DesCipher
import com.ralsato.account.utils.UrlUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import converter.GsonConverterFactory2
import digest.Md5Helper
import java.lang.reflect.Type
import java.net.Proxy
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object ServerAPI {

    /**
     * Cached after the first service access and guarded by the synchronized getter.
     */
    private var serviceInstance: AccountApi? = null

    /**
     * Cookies are keyed by host name only, and each response replaces that host's whole list;
     * access is locked because OkHttp uses the jar from network threads.
     */
    private val cookieStore = HashMap<String, List<Cookie>>()

    private fun logHttp(message: String) {
        Log.e("OkHttp", "log = $message")
    }

    /**
     * Sent as the appId header; empty until the service getter assigns it.
     */
    private var appId: String = ""

    /**
     * 参数加密逻辑：
     * 1. 把所有的 K/V 都放到 json 里
     * 2. 添加:
     * 2.1  timestamp 时间戳
     * 3. 使用 DesCipher.desEncrypt() 方法进行参数加密
     * 4. encData 参数包含加密字符串, 进行网络请求
     */
    private fun encryptAndProceed(chain: Interceptor.Chain): Response {
        // For a POST with a non-empty form, every field plus timestamp becomes one JSON object
        // encrypted into a single encData field, e.g. a=1&b=2 becomes
        // encData=encrypt({"a":"1","b":"2","timestamp":...}). Other POST bodies are forwarded
        // unchanged with only the common headers added.
        val request = chain.request()
        val newRequest: Request
        if (request.method == "POST") {
            val body = request.body
            if (body is FormBody && body.size > 0) {
                val newFormBuilder = FormBody.Builder()
                val json = JsonObject()
                for (i in 0 until body.size) {
                    json.addProperty(body.name(i), body.value(i))
                }
                json.addProperty("timestamp", System.currentTimeMillis())
                try {
                    LogUtils.e("OkHttp", "---------发送数据加密前： $json")
                    val encryptJson = DesCipher.encrypt(json.toString())
                    newFormBuilder.add("encData", encryptJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // post() replaces the original body with the rebuilt form, so the plain fields are
                // not sent.
                val requestBuilder = request.newBuilder().post(newFormBuilder.build())
                addCommonParams(requestBuilder)
                // 重新构建请求对象
                newRequest = requestBuilder.build()
            } else {
                LogUtils.e("OkHttp", "---------发送数据加密前： ${request.body}")
                val newRequestBuilder = request.newBuilder()
                addCommonParams(newRequestBuilder)
                newRequest = newRequestBuilder.method(request.method, request.body).build()
            }
        } else {
            // Every non-POST request is rebuilt as GET; any query parameters are encrypted the
            // same way, and the URL becomes the part before ? plus ?encData=...
            var urlRequest = request.url.toString()
            val params = UrlUtils.parseQueryParams(urlRequest)
            if (params.size > 0) {
                val json = JsonObject()
                for ((key, value2) in params) {
                    json.addProperty(key, value2)
                }
                json.addProperty("timestamp", System.currentTimeMillis())
                try {
                    val encryptJson = DesCipher.encrypt(json.toString())
                    urlRequest = String.format(
                        "%s?encData=%s",
                        urlRequest.split("\\?".toRegex())
                            .toTypedArray()[0], encryptJson
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val newRequestBuilder = request.newBuilder().url(urlRequest).get()
            addCommonParams(newRequestBuilder)
            newRequest = newRequestBuilder.build()
        }
        return chain.proceed(newRequest)
    }

    val service: AccountApi
        /**
         * Synchronized so concurrent first calls build only one client.
         */
        @JvmStatic @Synchronized get() {
        if (serviceInstance == null) {
            appId = CUtils.BBay()

            val retrofitBuilder = Retrofit.Builder()
            val okHttpBuilder = OkHttpClient().newBuilder()
            okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
            okHttpBuilder.readTimeout(30, TimeUnit.SECONDS)
            okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS)

            // The encrypt interceptor is added before the debug logger, so logs show the encrypted
            // request with its headers.
            okHttpBuilder.cookieJar(object : CookieJar {
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    val urlString = url.host
                    return synchronized(cookieStore) { cookieStore.get(urlString) } ?: ArrayList<Cookie>()
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    val urlString = url.host
                    synchronized(cookieStore) { cookieStore.put(urlString, cookies) }
                }
            }).addInterceptor(encryptInterceptor()).proxy(Proxy.NO_PROXY)

            if (DeviceBrandUtils.isDebug()) {
                okHttpBuilder.addInterceptor(loggingInterceptor())
            }

            val newService = retrofitBuilder.baseUrl(NetUtils.getBaseUrl())
                .client(okHttpBuilder.build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(
                    GsonConverterFactory2.create(
                        GsonBuilder()
                            .setLenient()
                            .registerTypeAdapter(StringDataModel::class.java, StringDataType())
                            .create()
                    )
                )
                .build()
                .create(AccountApi::class.java)
            serviceInstance = newService
        }
        return serviceInstance!!
    }

    /**
     * These headers are added before the storage reads, so a failing MMKV lookup still leaves
     * language, appId, clientId and osVersion in place.
     */
    fun addCommonParams(requestBuilder: Request.Builder) {
        requestBuilder
            .addHeader("language", if (DeviceBrandUtils.isChinese()) "cn" else "en")
            .addHeader("appId", appId)
            .addHeader("clientId", App.sessionId)
            .addHeader("osVersion", android.os.Build.VERSION.SDK_INT.toString())
        try {
            val deviceModel = MMKV.defaultMMKV().decodeString("deviceModel")
            requestBuilder.addHeader("clientModel", deviceModel ?: "")
            // Falls back from aid to oaid; the chosen ID, like mac, is sent only as an MD5 hash.
            var androidID = MMKV.defaultMMKV().decodeString("aid", null as String?)
            if (androidID == null) {
                androidID = MMKV.defaultMMKV().decodeString("oaid", null as String?)
            }
            if (androidID == null) {
                androidID = "null"
            }
            if (androidID.isNotEmpty()) {
                val androidID2 = Md5Helper.md5(androidID)
                requestBuilder.addHeader("androidID", androidID2)
            }
            val imei = MMKV.defaultMMKV().decodeString("mac")
            if (!imei.isNullOrBlank()) {
                val imeiEncode = Md5Helper.md5(imei)
                requestBuilder.addHeader("mac", imeiEncode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The channel lookup has its own try, so its failure cannot drop the device headers above;
        // a null result is sent as unknown.
        try {
            val channel =
                getChannel()
            requestBuilder.addHeader("channel", channel ?: "unknown")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 渠道
     */
    fun getChannel(): String? {
        // Reads the channel from app meta-data; if that throws, the brand's channel is used
        // instead.
        return try {
            MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        } catch (e: Exception) {
            DeviceBrandUtils.getBrand().channel
        }
    }

    fun loggingInterceptor(): Interceptor {
        val logging = HttpLoggingInterceptor { message -> logHttp(message) }
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        return logging
    }

    fun encryptInterceptor(): Interceptor {
        return Interceptor { chain -> encryptAndProceed(chain) }
    }

    /**
     * Turns responses into StringDataModel, keeping data as raw text whatever its JSON type.
     */
    class StringDataType :
        JsonDeserializer<StringDataModel> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): StringDataModel {
            return if (json.isJsonObject) {
                val jsonObject: JsonObject = json.asJsonObject
                // code must be present as a number; a missing or null msg or data becomes an empty
                // string. A primitive data value keeps its string form, while an object or array
                // is kept as JSON text, e.g. {"code":0,"data":{"a":1}} gives dataStr {"a":1}.
                val code: Int = jsonObject["code"].asInt
                val msg: String = jsonObject["msg"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                val data: String = jsonObject["data"]?.takeUnless { it.isJsonNull }
                    ?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

                val model = StringDataModel(0)
                model.code = code
                model.msg = msg
                model.dataStr = data
                model

            } else {
                // A top-level value that is not an object yields a fresh StringDataModel(0)
                // without reading any fields.
                StringDataModel(0)
            }
        }
    }
}
