/*
 * Describes a font that Room stores in the material_font table and that can be passed as a
 * Parcelable, and turns that record into an Android Typeface. The type string decides how fontUrl
 * is read. For "upload", FontPaths resolves the file by its name. For "sd", fontUrl is used as a
 * file path. For "android-system", fontUrl names a built-in typeface constant. Every error or
 * unknown case ends in Typeface.DEFAULT, so getTypeface never returns null.
 */
package com.ralsato.material.api.bean

import android.graphics.Typeface
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralsato.material.utils.FontPaths
import java.io.File
import kotlinx.parcelize.Parcelize

@Keep
@Entity(tableName = "material_font")
@Parcelize
data class MaterialFontBean(
    @PrimaryKey var fontId: String,
    val id: Int,
    val name: String,
    val type: String,
    val coverUrl: String,
    val fontUrl: String,
    val viewNum: Int,
    val likeNum: Int,
    var fontLanguage: String,
    var collection: Boolean = false,
) : Parcelable {

    companion object {
        /**
         * Single shared instance returned by getEmpty(); fontId, fontLanguage and collection are
         * var, so a change made through any returned reference is seen by all callers.
         */
        private val empty = MaterialFontBean(
            fontId = "-1",
            id = -1,
            name = "",
            type = "",
            coverUrl = "",
            fontUrl = "",
            viewNum = 0,
            likeNum = 0,
            fontLanguage = "",
            collection = false,
        )

        /**
         * fontUrl holds the literal text "Typeface.DEFAULT", which getTypeface maps to the real
         * Typeface.DEFAULT because type is "android-system".
         */
        private val DEFAULT = MaterialFontBean(
            fontId = "android-system-0",
            id = 0,
            name = "",
            type = "android-system",
            coverUrl = "",
            fontUrl = "Typeface.DEFAULT",
            viewNum = 0,
            likeNum = 0,
            fontLanguage = "",
            collection = false,
        )

        /**
         * Folding the language into the key keeps system fonts distinct per language, e.g.
         * language "en" and id 2 give fontId "android-system-en-2".
         */
        fun createSystemFont(
            id: Int,
            name: String,
            fontUrl: String,
            fontLanguage: String,
        ) = MaterialFontBean(
            fontId = "android-system-$fontLanguage-$id",
            id = id,
            name = name,
            type = "android-system",
            coverUrl = "",
            fontUrl = fontUrl,
            viewNum = 0,
            likeNum = 0,
            fontLanguage = fontLanguage,
            collection = false,
        )

        fun getEmpty(): MaterialFontBean {
            return empty
        }

        fun getDefault(): MaterialFontBean {
            return DEFAULT
        }
    }

    /**
     * Uploaded fonts are located by file name alone through FontPaths; every other type treats
     * fontUrl as a local path, and any exception yields null.
     */
    fun getFile(): File? {
        try {
            if (type == "upload")
                return FontPaths.instance.getFontFile(getFileName())
            return File(fontUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * Keeps the text after the last slash: "a/b/c.ttf" gives "c.ttf", a url without a slash is
     * returned whole, and one ending in "/" gives "".
     */
    fun getFileName(): String {
        val index = fontUrl.lastIndexOf("/").let {
            if (it != -1) {
                it + 1
            } else {
                0
            }
        }
        return fontUrl.substring(index)
    }

    fun getTypeface(): Typeface {
        try {
            when (type) {
                "upload" -> {
                    // A blank fontUrl skips the file lookup, and a null file from getFile() also
                    // falls back to DEFAULT.
                    return fontUrl.takeIf { it.isNotBlank() }?.let {
                        getFile()
                    }?.let {
                        Typeface.createFromFile(it)
                    } ?: Typeface.DEFAULT
                }
                "sd" -> {
                    // When the file does not exist, control leaves the when block and reaches the
                    // DEFAULT return at the end.
                    val file = getFile() ?: return Typeface.DEFAULT
                    if (file.exists()) {
                        return Typeface.createFromFile(file)
                    }
                }
                "android-system" -> {
                    // Any fontUrl other than these five names maps to DEFAULT.
                    return when (fontUrl) {
                        "Typeface.DEFAULT" -> Typeface.DEFAULT
                        "Typeface.DEFAULT_BOLD" -> Typeface.DEFAULT_BOLD
                        "Typeface.SANS_SERIF" -> Typeface.SANS_SERIF
                        "Typeface.SERIF" -> Typeface.SERIF
                        "Typeface.MONOSPACE" -> Typeface.MONOSPACE
                        else -> Typeface.DEFAULT
                    }
                }
                else -> {
                    return Typeface.DEFAULT
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a caught exception or a missing "sd" file.
        return Typeface.DEFAULT
    }

    override fun toString(): String {
        return "MaterialFontBean(fontId='$fontId', id=$id, name='$name', type='$type', coverUrl='$coverUrl', " +
            "fontUrl='$fontUrl', viewNum=$viewNum, likeNum=$likeNum, fontLanguage='$fontLanguage', " +
            "collection=$collection)"
    }
}
