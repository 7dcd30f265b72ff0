/*
 * Holds one tag category's state: the current and previous tag, a suffix list and an order product
 * id list. init picks per-category defaults from tagType and throws on unknown types. updateTag
 * moves the current tag into oldTag, optionally clears suffixes, and posts this object on the
 * category's TagEventBus channel when the value changed. Equality and hashing use only tagType, so
 * configs of the same type are equal whatever their tags or lists. Fields carry Gson serialized
 * names.
 */
package com.ralsato.autooperation

import com.ralsato.common_utils.DeviceBrandUtils
import com.google.gson.annotations.SerializedName
import java.util.Collections

class TagConfig constructor(@field:SerializedName("tagType") val tagType: String) {
    @SerializedName("suffix") // 附表责任标签列表
    val suffixes: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

    @SerializedName("orderProIds")
    val orderProductIds: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

    @SerializedName("haveSuffix")
    // 表单责任标签是否有附表责任
    var haveSuffix: Boolean = false

    @SerializedName("whenUpdatingTagRemoveSuffix") // 当更新责任标签时，是否清除附表责任标签
    var removeSuffixOnUpdate: Boolean = false

    @SerializedName("tag")
    var tag: String // 当前责任标签
        /**
         * Only init, resetToDefault and updateTag assign it.
         */
        private set

    @SerializedName("oldTag")
    var oldTag: String // 上一次的责任标签
        private set

    init {
        // Each known branch sets tag and oldTag to the same default, so a new config starts
        // unchanged. For example, "订阅标签" gives tag and oldTag "NV" and turns on haveSuffix.
        when (tagType) {
            "单次付费标签" -> {
                this.tag = "NOTP"
                this.oldTag = tag
            }

            "流失预警标签" -> {
                removeSuffixOnUpdate = true
                haveSuffix = true
                this.tag = "NCW"
                this.oldTag = tag
            }

            "成长期标签" -> {
                this.tag = "NP"
                this.oldTag = tag
            }

            "试用机会标签" -> {
                this.tag = "HTOC"
                this.oldTag = tag
            }

            "订阅标签" -> {
                haveSuffix = true
                this.tag = "NV"
                this.oldTag = tag
            }

            else -> {
                // 处理未知的tagType
                throw RuntimeException("当前tagType未设置")
            }
        }
    }

    /**
     * Allows destructuring such as val (type) = config.
     */
    operator fun component1(): String = tagType

    fun copyWithTagType(tagType: String = this.tagType): TagConfig {
        // Builds a new config from the tagType defaults only; tags, list contents and flags
        // changed later are not carried over.
        return TagConfig(tagType)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TagConfig) {
            return false
        }
        if (tagType != other.tagType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return tagType.hashCode()
    }

    override fun toString(): String {
        // Returns an empty string whenever DeviceBrandUtils.isBuildFlag() is false.
        if (!DeviceBrandUtils.isBuildFlag()) return ""
        val builder = StringBuilder()
        // Suffixes are printed only when the category uses them and the list is non-empty.
        if (haveSuffix && suffixes.isNotEmpty()) {
            builder.append("==>$suffixes")
        }

        return """$tagType ==> oldTag：$oldTag  tag：$tag  $builder""".trimIndent()
    }

    fun getLastSuffix(): String? {
        return suffixes.lastOrNull()
    }

    fun addOrderProductId(pid: String): TagConfig {
        orderProductIds.add(pid)
        return this
    }

    fun addSuffix(suffix: String): TagConfig {
        suffixes.add(suffix)
        return this
    }

    fun clearLists() {
        suffixes.clear()
        orderProductIds.clear()
    }

    fun resetToDefault() {
        // Restores the default tag and clears suffixes but leaves oldTag and orderProductIds as
        // they were, so a later updateTag records the default as the previous tag.
        suffixes.clear()
        when (tagType) {
            "单次付费标签" -> {
                this.tag = "NOTP"
            }

            "流失预警标签" -> {
                removeSuffixOnUpdate = true
                haveSuffix = true
                this.tag = "NCW"
            }

            "成长期标签" -> {
                this.tag = "NP"
            }

            "试用机会标签" -> {
                this.tag = "HTOC"
            }

            "订阅标签" -> {
                haveSuffix = true
                this.tag = "NV"
            }

            else -> {
                // 处理未知的tagType
                throw RuntimeException("当前tagType未设置")
            }
        }

    }

    fun updateTag(tag: String): TagConfig {
        // 更新tag与oldTag
        oldTag = this.tag
        this.tag = tag
        if (removeSuffixOnUpdate) suffixes.clear() // 根据配置情况，决定清空附表责任标签suffix
        if (oldTag != tag) { // 新旧tag不一致时，发送更新后的数据
            // Posts only on an actual change; for example, updateTag("NP") while tag is already
            // "NP" sets oldTag to "NP" and posts nothing.
            TagEventBus.observeTag(tagType).postOrderly(this)
        }
        return this
    }
}
