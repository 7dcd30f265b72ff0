/*
 * Models a material category as a Room row keyed by className and materialType, with a display
 * name resolved from a per-language JSON map. Shared instances EMPTY, MINE and COLORS act as
 * markers, recognised by className alone. Several companion accessors return these same instances
 * under different names.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import analytics.Analytics
import java.util.Locale
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Keep
@Entity(tableName = "material_category", primaryKeys = ["className", "materialType"])
@Parcelize
data class MaterialCategoryBean(
    val className: String,
    val classNameUrl: String,
    val names: String,
    var materialType: String,
    var index: Int,
    val updateTime: String
) : Parcelable {

    // names holds a JSON object keyed by language code, with "en" as fallback
    val name: String
        get() {
            // Picks the device language's entry, e.g. names {"en":"Cats","fr":"Chats"} on a French
            // device yields Chats; a missing language falls back to "en", and a blank names yields
            // an empty string.
            return try {
                if (!names.isBlank()) {
                    val json = JSONObject(names)
                    val local = Locale.getDefault().language
                    if (json.has(local)) json.getString(local)
                    else json.getString("en")
                } else ""
            } catch (e: Exception) {
                // Invalid JSON or a missing "en" key lands here: the error is reported and the raw
                // names text is shown, or "error" when names is empty.
                Analytics.instance
                    .reportThrowable(e)
                if (names.isEmpty()) "error" else names
            }
        }


    /**
     * Only className is compared, so any category whose className is empty counts as empty
     * whatever its other fields hold.
     */
    fun isEmpty(): Boolean {
        return className == EMPTY.className
    }

    /** The folders of the self ("mine") category; null on every other category. */
    @kotlinx.parcelize.IgnoredOnParcel
    @androidx.room.Ignore
    var folderInfoList: MutableList<com.ralsato.material.bean.MaterialFolderInfo>? = null

    fun isMine(): Boolean {
        return className == MINE.className
    }

    override fun toString(): String {
        return "[names:${name} , className:${className} , materialType:${materialType} , index:${index} , updateTime:${updateTime}]\n"
    }


    companion object {

        val EMPTY = MaterialCategoryBean(
            "",
            "",
            "",
            "",
            -1,
            ""
        )

        /**
         * MINE and COLORS differ from EMPTY only by className, which is the field isMine and
         * isEmpty test.
         */
        private val MINE = MaterialCategoryBean(
            className = "Mine",
            "",
            "",
            "",
            -1,
            ""
        )

        private val COLORS = MaterialCategoryBean(
            className = "LocalColor",
            "",
            "",
            "",
            -1,
            ""
        )

        fun getMine(): MaterialCategoryBean {
            return MINE
        }

        fun getEmpty(): MaterialCategoryBean {
            return EMPTY
        }

        /** The placeholder category under the names the pagers use. */
        @get:JvmName("emptyValue")
        val empty: MaterialCategoryBean get() = EMPTY

        fun empty(): MaterialCategoryBean = EMPTY

        fun getColors(): MaterialCategoryBean {
            return COLORS
        }

        /** The leading "my stickers" category of the sticker tabs. */
        fun defaultCategory(): MaterialCategoryBean = MINE

        fun createDefault(): MaterialCategoryBean = MINE

        fun default(): MaterialCategoryBean = MINE
    }
}
