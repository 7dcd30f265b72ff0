/*
 * Reads size presets from a locale-specific JSON asset and returns filtered lists. The crop list
 * drops size-only entries and gets the custom and phone entries prepended. The size lists drop
 * clip-only entries. Every call reads and parses the file again, and any failure yields null.
 */
package com.ralsato.common_ui.crop

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import java.io.InputStreamReader

object SizeDataLoader {

    fun getSizeList(): List<SizeData>? {
        return loadSizeData()
            ?.filterNot { it.isOnlySize }
            ?.toMutableList()
            ?.apply {
                // Phone goes to index 0 first and custom is then inserted before it, so the list
                // starts custom, phone.
                add(0, SizeData.createPhoneSize())
                add(0, SizeData.createCustomSize())
            }
    }

    fun getSizeItems(): List<SizeData>? {
        return loadSizeData()
            ?.filterNot { it.isOnlyClip }
    }

    fun getSizeItemsWithPhone(): List<SizeData>? {
        return getSizeItems()?.toMutableList()?.apply {
            add(0, SizeData.createPhoneSize())
        }
    }

    fun loadSizeData(): ArrayList<SizeData>? {
        // Checked in order, so Chinese wins over Japanese and Russian, and any other locale falls
        // back to English.
        val language = when {
            DeviceBrandUtils.isChineseLocaleCached() -> "china"
            DeviceBrandUtils.isJapaneseLocaleCached() -> "japanese"
            DeviceBrandUtils.isRussianLocaleCached() -> "russian"
            else -> "english"
        }
        // For example, crop/japanese.json.
        val path = "crop/$language.json"
        val assets = BaseApp.context.assets
        return try {
            assets.open(path).use { stream ->
                val sizeDataList =
                    GsonUtils.fromJson(
                        InputStreamReader(
                            stream,
                            Charsets.UTF_8
                        ), SizeDataList::class.java
                    )
                // Null when the JSON lacks the list field.
                sizeDataList.list
            }
        } catch (e: Exception) {
            // A missing asset or malformed JSON is logged and turned into null for every public
            // method.
            e.printStackTrace()
            null
        }
    }
}
