/*
 * Decides whether to show a rating prompt and records the user's response in an MMKV store.
 * Per-name "seen" flags, one "rated" flag and a stored remote-config JSON string all live in that
 * store. shouldShowDialog checks the seen flag first, then the rated flag, then the remote config.
 * rateApp sets these flags before it opens the store listing, so that prompt is not shown again.
 */
package com.ralsato.material.utils

import android.content.Context
import com.ralsato.common_utils.MarketUtils
import com.tencent.mmkv.MMKV
import kotlin.random.Random
import org.json.JSONObject

class RatingPrompt {
    val active: Boolean = true
    var enabled: Boolean = false
        private set

    val remoteConfigKey = "remoteConfig"
    /**
     * The "rated" flag is stored under the same "Rating" key that names this store.
     */
    val store: MMKV = MMKV.mmkvWithID(RATING_ID)

    fun isSeen(name: String): Boolean = store.decodeBool(name)
    fun markSeen(name: String): Boolean = store.encode(name, true)

    fun isRated(): Boolean = store.decodeBool(RATING_ID)
    fun markRated(): Boolean = store.encode(RATING_ID, true)

    fun saveRemoteConfig(json: String) {
        if (json.isBlank()) return
        try {
            store.encode(remoteConfigKey, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads config of the form {name: {open, probability}}. A missing config, name or open field
     * gives the built-in default. A parse failure or wrongly typed value also gives the default.
     */
    fun isOpenRemotely(name: String): Boolean {
        val jsonStr = store.decodeString(remoteConfigKey, null)
        if (jsonStr.isNullOrBlank()) {
            return isDefaultOpen(name)
        }

        try {
            val jsonObject = JSONObject(jsonStr)
            if (!jsonObject.has(name)) {
                return isDefaultOpen(name)
            }

            val entry = jsonObject.getJSONObject(name)
            // 1. 检查 open 开关
            if (!entry.has("open")) {
                return isDefaultOpen(name)
            }
            if (!entry.getBoolean("open")) {
                return false
            }

            // 2. 检查 probability
            if (!entry.has("probability")) {
                return true // 没有概率字段，但开关是开的，默认显示
            }

            val prob = entry.getInt("probability")
            if (prob == 0) return false
            if (prob == 100) return true

            // nextInt(101) returns 0 to 100, so a probability of 30 passes 31 of 101 values. Below
            // 0 the check never passes, and above 100 it always passes.
            val random = Random.nextInt(101)
            return random <= prob

        } catch (e: Exception) {
            e.printStackTrace()
            return isDefaultOpen(name)
        }
    }

    fun isDefaultOpen(name: String): Boolean {
        return when (name) {
            MAIN_NAME -> true
            VSAVE_DIALOG_NAME -> false
            else -> false
        }
    }


    /**
     * The seen and rated flags decide without any randomness. Only when both are unset does the
     * remote probability come into play.
     */
    fun shouldShowDialog(name: String): Boolean {
        if (isSeen(name)) return false
        if (isRated()) return false
        return isOpenRemotely(name)
    }

    /**
     * @param name 當前彈窗來源
     */
    fun rateApp(context: Context, name:String? = null) {
        // The flags are set before the store listing opens, so they stay set even if opening it
        // fails.
        markRated()
        name?.let { markSeen(it)  }

        val packageName = context.packageName

        MarketUtils.openMarketDetails(context, packageName)
    }

    companion object {
        const val MAIN_NAME = "main"
        const val VSAVE_DIALOG_NAME = "vsavedialog"
        const val RATING_ID = "Rating"
    }
}
