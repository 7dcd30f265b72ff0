/*
 * Stores one text-template bubble as a Room row that can also be passed as a Parcelable. Helpers
 * turn bubbleUrl into a network ImageBean cached under the text-template directory, and turn the
 * font JSON in textModel into a MaterialFontBean. The companion object supplies a blank instance,
 * color parsers that fall back to white, and a polar-to-axis offset.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.MaterialPaths

import app.config.GsonHolder
import app.config.TextModelConverter

import kotlinx.parcelize.Parcelize

import kotlin.math.cos
import kotlin.math.sin

/**
 * 文字模板气泡
 */
@Entity(tableName = "material_text_template")
@Keep
@Parcelize
data class MaterialTextTemplateBubbleBean(
    @PrimaryKey
    var templateId: String,

    var templateType: String,

    var id: Int,

    var newTextScale: Double,

    var backgroundColor: String,

    var bubbleWidth: Double,

    var rangeW: Double,

    var rangeX: Double,

    var version: String,

    var content: String,

    var rangeY: Double,

    var coverUrl: String,

    var viewNum: Int,

    /**
     * 底图
     */
    var bubbleUrl: String,

    var rangeH: Double,

    var bubbleHeight: Double,

    @TypeConverters(TextModelConverter::class)
    val textModel: TextModel
) : Parcelable {

    fun bubbleImageBean(): ImageBean {
        //拆开得到目录与文件名
        val fullUrl = bubbleUrl

        // Splits at the last '/'. "a/b/c.png" gives base "a/b/" and name "c.png". With no '/',
        // lastIndexOf is -1, so the base is empty and the name is the whole URL.
        val baseUrl = fullUrl.substring(0, fullUrl.lastIndexOf('/') + 1)
        val fileName = fullUrl.substring(fullUrl.lastIndexOf('/') + 1)

        // The same fileName fills two slots. The local directory is the absolute path of the
        // text-template external dir.
        return ImageBean(
            ImageType.NET, netImageBean = NetImageBean(
                baseUrl,
                "",
                fileName,
                "",
                fileName,
                FileUtils2.getExternalFileDirByName(MaterialPaths.textTemplateDir).absolutePath,
                false
            )
        )
    }

    /**
     * 把textModel里的字体json解析为TextFont
     */
    private fun getTextFont(): TextFont {
        // Parses textModel.textFont on every call and caches nothing, so bad JSON fails here each
        // time.
        return GsonHolder.getInstance().gson.fromJson(textModel.textFont, TextFont::class.java)
    }

    fun getMaterialFontBean(): MaterialFontBean {
        val textFont = getTextFont()
        // The font URL is a fixed prefix followed by the font's fileId.
        val fontUrl = "https://cdn.example/fonts/zh/" +
                textFont.fileId
        val fontBean = MaterialFontBean(
            "zh-0", 0, textFont.fontname, "upload", "",
            fontUrl = fontUrl, viewNum = 0, likeNum = 0, fontLanguage = "zh", false
        )
        return fontBean
    }

    fun clone(): MaterialTextTemplateBubbleBean {
        // Plain copy() would share one TextModel between both beans, so it is cloned to keep edits
        // to the copy separate.
        return copy(
            textModel = textModel.clone()
        )
    }

    companion object {
        /**
         * 默认空的
         */
        val empty =
            MaterialTextTemplateBubbleBean(
                "",
                "", 0, 0.0, "", 0.0, 0.0, 0.0, "", "", 0.0, "", 0, "",
                0.0, 0.0, TextModel.empty
            )

        /**
         * 解析颜色，isAll为true时按数值解析，否则没有#的话补上
         * 默认白色
         */
        fun parseColor(text: String, isAll: Boolean): Color {
            try {
                return if (isAll) {
                    // In this branch, text must be a whole number such as "4294967295", read as
                    // Long and taken as ARGB.
                    Color(text.toLong())
                } else {
                    // "FF0000" becomes "#FF0000". Text with '#' anywhere is passed through
                    // unchanged.
                    val defaultColor = if (text.contains("#")) {
                        text
                    } else {
                        "#${text}"
                    }
                    Color(android.graphics.Color.parseColor(defaultColor))
                }
            } catch (e: Exception) {
                // Any failure, such as non-numeric or malformed hex, yields Color(-1), which is
                // opaque white.
                return Color(-1)
            }
        }

        fun parseArgb(text: String): Int {
            try {
                // Follows the same numeric rule as parseColor with isAll set, but returns the ARGB
                // Int and white on failure.
                return Color(text.toLong()).toArgb()
            } catch (e: Exception) {
                return Color.White.toArgb()
            }
        }

        /**
         * 极地转坐标偏移
         * pos 角度
         * with 距离
         * isCos 坐标位置
         */
        fun polarOffset(pos: Double, with: Double, isCos: Boolean): Float {
            // pos is in degrees. For pos 90 and with 10, sin gives 10f, while cos gives about 0f.
            return (with * (if (isCos) cos(Math.toRadians(pos)) else sin(Math.toRadians(pos)))).toFloat()
        }
    }
}
