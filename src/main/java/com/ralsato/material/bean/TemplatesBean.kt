/*
 * Models a template catalogue: categories with localized names, lists of templates, and each
 * template's background, cover and materials. TemplateBean crosses Parcel boundaries as one JSON
 * string through its companion Parceler rather than field by field. TempChildBean trims one
 * trailing newline from content when read. The getBackgroundFile extension maps a template's
 * background URL to a file in the template directory, named by a digest of the URL.
 */
package com.ralsato.material.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.utils.MaterialPaths
import hashing.Md5Helper
import java.io.File

class TemplatesBean {

    var rootUrl: String? = null

    /**
     * 获取模板封面请求路径
     */
    var cover_join_url: String? = null

    /**
     * 获取模板背景请求路径
     */
    var background_join_url: String? = null

    /**
     * 模板分类名及序号
     */
    var cates: MutableList<TemplateCateBean>? = null

    /**
     * Defaults to 10 until something sets it.
     */
    var limit: Int = 10

    /**
     * 分类下的模板集合
     */
    var templates: List<List<TemplateBean>>? = null

    /*--------------------------{模板分类}----------------------------*/

    class TemplateCateBean {

        var index = 0
        var ch: String? = null
        var en: String? = null

        /**
         * Only the language code is compared, so any Chinese locale, traditional as well as
         * simplified, takes ch, and every other locale takes en.
         */
        fun getName(): String {

            if (Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language) {
                if (ch != null) {
                    return ch ?: "null"
                }
            } else {
                if (en != null) {
                    return en ?: "null"
                }
            }
            // There is no fallback to the other language: an English locale with en null and ch
            // set still gets the literal text "null".
            return "null"
        }


    }


    /*--------------------------TempChildBean----------------------------*/

    class TempChildBean {

        var imageurl: String? = null
        var height = 0.0
        var angle = 0.0
        var width = 0.0
        var centery = 0.0
        var centerx = 0.0
        var type: String? = null
        var borderwidth = 0.0
        var fontsize = 0
        var font: String? = null
        var bordercolor: String? = null
        var alignment = 0
        var color: String? = null
        var effect = 0
        /**
         * Null or empty content is returned unchanged; otherwise exactly one trailing "\n" is
         * dropped, so "ab\n\n" reads as "ab\n" and "\n" reads as "". Other line endings are not
         * touched, so "ab\r\n" reads as "ab\r".
         */
        val content: String? = null
            get() {
                if (field == null || field!!.isEmpty()) {
                    return field
                }
                if (field!!.endsWith("\n")) {
                    return field!!.dropLast(1)
                }
                return field
            }
        var charspacing = 0.0
        var linespacing = 0.0
        var zoomscale = 0.0
        var bubble = 0
        var textfont: String? = null

        /**
         * trimIndent removes the leading and trailing blank lines and the shared 19-space indent.
         * content goes through its getter, so the trimmed text is printed.
         */
        override fun toString(): String {
            return ("\n" +
                    "                   TempChildBean{\n" +
                    "                   imageurl='" + imageurl + '\'' + "\n" +
                    "                   , height=" + height +
                    "\n" +
                    "                   , angle=" + angle +
                    "\n" +
                    "                   , width=" + width +
                    "\n" +
                    "                   , centery=" + centery +
                    "\n" +
                    "                   , centerx=" + centerx +
                    "\n" +
                    "                   , type='" + type + '\'' + "\n" +
                    "                   , borderwidth=" + borderwidth +
                    "\n" +
                    "                   , fontsize=" + fontsize +
                    "\n" +
                    "                   , font='" + font + '\'' + "\n" +
                    "                   , bordercolor='" + bordercolor + '\'' + "\n" +
                    "                   , alignment=" + alignment +
                    "\n" +
                    "                   , color='" + color + '\'' + "\n" +
                    "                   , effect=" + effect +
                    "\n" +
                    "                   , content='" + content + '\'' + "\n" +
                    "                   , charspacing=" + charspacing +
                    "\n" +
                    "                   , linespacing=" + linespacing +
                    "\n" +
                    "                   , zoomscale=" + zoomscale +
                    "\n" +
                    "                   , bubble=" + bubble +
                    "\n" +
                    "                   , textfont='" + textfont + '\'' +
                    "}\n                   ").trimIndent()
        }


    }


    /*--------------------------TemplateBean----------------------------*/

    @Parcelize
    class TemplateBean : Parcelable {

        /**
         * Gson serializes these along with the other fields when the bean is parcelled, so each
         * material survives the JSON round trip.
         */
        var materials: MutableList<TempChildBean>? = null
        var backgroundwidth = 0.0
        var coverurl: String? = null
        var backgroundurl: String? = null
        var backgroundheight = 0.0
        var keyword: String? = null

        /**
         * materials is not printed, only the background, cover and keyword fields.
         */
        override fun toString(): String {
            return ("\n" +
                    "                   TemplateBean{\n" +
                    "                   backgroundwidth=" + backgroundwidth +
                    "\n" +
                    "                   , coverurl='" + coverurl + '\'' + "\n" +
                    "                   , backgroundurl='" + backgroundurl + '\'' + "\n" +
                    "                   , backgroundheight=" + backgroundheight +
                    "\n" +
                    "                   , keyword='" + keyword + '\'' + "\n" +
                    "                   ").trimIndent()
        }

        /**
         * The fields live in the class body, which Parcelize does not write, so the bean is
         * parcelled as its JSON.
         */
        companion object : Parceler<TemplateBean> {
            /**
             * Writes exactly one string per bean; create must read exactly one in the same order,
             * or later values in the parcel would be read out of step.
             */
            override fun TemplateBean.write(parcel: Parcel, flags: Int) = parcel.writeString(GsonUtils.toJson(this))

            /**
             * Gson fills fields directly, so a TempChildBean's content keeps its stored trailing
             * newline across the round trip, and the getter trims it again on read.
             */
            override fun create(parcel: Parcel): TemplateBean = GsonUtils.fromJson(parcel.readString(), TemplateBean::class.java)
        }
    }


}

/**
 * Returns null when backgroundurl is null or blank; otherwise it only builds the path and does not
 * check whether the file exists.
 */
fun TemplateBean.getBackgroundFile(): File? {
    val backgroundurl = backgroundurl ?: return null
    if (backgroundurl.isBlank()) {
        return null
    }
    val dir = FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir)
    // The file name depends only on the URL string, so templates with the same background URL
    // resolve to the same file.
    return File(dir, Md5Helper.digest(backgroundurl))
}
