/*
 * Builds and holds the app's font lists: five built-in system typefaces, Chinese and English
 * preset fonts parsed from the "TextJsonFile" config, and a list of commonly used fonts stored
 * through LitePal. The constructor parses the config into fontsBean. It then fills the system,
 * English and Chinese lists and loads the saved common fonts, in that order. applyTypeface turns a
 * FontBean into a Typeface according to its fontSaveType; it runs when saved fonts are loaded and
 * through load and applyTypefaceFromApp. The combined getters copy the system list and one preset
 * list into a fresh list on each call.
 */
package com.ralsato.graft.controller.text

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.BaseApp
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.bean.text.FontsBean
import com.ralsato.material.bean.text.FontsBeanData
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import org.litepal.LitePal

/**
 * 字体管理
 */
class FontManager(private val context: Context) {
    /**
     * 系统预置字体
     */
    var systemFonts = mutableListOf<FontBean>()

    /**
     * 预置英文字体
     */
    var enFonts = mutableListOf<FontBean>()

    /**
     * 中文预置字体
     */
    var zhFonts = mutableListOf<FontBean>()

    /**
     * 常用字体
     */
    lateinit var commonlyUsedFontBean: MutableList<FontBean>

    /** The commonly used fonts, by the name the font list reads. */
    val commonlyUsedFonts: MutableList<FontBean> get() = commonlyUsedFontBean

    /**
     * Holds the parsed preset data plus the download root and path prefixes; after a JSON syntax
     * error it is a fresh FontsBean with its default fields.
     */
    private var fontsBean: FontsBean

    init {
        try {
            // Only JsonSyntaxException is caught here; any other exception thrown while reading or
            // parsing leaves the constructor.
            val fontsBeanData = Gson().fromJson(
                MaterialPaths.readConfig(
                    "TextJsonFile",
                ), FontsBeanData::class.java
            )

            fontsBean = FontsBean()
            fontsBean.zh = fontsBeanData.fonts
            // Entries whose file ends with ".xxx" are removed from the parsed list before it is
            // used, so they never reach zhFonts; the same filter runs for the English fonts below.
            val zhIterator = fontsBean.zh.iterator()
            while (zhIterator.hasNext()) {
                val fontBean = zhIterator.next()
                if (fontBean.file.endsWith(".xxx")) {
                    zhIterator.remove()
                }
            }

            fontsBean.en = fontsBeanData.enFonts

            val enIterator = fontsBean.en.iterator()
            while (enIterator.hasNext()) {
                val fontBean = enIterator.next()
                if (fontBean.file.endsWith(".xxx")) {
                    enIterator.remove()
                }
            }

            // The root is picked by DeviceBrandUtils' cached Chinese-locale check. rootUriEn is
            // then set to the same value, so both languages share one root and differ only in
            // their join prefix.
            fontsBean.rootUri = if (DeviceBrandUtils.isChineseLocaleCached()) {
                "https://assets.example/"
            } else {
                "https://assets-en.example/"
            }
            fontsBean.rootUriEn = fontsBean.rootUri
            fontsBean.joinUri = "fonts/zh/"
            fontsBean.joinUriEn = "fonts/en/"
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            fontsBean = FontsBean()
        }
        // These calls need fontsBean to be set and run in this order. loadCommonlyUsedFonts
        // assigns the lateinit common list, so reading commonlyUsedFonts before it finishes would
        // throw.
        initSystemFonts()
        initEnFonts()
        initZhFonts()
        loadCommonlyUsedFonts()
    }

    /**
     * Ignores null, and skips a font whose file matches one already in the list; TextUtils.equals
     * also counts two null files as a match. Otherwise a clone is saved to the database while the
     * passed object itself goes into the in-memory list.
     */
    fun addCommonlyUsedFont(font: FontBean?) {
        if (font == null) {
            return
        }
        for (fontBean in commonlyUsedFontBean) {
            if (TextUtils.equals(fontBean.file, font.file)) {
                return
            }
        }
        font.clone().save()
        commonlyUsedFontBean.add(font)
    }

