/*
 * Fetches AccessKey id/secret pairs from a remote endpoint and keeps one per integer index in an
 * in-memory cache. On a cache miss, getAccessKey builds a JSON parameter object from CUtils and
 * appends the entry for the index. It then RSA-encrypts the object into a form field, posts it
 * with OkHttp and parses the first key from the reply. The network call is bridged into coroutines
 * with a CompletableDeferred, so cancelling the caller also cancels the OkHttp call. The primary,
 * backup, fallback and default getters only choose an Option index from the isOverseas flag.
 */
package com.ralsato.common_utils.access.newAccess

import android.util.SparseArray
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.HttpException
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.common_utils.access.getPubKey

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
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
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one id/secret pair; equality and hashing use both fields.
 */
class AccessKey(
    var accesskey_secret: String = "",
    var accesskey_id:String = ""
) {

    /**
     * Reads only the first two keys the iterator yields. If there are fewer than two keys, next()
     * throws, and a non-string value makes getString throw. Example: with keys "k1" and "key2",
     * the "key2" value becomes accesskey_secret. When both keys have equal length, the else branch
     * treats the second key as the secret.
     */
    constructor(jsonObject: JSONObject) : this() {
        val iterator = jsonObject.keys()
        val key1 = iterator.next()
        val key2 = iterator.next()

        // The longer of the first two keys holds the secret
        if (key1.length > key2.length) {
            accesskey_secret = jsonObject.getString(key1)
            accesskey_id = jsonObject.getString(key2)
        } else {
            accesskey_secret = jsonObject.getString(key2)
            accesskey_id = jsonObject.getString(key1)
        }
    }

    companion object {
        @get:JvmName("cacheLazy")
        private val cache by lazy { SparseArray<AccessKey>() }

        private fun getCache(): SparseArray<AccessKey> = cache

        /**
         * Returns the cached key for [index] or requests it; null on failure.
         *
         * @see [Option]
         */
        suspend fun getAccessKey(index: Int): AccessKey? {
            try {
                val resultKey: AccessKey? = getCache().get(index)
                if (resultKey != null) {
                    return resultKey
                }

                val parameterJson = JSONObject(CUtils.uuuuzzzz5())

                // The last array-valued entry receives the requested key entry
                var array: JSONArray? = null
                val keys = parameterJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val optJSONArray = parameterJson.optJSONArray(key)
                    if (optJSONArray != null) {
                        array = optJSONArray
                    }
                }
                // If no value in the parameter object is a JSON array, null is returned and no
                // request is sent.
                val keyArray = array ?: return null
                keyArray.put(CUtils.yyyyzzzz6(index))
                // Set on every request; put replaces any existing "timestamp" entry.
                parameterJson.put("timestamp", System.currentTimeMillis())
                // The value from getNonce is used as the request URL.
                val j = requestNetJson(getNonce(), parameterJson.toString())

                // Only the first parsed key is cached and returned; a reply that parses to an
                // empty list gives null.
                val first = parseAccessKeys(j).firstOrNull() ?: return null
                getCache().put(index, first)
                return first
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                return null
            }
        }

        /**
         * @param index
         * @see [Option]
         * @return  [AccessKey]
         */
        fun getCachedAccessKey(index: Int): AccessKey? {
            // Reads the cache only, without any network call; returns null until getAccessKey has
            // succeeded for that index.
            return getCache().get(index)
        }

        private suspend fun requestNetJson(
            url: String,
            parameter:String
        ): String = withContext(Dispatchers.IO) {
            // The whole parameter string is RSA-encrypted and sent as the single form field
            // "para".
            val requestBody = FormBody.Builder().apply {
                add("para", RsaEncryptor.encrypt(parameter, RsaEncryptor.publicKeyBase64))
            }.build()

            // Each ensureActive throws CancellationException if the coroutine was cancelled
            // meanwhile, so no call is enqueued after cancellation.
            ensureActive()

            val request = Request.Builder()
                .post(requestBody)
                .url(url)
                .build()

            ensureActive()

            val client = OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()

            ensureActive()

            val deferred = CompletableDeferred<String>()
            val newCall: Call = client.newCall(request)
            // Links cancellation of the deferred to the OkHttp call, so an abandoned request does
            // not keep running.
            deferred.invokeOnCompletion {
                if (it is CancellationException) {
                    newCall.cancel()
                }
            }

            ensureActive()

            newCall.enqueue(object : Callback {
                override fun onFailure(
                    call: Call,
                    e: IOException
                ) {
                    deferred.completeExceptionally(e)
                }

                override fun onResponse(
                    call: Call,
                    response: Response
                ) {
                    // Completes only with the non-null body of a successful response. Any other
                    // response is closed and reported as an HttpException, which getAccessKey
                    // catches.
                    if (response.isSuccessful) {
                        val body = response.body?.string()
                        if (body != null) {
                            deferred.complete(body)
                            return
                        }
                    }
                    response.close()
                    deferred.completeExceptionally(HttpException(response))
                }
            })
            // The deferred leaves the IO context and is awaited in the caller's context.
            deferred
        }.let { deferred ->
            try {
                deferred.await()
            } catch (e: CancellationException) {
                // Cancelling the deferred fires the invokeOnCompletion handler above, which
                // cancels the network call.
                deferred.cancel()
                throw e
            }
        }

        private fun getNonce(): String {
            return CUtils.yyyyzzzz()
        }

        private fun getRootName(): String {
            return AccessCipher.decryptDefault("Dw8bAg==")
        }

        private fun getArrayName(): String {
            return AccessCipher.decryptDefault("Ch4fKA4WBg==")
        }

        private fun getFieldName(): String {
            return AccessCipher.decryptDefault("Ch4fMA4MBxEr")
        }

        fun getKeyName(): String {
            // Unlike the names below, this one is decrypted with the key from getPubKey rather
            // than decryptDefault.
            return AccessCipher.decrypt2("T14DIBsK", com.ralsato.common_utils.access.AccessKey.getPubKey())
        }

        /**
         * Expects a root object holding an array of objects; each object has a string field
         * containing nested JSON, which the secondary constructor reads. Any exception, including
         * one from a single malformed entry, yields an empty list for the whole reply.
         */
        private fun parseAccessKeys(jsonString: String): List<AccessKey> {
            try {
                val jsonObject = JSONObject(jsonString)
                    .getJSONObject(getRootName()) //root
                    .getJSONArray(getArrayName()) //array

                val arrayName = getFieldName()
                if (jsonObject.length() == 0) return emptyList()

                return List(jsonObject.length()) { i ->
                    jsonObject.getJSONObject(i).fromJsonField(arrayName)
                }
            } catch (e: Exception) {
                return emptyList()
            }
        }

        private fun JSONObject.fromJsonField(field: String): AccessKey {
            // The field value is a string that is parsed again as a JSON object.
            return AccessKey(JSONObject(getString(field)))
        }

        /**
         * Example: isOverseas true requests index 7 (CODE_7); false requests index 8 (CODE_8).
         */
        suspend fun getPrimaryAccessKey(isOverseas: Boolean): AccessKey? {
            if (isOverseas) {
                return getAccessKey(Option.CODE_7)
            }

            return getAccessKey(Option.CODE_8)
        }

        /**
         * Overseas uses index 1, otherwise index 2.
         */
        suspend fun getBackupAccessKey(isOverseas: Boolean): AccessKey? {
            if (isOverseas) {
                return getAccessKey(Option.CODE_1)
            }
            return getAccessKey(Option.CODE_2)
        }

        /**
         * Overseas uses index 9, otherwise index 10.
         */
        suspend fun getFallbackAccessKey(isOverseas: Boolean): AccessKey? {
            if (isOverseas) {
                return getAccessKey(Option.CODE_9)
            }
            return getAccessKey(Option.CODE_10)
        }


        suspend fun getDefaultAccessKey(): AccessKey? {
            // Always requests index 0, regardless of region.
            return getAccessKey(Option.CODE_0)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass comparison means only objects of exactly this class can be equal.
        if (javaClass != other?.javaClass) return false

        other as AccessKey

        if (accesskey_secret != other.accesskey_secret) return false
        if (accesskey_id != other.accesskey_id) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: result = 31 * secret.hashCode() + id.hashCode(), so equal pairs from equals
        // always hash alike.
        var result = accesskey_secret.hashCode()
        result = 31 * result + accesskey_id.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessKey(accesskey_secret='$accesskey_secret', accesskey_id='$accesskey_id')"
    }

    fun isEmpty():Boolean{
        // Returns true when either field is empty, so a half-filled key counts as empty, as does
        // one from the no-argument constructor.
        return accesskey_secret.isEmpty()||accesskey_id.isEmpty()
    }

    /**
     * Index constants accepted by [getAccessKey].
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Option {
        /**
         * SOURCE retention means the annotation is not available at runtime; it only documents
         * which Int values getAccessKey expects.
         */
        companion object Constants {
            const val CODE_0 = 0
            const val CODE_1 = 1
            const val CODE_2 = 2
            const val CODE_3 = 3
            const val CODE_4 = 4
            const val CODE_5 = 5
            const val CODE_6 = 6
            const val CODE_7 = 7
            const val CODE_8 = 8
            const val CODE_9 = 9
            const val CODE_10 = 10
        }
    }

}
