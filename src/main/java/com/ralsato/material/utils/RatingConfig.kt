package com.ralsato.material.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.tencent.mmkv.MMKV

/**
 * The "rate this app" prompt: per key (the place that asks), whether it was seen or the user went
 * to rate; plus the server date of the last sync.
 */
class RatingConfig {
    val store = Store()

    fun shouldShowDialog(key: String): Boolean = !store.mmkv.decodeBool("seen_$key", false)

    fun markSeen(key: String) {
        store.mmkv.encode("seen_$key", true)
    }

    fun rateApp(context: Context, key: String) {
        markSeen(key)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun saveRemoteConfig(serverDate: String) {
        store.mmkv.encode("server_date", serverDate)
    }

    class Store {
        val mmkv: MMKV by lazy { MMKV.mmkvWithID("rating_config") }

        /** Takes over the "seen_*" flags that older versions kept in the activity's preferences. */
        fun importFromSharedPreferences(preferences: SharedPreferences) {
            preferences.all.forEach { (k, v) ->
                if (k.startsWith("seen_") && v is Boolean) mmkv.encode(k, v)
            }
        }
    }
}