    /**
     * The in-memory list is changed first, then every database row with the same file is deleted,
     * so duplicate rows all go. Any exception is printed and swallowed, and the list stays
     * changed.
     */
    fun removeCommonlyUsedFont(font: FontBean?) {
        if (font == null) {
            return
        }
        try {
            commonlyUsedFontBean.remove(font)
            val fontBeans =
                LitePal.where("file = ?", font.file).find(FontBean::class.java)
            for (fontBean in fontBeans) {
                fontBean.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a new list with the system fonts first; for example, 5 system and 3 English fonts
     * give 8 entries. Changing the result does not change either source list.
     */
    fun getSystemAndEnFonts(): MutableList<FontBean> {
        val allFonts = mutableListOf<FontBean>()
        allFonts.addAll(systemFonts)
        allFonts.addAll(enFonts)
        return allFonts
    }

    fun getRootUri(): String? {
        return fontsBean.rootUri
    }

    /**
     * true gives the English prefix "fonts/en/" and false the Chinese "fonts/zh/"; after a parse
     * failure these are whatever FontsBean holds by default.
     */
    fun getJoinUri(isEn: Boolean): String? {
        return if (isEn) {
            fontsBean.joinUriEn
        } else {
            fontsBean.joinUri
        }
    }

    fun getSystemAndZhFonts(): MutableList<FontBean> {
        val allFonts = mutableListOf<FontBean>()
        allFonts.addAll(systemFonts)
        allFonts.addAll(zhFonts)

        return allFonts
    }

    /**
     * 加载常用字体
     */
    fun loadCommonlyUsedFonts() {
        // Every saved FontBean row is read back and given a typeface through applyTypeface before
        // it is listed. The field is then replaced as a whole, so callers holding the old list
        // keep its old contents.
        val commonlyUsedFonts = mutableListOf<FontBean>()
        val fontBeans: List<FontBean> = LitePal.findAll(FontBean::class.java)
        for (fontBean in fontBeans) {
            applyTypeface(context, fontBean)
            commonlyUsedFonts.add(fontBean)
        }
        this.commonlyUsedFontBean = commonlyUsedFonts
    }

    /**
     * 初始化系统预置字体
     */
    fun initSystemFonts() {
        systemFonts = mutableListOf()

        // One bean is reused: each clone snapshots its current fields. The fontSaveType 1 set here
        // carries over to all five copies, which lets applyTypeface map them back by file name.
        val fontBean = FontBean()
        fontBean.setTypeface(Typeface.DEFAULT).setFile("Typeface.DEFAULT").setName("Default").setFontSaveType(1)
        // If cloning fails part way, the fonts added so far stay in the list.
        try {
            systemFonts.add(fontBean.clone())
            fontBean.setTypeface(Typeface.DEFAULT_BOLD).setName("Default Bold").setFile("Typeface.DEFAULT_BOLD")
            systemFonts.add(fontBean.clone())

            fontBean.setFile("Typeface.SANS_SERIF").setName("SANS_SERIF")
            fontBean.setTypeface(Typeface.SANS_SERIF)
            systemFonts.add(fontBean.clone())

            fontBean.setFile("Typeface.SERIF").setName("SERIF")
            fontBean.setTypeface(Typeface.SERIF)
            systemFonts.add(fontBean.clone())

            fontBean.setFile("Typeface.MONOSPACE").setName("MONOSPACE")
            fontBean.setTypeface(Typeface.MONOSPACE)
            systemFonts.add(fontBean.clone())
        } catch (e: java.lang.CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化预置英文字体
     */
    fun initEnFonts() {
        // Each parsed English entry is marked as English with fontSaveType 0 before it is added; a
        // null list leaves enFonts empty.
        val fonts = mutableListOf<FontBean>()
        if (fontsBean.en != null) {
            for (fontBean in fontsBean.en) {
                fonts.add(fontBean.setEn(true).setFontSaveType(0))
            }
        }
        enFonts = fonts
    }

    /**
     * 初始化中文预置字体
     */
    fun initZhFonts() {
        // Works like initEnFonts but for the Chinese entries, which are marked as not English.
        val fonts = mutableListOf<FontBean>()
        if (fontsBean.zh != null) {
            for (fontBean in fontsBean.zh) {
                fonts.add(fontBean.setEn(false).setFontSaveType(0))
            }
        }
        zhFonts = fonts
    }

    /** Gives the font its typeface (see [applyTypeface]). */
    fun load(context: Context, fontBean: FontBean) = applyTypeface(context, fontBean)

    /**
     * LOADER is built lazily from BaseApp.context; Kotlin's default lazy creates it once, even
     * when several threads reach it first.
     */
    companion object {
        /** The app's font manager, made on first use. */
        val LOADER: FontManager by lazy { FontManager(BaseApp.context) }

        // Sets the bean's typeface in place; any exception, such as a missing asset or an
        // unreadable file, falls back to Typeface.DEFAULT.
        fun applyTypeface(context: Context, fontBean: FontBean) {
            try {
                when (fontBean.fontSaveType) {
                    0 -> {
                        // Type 0 looks for a downloaded file. A non-blank file is tried as a path
                        // first; if it is blank or does not exist, the font directory plus the
                        // bean's name is used. For example, a missing file "/a/x.ttf" with name
                        // "X.ttf" leads to fontDir/X.ttf. If neither exists, the typeface is left
                        // unchanged.
                        val docFile = FileUtils2.getExternalFileDirByName(
                            MaterialPaths.fontDir,
                        )
                        val file =
                            if (fontBean.file != null && fontBean.file.isNotBlank()) {
                                var file = File(fontBean.file)
                                if (!file.exists()) {
                                    file = File(docFile, fontBean.name)
                                }
                                file
                            } else {
                                File(docFile, fontBean.name)
                            }
                        if (file.exists()) {
                            fontBean.setTypeface(Typeface.createFromFile(file))
                        }
                    }

                    // Only DEFAULT, DEFAULT_BOLD, SANS_SERIF, SERIF and MONOSPACE are matched.
                    // Other names keep the typeface the bean already holds.
                    1 -> {
                        if (TextUtils.equals(
                                fontBean.file,
                                "Typeface.DEFAULT"
                            )
                        ) fontBean.setTypeface(
                            Typeface.DEFAULT
                        )
                        if (TextUtils.equals(
                                fontBean.file,
                                "Typeface.DEFAULT_BOLD"
                            )
                        ) fontBean.setTypeface(
                            Typeface.DEFAULT_BOLD
                        )
                        if (TextUtils.equals(
                                fontBean.file,
                                "Typeface.SANS_SERIF"
                            )
                        ) fontBean.setTypeface(
                            Typeface.SANS_SERIF
                        )
                        if (TextUtils.equals(
                                fontBean.file,
                                "Typeface.SERIF"
                            )
                        ) fontBean.setTypeface(
                            Typeface.SERIF
                        )
                        if (TextUtils.equals(
                                fontBean.file,
                                "Typeface.MONOSPACE"
                            )
                        ) fontBean.setTypeface(Typeface.MONOSPACE)
                    }

                    // Type 2 treats file as a path inside the app's assets.
                    2 -> {
                        fontBean.setTypeface(
                            Typeface.createFromAsset(
                                context.assets,  /* path = */
                                fontBean.file
                            )
                        )
                    }

                    // Type 3 treats file as a direct file path; a failure is handled by the catch
                    // below.
                    3 -> {
                        fontBean.setTypeface(Typeface.createFromFile(fontBean.file))
                    }

                    else -> fontBean.setTypeface(Typeface.DEFAULT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fontBean.setTypeface(Typeface.DEFAULT)
            }
        }

        // Works like applyTypeface but always uses the application context from BaseApp.
        fun applyTypefaceFromApp(fontBean: FontBean) {
            applyTypeface(
                BaseApp.context,
                fontBean
            )
        }
    }
}
