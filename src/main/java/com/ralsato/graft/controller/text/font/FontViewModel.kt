/*
 * Holds the font picker's lists as StateFlows, one each for recent (0), Chinese (1), English (2),
 * imported "sd" (3) and "limit" (4) fonts. Reading a public state property for the first time
 * calls getFont with that category. getFont seeds built-in fonts and asks the repository to load
 * that language, starts a one-time move of old LitePal FontBean records, then keeps copying the
 * local data source's flow into the matching MutableStateFlow. toggleFontCollection, addRecent and
 * addImportFont write to the same local data source, so their changes reach the UI only through
 * those observed flows.
 */
package com.ralsato.graft.controller.text.font

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.material.BaseApp
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.repository.FontRepository2 as FontLocalDataSource
import com.ralsato.material.repository.FontRepository
import com.ralsato.material.utils.FontPaths
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import java.io.File

class FontViewModel : ViewModel() {

    /**
     * The repository is built on this same instance, so data it loads lands in the store that
     * getFont observes.
     */
    private val localDataSource = FontLocalDataSource(BaseApp.context)

    private val fontRepository = FontRepository(localDataSource)

    /**
     * Ids 0 to 4 refer to the platform typefaces. getFont inserts them into the local store and
     * puts them at the front of every non-empty Chinese emission.
     */
    private val zhBuiltinFonts = mutableListOf(
        MaterialFontBean.createSystemFont(0, "系统默认", "Typeface.DEFAULT", "zh"),
        MaterialFontBean.createSystemFont(1, "默认粗体", "Typeface.DEFAULT_BOLD", "zh"),
        MaterialFontBean.createSystemFont(2, "无衬线", "Typeface.SANS_SERIF", "zh"),
        MaterialFontBean.createSystemFont(3, "衬线", "Typeface.SERIF", "zh"),
        MaterialFontBean.createSystemFont(4, "等宽", "Typeface.MONOSPACE", "zh")
    )

    private val enBuiltinFonts = mutableListOf(
        MaterialFontBean.createSystemFont(0, "default", "Typeface.DEFAULT", "en"),
        MaterialFontBean.createSystemFont(1, "default bold", "Typeface.DEFAULT_BOLD", "en"),
        MaterialFontBean.createSystemFont(2, "sans_serif", "Typeface.SANS_SERIF", "en"),
        MaterialFontBean.createSystemFont(3, "serif", "Typeface.SERIF", "en"),
        MaterialFontBean.createSystemFont(4, "monospace", "Typeface.MONOSPACE", "en")
    )


    /**
     * Four empty entries fill the first screen until data arrives. The initial Chinese and English
     * lists therefore hold 5 built-ins plus 4 placeholders, 9 items in all.
     */
    private val placeholderFonts = List(4) { MaterialFontBean.getEmpty() }

    // 最近使用
    private val recentFontsFlow = MutableStateFlow<List<MaterialFontBean>>(emptyList())

    //中文字体
    private val zhFontsFlow = MutableStateFlow<List<MaterialFontBean>>(
        mutableListOf(
            *zhBuiltinFonts.toTypedArray(),
            *placeholderFonts.toTypedArray()
        )
    )

    //英文字体
    private val enFontsFlow = MutableStateFlow<List<MaterialFontBean>>(
        mutableListOf(
            *enBuiltinFonts.toTypedArray(),
            *placeholderFonts.toTypedArray()
        )
    )

    //sd 分类字体
    private val sdFontsFlow = MutableStateFlow<List<MaterialFontBean>>(emptyList())

    //limit 分类字体
    private val limitFontsFlow = MutableStateFlow<List<MaterialFontBean>>(emptyList())


    // 字体分类，默认中文字体
    private val fontCategoryFlow = MutableStateFlow(1)
    /**
     * Only setFontCategory writes this value. It does not start or switch any loading in getFont.
     */
    val fontCategoryState = fontCategoryFlow.asStateFlow()


