/*
 * Holds one shared OkHttp client with an on-disk cache and two interceptors, and hands out
 * Retrofit service implementations built on it. Each createService call builds a fresh Retrofit
 * with the fixed base URL, a result call-adapter factory and a Gson converter that turns
 * MaterialBeanJSONObject and StringDateResult responses into code/msg holders with data kept as a
 * raw JSON string. It also exposes a language tag and a channel name taken from app metadata.
 */
package com.ralsato.material.api.net

import app.asset.MaterialService
import app.net.interceptor.ApiErrorInterceptor
import app.net.interceptor.CacheInterceptor
import app.net.result.ResultAdapterFactory
import com.blankj.utilcode.util.MetaDataUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.api.bean.StringDateResult
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.io.File
import java.lang.reflect.Type
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiService {
    const val BASE_URL = "https://api.example/"

    /**
     * The cache lives in a "net" folder under the app's cache directory.
     */
    var cacheDir: File = File(BaseApp.getContext().cacheDir, "net")
    /**
     * 缓存大小 100M
     */
    var cache: Cache = Cache(cacheDir, 100L * 1024 * 1024)
    /**
     * The client captures the cache instance at build time, so reassigning cache later does not
     * change this client. Application interceptors run in the order added, so ApiErrorInterceptor
     * sees each call before CacheInterceptor.
     */
    var httpClient: OkHttpClient = OkHttpClient().newBuilder()
        .addInterceptor(ApiErrorInterceptor())
        .addInterceptor(CacheInterceptor())
        .cache(cache)
        .build()

    /**
     * Reified T lets callers write createReifiedService<Foo>() instead of passing Foo::class.java.
     */
    inline fun <reified T> createReifiedService(): T {
        return createService(T::class.java)
    }

    /**
     * A new Retrofit is built on every call, but all services share httpClient, so they share its
     * cache and connections.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return createRetrofit().create(serviceClass)
    }

    fun createCommonService(): MaterialService {
        return createService(MaterialService::class.java)
    }

    val language: String
        get() = if (DeviceBrandUtils.isChineseLocaleCached()) {
            "zh"
        } else {
            "en"
        }

    // 将渠道号映射为渠道名，未知渠道原样返回
    val channel: String
        get() {
            // If the metadata lookup throws, the stack trace is printed and the channel falls back
            // to "qq".
            var channel: String = try {
                MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
            } catch (e: Exception) {
                e.printStackTrace()

                "qq"
            }
            // Numeric codes map to names, e.g. "6" becomes "oppo" and "umeng" becomes "qq"; a
            // value like "7" passes through unchanged.
            if ("1" == channel) {
                channel = "360"
            } else if ("2" == channel) {
                channel = "qq"
            } else if ("3" == channel) {
                channel = "pp"
            } else if ("4" == channel) {
                channel = "xiaomi"
            } else if ("5" == channel) {
                channel = "flyme"
            } else if ("6" == channel) {
                channel = "oppo"
            } else if ("8" == channel) {
                channel = "huawei"
            } else if ("9" == channel) {
                channel = "baidu"
            } else if ("10" == channel) {
                channel = "91"
            } else if ("11" == channel) {
                channel = "android"
            } else if ("12" == channel) {
                channel = "Google"
            } else if ("13" == channel) {
                channel = "vivo"
            } else if ("14" == channel) {
                channel = "samsung"
            } else if ("umeng" == channel) {
                channel = "qq"
            }
            return channel
        }

    /**
     * httpClient is read at each call, so replacing it affects only services created afterwards.
     */
    fun createRetrofit(): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(httpClient)
            .addCallAdapterFactory(ResultAdapterFactory())
        // Both registered adapters handle only their exact classes; every other type uses Gson's
        // default reflection.
        retrofitBuilder.addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapter(
                        MaterialBeanJSONObject::class.java,
                        MaterialStringResultType()
                    )
                    .registerTypeAdapter(
                        StringDateResult::class.java,
                        StringResultType()
                    )
                    .create()
            )
        )
        return retrofitBuilder.build()
    }

    /**
     * 将 json 中的 data 对象以字符串形式保存
     */
    internal class MaterialStringResultType :
        JsonDeserializer<MaterialBeanJSONObject> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): MaterialBeanJSONObject {
            // A non-object root (array, primitive, null) yields an empty MaterialBeanJSONObject
            // without code or msg set.
            if (json.isJsonObject()) {
                val `object` = json.asJsonObject
                // code and msg must both be present; a missing key makes the lookup null and
                // asString throws.
                val code = `object`["code"].asString
                val msg = `object`["msg"].asString
                // data must be a JSON object when present. An array or primitive there throws from
                // asJsonObject.
                val dataObject = `object`["data"]?.takeUnless { it.isJsonNull }?.asJsonObject

                // Example: {"code":"0","msg":"ok","data":{"a":1}} stores data as the string
                // {"a":1}; a missing or null data stores null.
                val dataString: String? = dataObject?.toString()
                val dataBaseResult = MaterialBeanJSONObject()
                dataBaseResult.setCode(code)
                dataBaseResult.setMsg(msg)
                dataBaseResult.setData(dataString)
                return dataBaseResult
            }
            return MaterialBeanJSONObject()
        }
    }


    /**
     * Same parsing as MaterialStringResultType, producing a StringDateResult instead.
     */
    internal class StringResultType : JsonDeserializer<StringDateResult> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): StringDateResult {
            if (json.isJsonObject()) {
                val `object` = json.asJsonObject
                val code = `object`["code"].asString
                val msg = `object`["msg"].asString
                // As above, data must be a JSON object or absent/null; any other JSON type throws
                // here.
                val dataObject = `object`["data"]?.takeUnless { it.isJsonNull }?.asJsonObject

                val dataString: String? = dataObject?.toString()
                val dataBaseResult = StringDateResult()
                dataBaseResult.setCode(code)
                dataBaseResult.setMsg(msg)
                dataBaseResult.setData(dataString)
                return dataBaseResult
            }
            // A non-object root yields an empty StringDateResult.
            return StringDateResult()
        }
    }
}
