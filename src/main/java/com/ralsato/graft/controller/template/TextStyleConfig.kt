/*
 * Turns one template text child bean into text styling: a color, an alignment, spacing as ratios
 * of the font size, and a font. resolveFont builds a FontBean from the font name and the textfont
 * JSON. It loads a typeface only if the file is already in the font directory. loadFontAsync
 * either returns that font at once or downloads the file and completes a Deferred once the
 * typeface is built. Instances come from create or from the createFrom extension in the companion.
 */
package com.ralsato.graft.controller.template

import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout

import androidx.annotation.ColorInt

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.utils.MaterialPaths

import functions.Consumer2

import java.io.File

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import org.json.JSONObject

class TextStyleConfig private constructor(
    val bean: TemplatesBean.TempChildBean
) {
    /**
     * Parsed once at construction; a missing or unparseable color becomes white.
     */
    @ColorInt
    val textColor: Int = parseColor(bean.color)

    /**
     * Codes 0, 1 and 2 map to normal, center and opposite; any other code falls back to normal.
     */
    val alignment: Layout.Alignment = when (bean.alignment) {
        0 -> Layout.Alignment.ALIGN_NORMAL
        1 -> Layout.Alignment.ALIGN_CENTER
        2 -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
    /**
     * Spacing is divided by the font size, so charspacing 12 at size 24 gives 0.5; this is
     * computed once, while lineSpacing is recomputed on every read.
     */
    val charSpacing: Float = (bean.charspacing / fontSize).toFloat()
    val lineSpacing: Float
        get() {
            // Zero spacing means the 1.3 default; otherwise the spacing becomes a fraction of the
            // font size plus one, so 12 at size 24 gives 1.5.
            if (bean.linespacing == 0.0) {
                return 1.3F
            }
            return (bean.linespacing / fontSize).toFloat() + 1
        }

    val fontSize: Int
        get() {
            // Zero or negative sizes fall back to 24, which keeps the spacing ratios above finite.
            return if (bean.fontsize <= 0) 24 else bean.fontsize
        }

    override fun toString(): String {
        return "TextStyle(scale=${bean.zoomscale}, cx=${bean.centerx}, cy=${bean.centery}, angel=${bean.angle}, width=${bean.width}, height=${bean.height}, content=${bean.content},textAlignment=$alignment, textColor=$textColor, textSize=$fontSize, textAlignment=$alignment, charSpacing=$charSpacing, lineSpacing=$lineSpacing, fontBean=${resolveFont()})"
    }

    @ColorInt
    fun parseColor(content: String?): Int {
        return try {
            if (null != content) Color.parseColor(content) else Color.WHITE
        } catch (ex: IllegalArgumentException) {
            Color.WHITE
        }
    }

    fun resolveFont(): FontBean? {
        // A missing font name, a name ending in .xxx, or a textfont JSON without a fileId all
        // yield null.
        val fontName = bean.font ?: return null

        if (fontName.endsWith(".xxx")) return null

        val fontsDir = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
        val f = File(fontsDir, fontName)

        val textFontJson = bean.textfont
        var fontId: String? = null
        var fontIsEnglish = false

        // Malformed JSON is swallowed and leaves fontId null, so the method returns null. A bad
        // fontType only leaves the font non-English, and only fontType 0 marks it English.
        if (textFontJson != null) {
            try {
                val jsonObject = JSONObject(textFontJson)
                if (!jsonObject.isNull("fileId")) {
                    fontId = jsonObject.getString("fileId")
                }
                try {
                    if (!jsonObject.isNull("fontType")) {
                        fontIsEnglish = jsonObject.getInt("fontType") == 0
                    }
                } catch (ignore: java.lang.Exception) {
                }
            } catch (e: Exception) {
                //ignore
            }
        }

        if (fontId == null) return null

        return FontBean().apply {
            setEn(fontIsEnglish)
            setName(fontName)
            setFile(fontId)
            if (f.exists()) {
                setTypeface(Typeface.createFromFile(f))
            }
        }
    }


    /**
     * Returns null when resolveFont does. Returns an already completed Deferred when the typeface
     * is on disk. Otherwise returns a Deferred that the download callbacks complete with the
     * loaded font or fail with the error.
     */
    fun loadFontAsync(): Deferred<FontBean>? {
        val font = resolveFont() ?: return null
        if (font.typeface != null) {
            return CompletableDeferred(font)
        }
        val deferred = CompletableDeferred<FontBean>()
        // The host is chosen by the cached locale and the path by the font's language; the file is
        // saved in the font directory under the font's name.
        val baseUrl: String =
            if (DeviceBrandUtils.isChineseLocaleCached()) "https://assets.example/" else "https://assets-intl.example/"
        val suffixUrl =
            if (font.isEn) "fonts/en/" else "fonts/zh/"

        val filePath = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
        LogUtils.e(
            "test_",
            "字体下载",
            baseUrl + suffixUrl + font.file,
            bean.font,
            bean.textfont
        )
        NetworkHelper.downloadImageFromUrl(
            filePath.absolutePath,
            font.name,
            baseUrl,
            suffixUrl,
            font.file,
            null
        )
            .subscribe(FontDownloadListener(font, filePath, deferred), FontDownloadErrorListener(deferred))
        return deferred
    }

    private class FontDownloadListener(
        private val fontBean: FontBean,
        private val file: File,
        private val deferred: CompletableDeferred<FontBean>
    ) : Consumer2<Boolean> {
        override fun accept(t: Boolean) {
            onFontReady(t)
        }

        /**
         * Loads the typeface from the font directory plus the font name, the same place
         * resolveFont checks next time.
         */
        private fun onFontReady(t: Boolean) {
            val f = File(file, fontBean.name)
            fontBean.setTypeface(Typeface.createFromFile(f))
            deferred.complete(fontBean)
        }
    }

    private class FontDownloadErrorListener(private val deferred: CompletableDeferred<FontBean>) :
        Consumer2<Throwable> {
        override fun accept(t: Throwable) {
            onFontError(t)
        }

        private fun onFontError(t: Throwable) {
            deferred.completeExceptionally(t)
        }
    }

    companion object {
        fun create(tempChildBean: TemplatesBean.TempChildBean): TextStyleConfig {
            return TextStyleConfig(tempChildBean)
        }

        fun TemplatesBean.TempChildBean.createFrom(): TextStyleConfig {
            return create(this)
        }
    }
}
