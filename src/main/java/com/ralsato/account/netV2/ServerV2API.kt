/*
 * Builds and caches the Retrofit service clients and rewrites every outgoing request. Each service
 * getter lazily calls createRetrofit, which makes a new OkHttp client with a per-host cookie jar,
 * the request interceptor, an optional debug logger and a token-refresh interceptor, plus a Gson
 * converter with a custom StringDataModel deserializer. The request interceptor packs non-empty
 * form POST bodies and GET query parameters into JSON with a timestamp, encrypts that JSON with
 * DesCipher into a single enData field, and adds the common headers. Plain payloads are reported
 * through jsonCallback, which also feeds logCallback once a callback has been assigned.
 */
package com.ralsato.account.netV2

import calladapter.CallAdapterFactory
import analytics.Analytics
import android.net.Uri
import android.os.Build
import android.util.Log
import account.api.EffectItem2
import account.api.FunctionService
import account.api.LayerDelegate
import account.api.PassportService
import account.api.PayOrderApi
import com.ralbenex.accountservices.api.v2.LoginApi
import com.blankj.utilcode.util.MetaDataUtils
import com.ralsato.account.App
import com.ralsato.account.moudle.StringDataModel
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.EnvUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import converter.GsonConverterFactory2
import com.ralsato.account.utils.DesCipher
import app.crypto.UrlParser
import java.lang.reflect.Type
import java.net.Proxy
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.network.ApiConfig
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object ServerV2API {


    var retrofit: Retrofit? = null

    var baseUrl = ""

    /**
     * The default only logs in debug builds. Any assignment, even null, installs a wrapper that
     * first passes the string form to logCallback and then calls the assigned function.
     */
    var jsonCallback:((Any)->Unit)? = {
        if (EnvUtils.isDebug()) {
            Log.e("OkHttp", "formatJson = $it")
        }
    }
        set(value) {
            field= {
                logCallback?.invoke(it.toString())
                value?.invoke(it)
            }
        }


    /**
     * Invoked only from inside the jsonCallback wrapper, so it receives nothing until jsonCallback
     * has been assigned at least once.
     */
    var logCallback:((String)->Unit)? = null


    var loggingInterceptor: Interceptor? = HttpLoggingInterceptor { message -> Log.e("OkHttp", "log = $message") }
        .apply { level = HttpLoggingInterceptor.Level.BODY }
        set(value) {
            // assignments are ignored, the interceptor created here is always kept
        }



    /**
     * Analytics event used only to report failures inside addHeaders, created on first use.
     */
    val logger by lazy { Analytics.getEvent("account_services") }

    /**
     * Each read of this property builds a new Interceptor; createRetrofit reads it once per
     * client.
     */
    val requestInterceptor:Interceptor
        get() = Interceptor {
            it.run {
                request().run {
                    val isPost = method =="POST"
                    // Only a POST whose body is a non-empty FormBody gets rewritten; every other
                    // POST keeps its body and only gains the headers.
                    val newRequest = if (isPost ) {
                        if (body!=null){
                            if(body is FormBody){
                                val formBody = body as FormBody
                                if(formBody.size > 0){
                                    // Fallback body: if DesCipher.encrypt returns null or throws,
                                    // the request goes out with this empty body instead of the
                                    // form.
                                    val newBody = FormBody.Builder().let { "".toRequestBody() }
                                    val es = (body as FormBody).let {
                                        val jsonObject2 = JsonObject().apply {
                                            for (i in 0 until it.size) {
                                                // Names and values are taken in their URL-encoded
                                                // form, so they enter the JSON still encoded.
                                                addProperty(it.encodedName(i), it.encodedValue(i))
                                            }
                                            // Epoch milliseconds, added after the fields, so a
                                            // form field named timestamp is overwritten.
                                            addProperty("timestamp", System.currentTimeMillis())
                                        }
                                        var requestBody = newBody
                                        try {
                                            DesCipher.encrypt(jsonObject2.toString())?.let { enData ->
                                                requestBody = "{\"enData\":\"$enData\"}".toRequestBody()
                                            }
                                            // A newline and then the plain JSON go to
                                            // jsonCallback, only when encryption did not throw.
                                            jsonCallback?.invoke("\n")
                                            jsonCallback?.invoke(jsonObject2)
                                        }catch (e:Exception){
                                            e.printStackTrace()
                                        }
                                        requestBody
                                    }
                                    newBuilder().post(es).apply {
                                        addHeaders()
                                    }.build()
                                } else {
                                    newBuilder().apply {
                                        addHeaders()
                                    }.method("POST", body).build()
                                }
                            } else {
                                newBuilder().apply {
                                    addHeaders()
                                }.method("POST", body).build()
                            }
                        }else {
                            newBuilder().apply {
                                addHeaders()
                            }.method("POST", body).build()
                        }
                    } else {
                        // Any non-POST method, PUT and DELETE included, is sent as GET because of
                        // the get() call below.
                        val path = url.toString()
                        // With no query parameters the URL is used unchanged. Strings are added as
                        // strings, JsonArray values as arrays, and anything else as its
                        // toString().
                        val newUrl = UrlParser.parseQueryParams(path)
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                JsonObject().run {
                                    it.forEach { (k,v) ->
                                        if (v is String){
                                            addProperty(k,v)
                                        }else if (v is JsonArray){
                                            add(k,v)
                                        }else{
                                            addProperty(k,v.toString())
                                        }
                                    }
                                    addProperty("timestamp", System.currentTimeMillis())
                                    var encryptedPath = path
                                    try {
                                        val enData = DesCipher.encrypt(toString())
                                        // Everything after the first ? is replaced by one enData
                                        // parameter. For example, /api/x?id=5 becomes
                                        // /api/x?enData=, followed by the percent-encoded cipher
                                        // of the JSON holding id and timestamp. If encryption
                                        // throws, the original URL with its plain query is kept.
                                        encryptedPath = "%s?enData=%s".format(
                                            path.split(Regex("\\?")).get(0), Uri.encode(enData)
                                        )
                                        jsonCallback?.invoke(this)
                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }
                                    encryptedPath
                                }
                            } ?: path
                        newBuilder().url(newUrl).get().apply {
                            addHeaders()
                        }.build()
                    }
                    proceed(newRequest)
                }
            }
        }


    /**
     * Keyed only by host. Cookies from a response replace all earlier cookies for that host, and
     * their path, domain and expiry are not checked on load. Every client from createRetrofit
     * shares this store.
     */
    private val cookieStore = HashMap<String, List<Cookie>>()

    /**
     * Each proxy is created on first access by its getter. Each getter calls createRetrofit, so
     * every service has its own OkHttp client but shares cookieStore.
     */
    private var loginApiInstance: LoginApi? = null
    private var userApiInstance: PassportService? = null
    private var vipApiInstance: LayerDelegate? = null
    private var imageApiInstance: EffectItem2? = null
    private var paymentApiInstance: PayOrderApi? = null
    private var storeApiInstance: FunctionService? = null

    /**
     * All six getters are synchronized on the same monitor, so at most one service is created at a
     * time.
     */
    @JvmStatic
    val loginApi: LoginApi
        @Synchronized get() {
            if (loginApiInstance == null) {
                loginApiInstance = createRetrofit()!!.create(LoginApi::class.java)
            }
            return loginApiInstance!!
        }

    @JvmStatic
    val userApi: PassportService
        @Synchronized get() {
            if (userApiInstance == null) {
                userApiInstance = createRetrofit()!!.create(PassportService::class.java)
            }
            return userApiInstance!!
        }

    @JvmStatic
    val vipApi: LayerDelegate
        @Synchronized
        get() {
            if (vipApiInstance == null) {
                vipApiInstance = createRetrofit()!!.create(LayerDelegate::class.java)
            }
            return vipApiInstance!!
        }


    @JvmStatic
    val imageApi: EffectItem2
        @Synchronized
        get() {
            if (imageApiInstance == null) {
                imageApiInstance = createRetrofit()!!.create(EffectItem2::class.java)
            }
            return imageApiInstance!!
        }

    @JvmStatic
    val paymentApi: PayOrderApi
        @Synchronized
        get() {
            if (paymentApiInstance == null) {
                paymentApiInstance = createRetrofit()!!.create(PayOrderApi::class.java)
            }
            return paymentApiInstance!!
        }

    @JvmStatic
    val storeApi: FunctionService
        @Synchronized
        get() {
            if (storeApiInstance == null) {
                storeApiInstance = createRetrofit()!!.create(FunctionService::class.java)
            }
            return storeApiInstance!!
        }


    /**
     * Used by every branch of the request interceptor. An exception skips the headers that remain
     * and is reported to logger. clientModel and channel have their own try blocks, so a value
     * that OkHttp rejects as a header skips only that header.
     */
    fun Request.Builder.addHeaders() {
        try {
            val language = languageCode
            addHeader("language", language)
                .addHeader("Content-Type", "application/json")
                .addHeader("appId",baseUrl)
            addHeader("clientId", App.sessionId)
                .addHeader("osVersion", Build.VERSION.SDK_INT.toString() + "")
                .addHeader("system", "android")


            // Sent only when a non-blank token is stored; RefreshTokenInterceptor replaces that
            // token.
            UserSession.getToken()?.takeIf { it.isNotBlank() }?.let {
                addHeader("token",it)
            }

           // Read from the default MMKV store; when the key is absent, no header is added.
           MMKV.defaultMMKV().decodeString("deviceModel")?.also {
               try {
                   addHeader("clientModel", it)
               }catch (err:Exception){
                   err.printStackTrace()
                   logger.withError("addHeader-err", "dm:$it  err:${err.message}").commit()
               }
            }

            try {
                // A fixed fallback name is used when getChannel returns null.
                addHeader("channel", getChannel() ?: "qq")
            }catch (err:Exception){
                err.printStackTrace()
                logger.withError("addHeader-err", "channel err:${err.message}").commit()
            }
        }catch (err:Exception){
            err.printStackTrace()
            logger.withError("addHeader-err", "err:${err.message}").commit()
        }
    }

    /**
     * Reads the channel from app manifest meta-data. The EnvUtils channel is used only when that
     * lookup throws, so a null result is passed on as null.
     */
    fun getChannel(): String? {
        return try {
            MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        } catch (e: Exception) {
            EnvUtils.getInstance().getChannel()
        }
    }

    /**
     * Collapses the locale to two values: any locale whose language is zh gives "zh", and every
     * other locale gives "en".
     */
    val languageCode: String
        get() {
            val language: String
            val isCh = Locale.getDefault().language.equals(Locale.CHINESE.language, true)
            if (isCh) {
                language = Locale.CHINESE.language
            } else {
                language = Locale.ENGLISH.language
            }
            return language
        }


    /**
     * Returns a new client on every call, never null, and overwrites baseUrl each time.
     * Interceptors run in the order they are added: request rewriting first, then debug logging,
     * then token refresh, so the logger sees the encrypted request. NO_PROXY makes connections
     * bypass system proxy settings.
     */
    fun createRetrofit(): Retrofit? {
        //      okHttp builder
        baseUrl = CUtils.BBay()
        val builder = OkHttpClient().newBuilder().apply {
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)

            cookieJar(object : CookieJar {
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    // A host with no stored cookies gets an empty list.
                    return synchronized(cookieStore) { cookieStore[url.host] } ?: ArrayList()
                }

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    synchronized(cookieStore) { cookieStore[url.host] = cookies }
                }
            }).addInterceptor(requestInterceptor).proxy(Proxy.NO_PROXY)

            //     打印出网络请求和返回的日志数据
            if (EnvUtils.isDebug()) {
                loggingInterceptor?.let { addInterceptor(it) }
            }
            // Added last, so it is closest to the network and reads response headers before the
            // other interceptors see the response.
            addInterceptor(RefreshTokenInterceptor())
        }


        // Lenient mode accepts relaxed JSON syntax; StringDataType handles every StringDataModel.
        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapter(StringDataModel::class.java, StringDataType())
            .create()


        // The base URL comes from ApiConfig, not from the baseUrl field. Retrofit tries the call
        // adapter factories in the order they are added, so RxJava3 return types go to the first.
        return Retrofit.Builder().baseUrl(ApiConfig.getBaseUrl()).client(builder.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addCallAdapterFactory(CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory2.create(gson)).build()
    }


    /**
     * Keeps the response's data object as raw JSON text in dataStr instead of mapping it to a
     * type.
     */
    class StringDataType : JsonDeserializer<StringDataModel> {
        override fun deserialize(
            json: JsonElement, typeOfT: Type,
            context: JsonDeserializationContext
        ): StringDataModel {
            if (json.isJsonObject) {
                val jsonObject = json.asJsonObject
                // code and msg must be present: a missing key yields null and these calls throw,
                // failing the whole parse.
                val code = jsonObject["code"].asInt
                val msg = jsonObject["msg"].asString
                val dataString: String? = let {
                    try {
                        jsonObject?.run {
                            if (jsonObject.has("data")) {
                                // getAsJsonObject throws when data is an array, primitive or JSON
                                // null, and the catch turns that into a null dataStr, the same as
                                // a missing key. Example: {"code":0,"msg":"ok","data":{"a":1}}
                                // gives dataStr {"a":1}, while "data":[1] gives null.
                                val obj = jsonObject.getAsJsonObject("data")
                                obj.toString()
                            } else null
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        null
                    }
                }
                return StringDataModel(0).apply {
                    this.code = code
                    this.msg = msg
                    this.dataStr = dataString
                }
            }
            // Input that is not an object yields a model built with 0 and no code, msg or dataStr
            // set.
            return StringDataModel(0)
        }
    }

    /**
     * Runs after the request is sent. When the response carries a refreshtoken header, found
     * regardless of letter case, it becomes the stored session token that addHeaders sends on
     * later requests. The response is returned unchanged.
     */
    class RefreshTokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val originalResponse = chain.proceed(original)
            try {
                val headers = originalResponse.headers
                val token = headers["refreshtoken"]
                if (token != null) {
                    UserSession.setToken(token)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return originalResponse
        }

    }
}
