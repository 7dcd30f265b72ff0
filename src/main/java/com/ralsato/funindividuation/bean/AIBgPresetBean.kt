/*
 * Parcelable preset record holding per-language texts, two keys, a negative key and a preview;
 * equality depends only on CHKey.
 */
package com.ralsato.funindividuation.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AIBgPresetBean(
    val ch: String,
    val en: String,
    val ru: String, // RU
    val th: String, // TH
    val ar: String, // AR
    val ja: String, // JA
    val CHKey: String,
    val ENKey: String,
    val negaKey: String,// 负面词
    val preview: String
) : Parcelable {
    /**
     * Two presets are equal whenever CHKey matches, whatever the other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AIBgPresetBean)
            return false
        return CHKey == other.CHKey
    }

    /**
     * Returns one constant for every instance, which stays consistent with CHKey-only equality.
     */
    override fun hashCode(): Int {
        val int = AIBgPresetBean::class.java.hashCode()
        return int
    }
}