    /**
     * Each branch ends in collectLatest, which suspends for as long as viewModelScope lives. Every
     * call therefore keeps its own collector running, and a second call for the same category adds
     * another one. Categories outside 0 to 4 do nothing. The lazy state properties make sure each
     * category is started only once through them.
     */
    fun getFont(fontCategory: Int) {
        viewModelScope.launch {
            when (fontCategory) {
                0 -> {
                    localDataSource.observeRecentFonts()
                        .distinctUntilChanged()
                        .collectLatest {
                            // Each record is mapped to its fontData and the order is reversed, so
                            // [a, b, c] is shown as [c, b, a].
                            recentFontsFlow.value = it.map {
                                it.fontData
                            }.reversed()
                        }
                }

                1 -> {
                    // These steps run one after another inside the coroutine.
                    // recoveryOldCollectionFont starts its own coroutine and returns at once, so
                    // the migration runs alongside the observation rather than before it.
                    localDataSource.insertFonts(*zhBuiltinFonts.toTypedArray())
                    fontRepository.getFontByFontLanguage("zh")
                    recoveryOldCollectionFont(fontCategory)
                    localDataSource.observeFonts("zh")
                        .distinctUntilChanged()
                        .collectLatest {
                            // An empty emission is skipped, so the previous list, at first the
                            // placeholders, stays on screen.
                            if (it.isEmpty()) {
                                return@collectLatest
                            }
                            // Built-ins are put before the stored fonts. Three stored fonts give
                            // an 8-entry list.
                            zhFontsFlow.value = mutableListOf(
                                *zhBuiltinFonts.toTypedArray(),
                                *it.toTypedArray()
                            )
                        }
                }

                2 -> {
                    localDataSource.insertFonts(*enBuiltinFonts.toTypedArray())
                    fontRepository.getFontByFontLanguage("en")
                    recoveryOldCollectionFont(fontCategory)
                    localDataSource.observeFonts("en")
                        .distinctUntilChanged()
                        .collectLatest {
                            if (it.isEmpty()) {
                                return@collectLatest
                            }
                            enFontsFlow.value = mutableListOf(
                                *enBuiltinFonts.toTypedArray(),
                                *it.toTypedArray()
                            )
                        }
                }

                // Imported fonts get no built-in seeding and no repository load. Empty emissions
                // are not skipped here, so this list can become empty.
                3 -> {
                    recoveryOldCollectionFont(fontCategory)
                    localDataSource.observeDownloadedFonts()
                        .distinctUntilChanged()
                        .collectLatest {
                            sdFontsFlow.value = it.reversed()
                        }
                }

                4 -> {
                    fontRepository.getFontByFontLanguage("limit")
                    recoveryOldCollectionFont(fontCategory)
                    localDataSource.observeFonts("limit")
                        .distinctUntilChanged()
                        .collectLatest {
                            if (it.isEmpty()) {
                                return@collectLatest
                            }

                            // Unlike Chinese and English, no built-in fonts are put in front of
                            // the limit list.
                            limitFontsFlow.value = it
                        }
                }
            }
        }
    }

    //中文字体
    private val zhFontsStateLazy: Lazy<StateFlow<List<MaterialFontBean>>> = lazy {
        // lazy runs this block once, on the first read of zhFontsState. Later reads return the
        // same StateFlow without calling getFont again.
        getFont(1)
        zhFontsFlow.asStateFlow()
    }
    val zhFontsState get() = zhFontsStateLazy.value

    private val enFontsStateLazy: Lazy<StateFlow<List<MaterialFontBean>>> = lazy {
        getFont(2)
        enFontsFlow.asStateFlow()
    }
    val enFontsState get() = enFontsStateLazy.value

    private val sdFontsStateLazy: Lazy<StateFlow<List<MaterialFontBean>>> = lazy {
        getFont(3)
        sdFontsFlow.asStateFlow()
    }
    val sdFontsState get() = sdFontsStateLazy.value


    //最近
    private val recentFontsStateLazy: Lazy<StateFlow<List<MaterialFontBean>>> = lazy {
        getFont(0)
        recentFontsFlow.asStateFlow()
    }
    val recentFontsState get() = recentFontsStateLazy.value


    //limit 分类字体
    private val limitFontsStateLazy: Lazy<StateFlow<List<MaterialFontBean>>> = lazy {
        getFont(4)
        limitFontsFlow.asStateFlow()
    }
    val limitFontsState get() = limitFontsStateLazy.value


    /**
     * Cached so every read returns the same Flow. Nothing is collected until a caller collects it.
     */
    private val zhFontNamesLazy: Lazy<Flow<List<String>>> = lazy {
        localDataSource.observeFontNames("zh")
    }

    val zhFontNames get() = zhFontNamesLazy.value


    private val enFontNamesLazy: Lazy<Flow<List<String>>> = lazy {
        localDataSource.observeFontNames("en")
    }

    val enFontNames get() = enFontNamesLazy.value


    fun setFontCategory(fontCategory: Int) {
        fontCategoryFlow.value = fontCategory
    }

    fun toggleFontCollection(materialFontBean: MaterialFontBean) {
        // The caller's object is flipped before the write, so it shows the new value even before
        // the stored copy is replaced.
        materialFontBean.collection = !materialFontBean.collection
        viewModelScope.launch {
            localDataSource.replaceFont(materialFontBean)
        }
    }

