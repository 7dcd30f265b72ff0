/*
 * Font descriptor whose equality and hash use type, name and file id, so instances match only when
 * all three fields match.
 */
package com.ralsato.material.api.bean

import androidx.annotation.Keep

@Keep
data class TextFont(val fontType: Int, val fontname: String, val fileId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFont) return false

        if (fontType != other.fontType) return false
        if (fontname != other.fontname) return false
        if (fileId != other.fileId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, e.g. field hashes 1, 2, 3 give (1*31+2)*31+3
        // = 1026.
        var result = fontType.hashCode()
        result = 31 * result + fontname.hashCode()
        result = 31 * result + fileId.hashCode()
        return result
    }
}
