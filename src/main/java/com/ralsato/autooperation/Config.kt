/*
 * Parcelable settings made of an integer list, a switching scheme and an on/off flag stored as a
 * string. @Keep stops code shrinking from removing or renaming it.
 */
package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Config(val configText: List<Int>?, val switchingScheme: SwitchingScheme?, val open: String? = "false") : Parcelable {

    fun String(): String {
        // Needs at least three entries; a null list prints null for each value.
        val chengzhang = configText?.get(0)
        val chengshu = configText?.get(1)
        val zhongshi = configText?.get(2)
        return "成长：$chengzhang 成熟：$chengshu 忠实：$zhongshi"
    }

    fun isOpen(): Boolean {
        // Only the exact string "true" counts; null or "TRUE" give false.
        return open == "true"
    }
}