    fun addRecent(materialFontBean: MaterialFontBean) {
        viewModelScope.launch {
            localDataSource.upsertFont(materialFontBean)
        }

    }

    /**
     * An imported font takes the id after the last "sd" font, or 0 when there are none. If the
     * last id is 7, the font gets id 8 and key "sd-8". Its name is the file name and its path is
     * the file path.
     */
    fun addImportFont(file: File, success: (MaterialFontBean) -> Unit) {
        viewModelScope.launch {
            val fonts = localDataSource.getFontsByCategory("sd")
            val id = if (fonts.isEmpty()) 0 else fonts.last().id + 1
            val font = MaterialFontBean(
                "sd-${id}",
                id,
                file.name,
                "sd",
                "",
                file.path,
                0,
                0,
                "",
                true
            )
            // The existing record is looked up by the file name. If one is found it goes to
            // insertFontId; otherwise the new font is upserted.
            val f = localDataSource.getFontByName(font.name)
            if (f != null) {
                localDataSource.insertFontId(f)
            } else {
                localDataSource.upsertFont(font)
            }
            localDataSource.insertFonts(font)
            localDataSource.insertFont(font)
            // The callback runs on the main dispatcher, so it can touch UI state directly.
            withContext(Dispatchers.Main) {
                success(font)
            }
        }
    }

    /**
     * Each category's migration is skipped once its MMKV flag is true. Chinese and English share
     * one flag. The flag is set only when the old LitePal table is found empty, so the scan
     * repeats on later calls while old records remain. Category 0 returns before any work.
     */
    fun recoveryOldCollectionFont(fontCategory: Int) {
        LogUtils.e("开始恢复旧收藏字体 ")
        val mmkv = MMKV.mmkvWithID("font_config")
        val isJumpKey = when (fontCategory) {
            1, 2 -> "zh_old_collection_recover_state"
            3 -> "sd_old_collection_recover_state"
            4 -> "limit_old_collection_recover_state"
            else -> return
        }
        if (mmkv.decodeBool(isJumpKey)) {
            LogUtils.e("旧收藏字体 $isJumpKey  已恢复完成 ")
            return
        }
        viewModelScope.launch {

            val oldFont = LitePal.findAll(FontBean::class.java)
            if (oldFont.isEmpty()) {
                LogUtils.e("旧收藏字体 $isJumpKey  数据为空，表示已恢复完成 ")
                mmkv.encode(isJumpKey, true)
                return@launch
            }
            // Save type 0 splits by language for Chinese and English. The limit category takes
            // every type 0 record of either language, and category 3 takes only type 3.
            fun List<FontBean>.filterOld() = when (fontCategory) {
                1 -> filter { it.fontSaveType == 0 && !it.isEn }
                2 -> filter { it.fontSaveType == 0 && it.isEn }
                3 -> filter { it.fontSaveType == 3 }
                4 -> filter {
                    it.fontSaveType == 0
                }

                else -> emptyList()
            }
            val fontBeanS = oldFont.filterOld()
            fontBeanS.forEach { bean ->
                when (bean.fontSaveType) {
                    0 -> {
                        // The count of "upload" fonts in the target language decides whether
                        // matching is possible at all. With zero, the bean is skipped without
                        // being deleted, so a later run tries it again.
                        val count = if (fontCategory == 4) {
                            localDataSource.countFontsIn("upload", "limit")
                        } else if (bean.isEn) {
                            localDataSource.countFontsIn("upload", "en")
                        } else {
                            localDataSource.countFontsIn("upload", "zh")
                        }
                        if (count == 0) {
                            return@forEach
                        }
                        // A match is looked up by the old record's file. Its file in
                        // FontPaths.fontDir, found by the old name, is renamed to the match's file
                        // name. A rename failure is only printed and does not stop the match being
                        // marked as collected.
                        val find = localDataSource.getFont("upload", bean.file)
                        if (find != null) {
                            try {
                                if (bean.file.isNotEmpty()) {
                                    val file = File(FontPaths.fontDir, bean.name)
                                    if (file.exists()) {
                                        FileUtils.rename(file, find.getFileName())
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            find.collection = true
                            localDataSource.replaceFont(find)
                        }
                        // The old record is deleted whether or not a match was found, so later
                        // scans for other categories no longer see it.
                        bean.delete()
                    }

                    3 -> {
                        // Only an old file that still exists is imported. The record is deleted
                        // from the success callback, so one whose file is missing stays in the
                        // table.
                        if (bean.file.isNotEmpty()
                        ) {
                            val file = File(bean.file)
                            if (file.exists()) {
                                addImportFont(file) {
                                    bean.delete()
                                }
                            }
                        }
                    }
                    else -> {
                        bean.delete()
                    }
                }
            }
        }
    }


}
