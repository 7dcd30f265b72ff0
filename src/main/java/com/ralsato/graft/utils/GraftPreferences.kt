/*
 * Stores one-time hint flags, sticker histories, mosaic settings, a timestamp and collected
 * watermarks in the MMKV instance with ID "graft", which opens lazily on first access. The consume
 * methods read a flag that defaults to true and then leave it false, so the first call returns
 * true and every later call returns false. Flags that take a name append it to the key, so each
 * name is tracked on its own. Lists are stored as JSON strings, and a read that fails yields an
 * empty list.
 */
package com.ralsato.graft.utils

import com.blankj.utilcode.util.LogUtils
import com.ralsato.material.utils.MmkvJsonStore
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import org.json.JSONArray

object GraftPreferences {
    private val mmkv by lazy { MMKV.mmkvWithID("graft") }

    fun consumeFirstAiEraseTutorial(): Boolean {
        val result = mmkv.decodeBool("isFirstAiEraseTutorial", true)
        mmkv.encode("isFirstAiEraseTutorial", false)
        return result
    }

    fun isFirstErase(): Boolean = mmkv.decodeBool("isFirstErase", true)

    fun setFirstErase(value: Boolean) {
        mmkv.encode("isFirstErase", value)
    }

    fun setFirstLimitFont(value: Boolean) {
        mmkv.encode("isFirstLimitFont", value)
    }

    fun consumeFirstLimitFont(): Boolean {
        val result = mmkv.decodeBool("isFirstLimitFont", true)
        mmkv.encode("isFirstLimitFont", false)
        return result
    }

    /**
     * The key is the prefix joined directly to the name: "heart" gives "isFirstGraftheart", which
     * is unset and therefore true until setFirstGraft writes it.
     */
    fun isFirstGraft(name: String): Boolean = mmkv.decodeBool("isFirstGraft$name", true)

    fun setFirstGraft(name: String, value: Boolean) {
        mmkv.encode("isFirstGraft$name", value)
    }

    fun consumeFirstQuickSelect(): Boolean {
        val result = mmkv.decodeBool("isFirstQuickSelect", true)
        mmkv.encode("isFirstQuickSelect", false)
        return result
    }

    fun isFirstFocus(name: String): Boolean = mmkv.decodeBool("isFirstFocus$name", true)

    fun setFirstFocus(name: String, value: Boolean) {
        mmkv.encode("isFirstFocus$name", value)
    }

    fun consumeBathMattingHint(): Boolean {
        val show = mmkv.decodeBool("showBathMattingHint", true)
        if (show) {
            mmkv.encode("showBathMattingHint", false)
        }
        return show
    }

    fun isShowLimitFontDialog(): Boolean = mmkv.decodeBool("isShowLimitFontDialog", true)

    fun setShowLimitFontDialog(value: Boolean) {
        mmkv.encode("isShowLimitFontDialog", value)
    }

    /**
     * A missing or blank string gives an empty list. If parsing fails, the stack trace is printed
     * and the items added so far are returned.
     */
    fun getStickerHistory(type: String): List<String> {
        val json = mmkv.decodeString("StickerHistory$type", "")
        val result = mutableListOf<String>()
        if (!json.isNullOrBlank()) {
            try {
                val jsonArray = JSONArray(json)
                for (index in 0 until jsonArray.length()) {
                    val item = jsonArray.getString(index)
                    result.add(item)
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
        return result
    }

    fun saveStickerHistory(list: List<String>, type: String) {
        // An empty list is stored as "" rather than "[]". getStickerHistory treats that blank
        // value as an empty history.
        if (list.isNotEmpty()) {
            val jsonArray = JSONArray()
            for (item in list) {
                jsonArray.put(item)
            }
            mmkv.encode("StickerHistory$type", jsonArray.toString())
        } else {
            mmkv.encode("StickerHistory$type", "")
        }
    }

    /**
     * Returns [size, softness] in the order setMosaicParams writes them; each is 50f until set.
     */
    fun getMosaicParams(): FloatArray {
        val imageSize = mmkv.decodeFloat("mosaicSize", 50f)
        val softness = mmkv.decodeFloat("mosaicSoft", 50f)
        return floatArrayOf(imageSize, softness)
    }

    fun setMosaicParams(imageSize: Float, softness: Float) {
        mmkv.encode("mosaicSize", imageSize)
        mmkv.encode("mosaicSoft", softness)
    }

    /**
     * With no default given, MMKV returns 0 when no time has been stored.
     */
    fun getBlendActivityDestroyedTime(): Long = mmkv.decodeLong("BlendActivityDestroyedTime")

    fun setBlendActivityDestroyedTime(value: Long) {
        mmkv.encode("BlendActivityDestroyedTime", value)
    }

    fun consumeBathMattingSwitchHint(): Boolean {
        val show = mmkv.decodeBool("showBathMattingSwitchHint", true)
        if (show) {
            mmkv.encode("showBathMattingSwitchHint", false)
        }
        return show
    }

    /**
     * Parses the stored JSON with Gson into a WatermarkBean list. A null parse result or any
     * exception falls back to a new empty list, so callers can always add to the result.
     */
    fun getCollectWatermarks(): MutableList<WatermarkBean> {
        val json = mmkv.decodeString("collectWatermark", "")
        if (!json.isNullOrBlank()) {
            return try {
                val type = object : TypeToken<List<WatermarkBean>>() {}.type
                Gson().fromJson<MutableList<WatermarkBean>>(json, type) ?: ArrayList()
            } catch (e: Exception) {
                LogUtils.e(e)
                ArrayList()
            }
        }
        return ArrayList()
    }

    fun setCollectWatermarks(list: MutableList<WatermarkBean>) {
        MmkvJsonStore.encodeList(mmkv, "collectWatermark", list)
    }

    /**
     * Follows the same pattern as the hint flags: true on the first call only, after which the
     * stored value is false.
     */
    fun consumeFilterCache(): Boolean {
        val hasCache = mmkv.decodeBool("filterCache", true)
        if (hasCache) {
            mmkv.encode("filterCache", false)
        }
        return hasCache
    }

    /**
     * With no default given, this is false until disableBgReplaceTips stores true, and no method
     * here resets it.
     */
    fun isBgReplaceTipsDismissed(): Boolean {
        return mmkv.decodeBool("ChangeBgReplaceBgTipsDialogDoNotRemindAgain")
    }

    fun disableBgReplaceTips() {
        mmkv.encode("ChangeBgReplaceBgTipsDialogDoNotRemindAgain", true)
    }

    fun shouldShowEraseOpenHint(): Boolean {
        return mmkv.decodeBool("showEraseOpenHint", true)
    }

    fun disableEraseOpenHint() {
        mmkv.encode("showEraseOpenHint", false)
    }
}
