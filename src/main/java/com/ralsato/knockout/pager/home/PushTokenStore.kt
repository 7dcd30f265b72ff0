/*
 * Supplies a push token, preferring the value cached under TOKEN_KEY in the "push" MMKV store and
 * otherwise asking the externally assigned fetcher, in either suspend or callback style.
 */
package com.ralsato.knockout.pager.home

import androidx.appcompat.app.AppCompatActivity
import com.tencent.mmkv.MMKV

object PushTokenStore {

    val TOKEN_KEY = "PUSH_TOKEN"

    val store: MMKV by lazy {
        MMKV.mmkvWithID("push")
    }

    /**
     * While this is null, a missing cached token makes getPushToken return null and
     * requestPushToken never invoke its callback.
     */
    var fetcher: TokenFetcher? = null

    interface TokenFetcher {
        fun requestToken(activity: AppCompatActivity, callback: (String) -> Unit)
        suspend fun fetchToken(activity: AppCompatActivity): String?
    }

    suspend fun getPushToken(activity: AppCompatActivity): String? {
        val cacheToken = store.decodeString(TOKEN_KEY, "")
        if (cacheToken.isNullOrBlank()) {
            return fetcher?.fetchToken(activity)
        }
        return cacheToken
    }

    fun requestPushToken(activity: AppCompatActivity, callback: (String) -> Unit) {
        val cacheToken = store.decodeString(TOKEN_KEY, "")
        if (cacheToken.isNullOrBlank()) {
            fetcher?.requestToken(activity, callback)
        } else {
            callback(cacheToken)
        }
    }

}
