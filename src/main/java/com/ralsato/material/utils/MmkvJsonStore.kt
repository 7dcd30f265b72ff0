/*
 * Stores objects and lists in MMKV as Gson JSON strings under a key. On decode, a missing or blank
 * value and any parse failure are treated alike: the error is logged, and the result is null for
 * objects or an empty list for lists.
 */
package com.ralsato.material.utils

import androidx.compose.runtime.internal.StabilityInferred

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import java.lang.reflect.Type

@StabilityInferred(parameters = 1)
object MmkvJsonStore {
    inline fun <reified T> decodeObject(
        mmkv: MMKV,
        key: String
    ): T? {
        val json = mmkv.decodeString(key, "") ?: ""
        if (json.isNotBlank()) {
            try {
                // T::class.java carries only the raw class, so Gson does not see any generic
                // arguments inside T here.
                return Gson().fromJson(json, T::class.java)
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
        return null
    }

    fun <T> encodeObject(
        mmkv: MMKV,
        key: String,
        data: T
    ) {
        mmkv.encode(key, Gson().toJson(data))
    }

    inline fun <reified T> decodeList(
        mmkv: MMKV,
        key: String
    ): List<T> {
        val json = mmkv.decodeString(key, "") ?: ""
        if (json.isNotBlank()) {
            try {
                val returnListType: Type = object : TypeToken<List<T>>() {}.type
                // Gson returns null for the JSON text "null", and that case is also mapped to an
                // empty list.
                return Gson().fromJson(json, returnListType) ?: ArrayList()
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
        return ArrayList()
    }

    fun <T> encodeList(
        mmkv: MMKV,
        key: String,
        list: List<T>
    ) {
        mmkv.encode(key, Gson().toJson(list))
    }
}
