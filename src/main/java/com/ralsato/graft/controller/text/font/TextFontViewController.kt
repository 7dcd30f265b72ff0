/*
 * Builds the text-font picker: a tab strip and a ViewPager2 of FontFragment pages, plus an import
 * flow that copies a user-chosen font file into app storage. The entry point is initIfNeeded,
 * which first decides through checkNetTime whether a time-limited tab is added, and only then
 * builds the indicator and pager so both see the final tab list. Imported fonts come back as a Uri
 * on fontChooseEvent, are copied on the IO dispatcher after extension and path checks, and are
 * handed to the view model, whose result becomes the shared selected-font LiveData.
 */
package com.ralsato.graft.controller.text.font

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.ralsato.common_ui.dialog.FontTutorialDialog
import com.ralsato.common_utils.ColorUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.R
import com.ralsato.graft.controller.text.font.weight.ColorFlipPagerTitleView
import com.ralsato.graft.databinding.GraftInputNewFontBinding
import com.ralsato.material.api.bean.MaterialFontBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import commonnavigator.CommonNavigatorView
import app.events.UiEvents
import indicators.LinePagerIndicator
import java.io.File
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigator.IndicatorPageBinder
import navigatorabs.CommonNavigatorAdapter
import navigatorabs.PagerIndicator
import navigatorabs.PagerTitleView

class TextFontViewController(
    val activity: AppCompatActivity,
    val binding: GraftInputNewFontBinding
) {
    /**
     * Scoped to the activity and created lazily on first access, so it lives as long as the
     * activity rather than this controller.
     */
    private val viewModel: FontViewModel by activity.viewModels()
    private var initialized = false
    /**
     * Passed into every FontFragment created after the time check; pages created before it was set
     * would not see it.
     */
    var limitActive = false
    /**
     * Tab order maps directly to pager positions: 0 recent, 1 Chinese, 2 English, 3 commonly used.
     * The list is mutable because checkNetTime may append the limited tab as position 4.
     */
    val titleResIds = arrayListOf(
        R.string.graft_text_recent,
        R.string.graft_text_chinese,
        R.string.graft_text_english,
        R.string.graft_text_commonly_used
    )
    var fragments = mutableListOf<FontFragment>()
    private var skipTypeCheck = false
    /**
     * Lower-case suffixes accepted by copyFontFromUri; incoming suffixes are lower-cased with the
     * root locale before the lookup.
     */
    private val fontExtensions: Array<String> by lazy {
        arrayOf("eot", "otf", "fon", "font", "ttf", "ttc", "woff")
    }

    fun setupPager() {
        val pager = binding.viewPagerTextFont
        // Keeps every tab's page alive, so switching tabs does not recreate fragments.
        pager.offscreenPageLimit = titleResIds.size
        // Pages restored by the fragment manager after recreation never pass through createFragment.
        fragments = activity.supportFragmentManager.fragments.filterIsInstance<FontFragment>().toMutableList()
        pager.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount(): Int = titleResIds.size

            override fun createFragment(position: Int): FontFragment {
                val fragment = FontFragment.newInstance(position, limitActive)
                // Recording each new page lets notifyFragments reach pages created here as well as
                // those restored above.
                fragments.add(fragment)
                return fragment
            }
        }
        // Opens on the Chinese tab (position 1) for a Chinese locale, otherwise on the English tab
        // (position 2).
        if (ColorUtils.isChineseLocaleCached()) {
            pager.currentItem = 1
        } else {
            pager.currentItem = 2
        }
    }

    fun clearFragmentSelection() {
        // The selection lives in a LiveData held by FontFragment's companion, so clearing it here
        // affects every page at once.
        FontFragment.setSelectedFontLiveData(null)
    }

    fun notifyFragments(position: Int) {
        fragments.forEach { it.updateSelection(position) }
    }

    /**
     * Calls back with true only when the limited tab is still within its end time, appending that
     * tab first. On a Google SDK device it answers false at once, on the calling thread. Otherwise
     * the answer is delivered on the main thread.
     */
    fun checkNetTime(function: (Boolean) -> Unit) {
        if (DeviceBrandUtils.isGoogleSdk()) {
            function(false)
            return
        }
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val sectionSix = RemoteConfigManager.getSectionSix()
            // With no end time configured this is 0, and no time can be below it, so the tab stays
            // off.
            val limitEndTime = sectionSix?.limitEndTime ?: 0L
            try {
                // 用服务器时间判断限时分类是否仍在有效期内
                val url = URL("http://www.baidu.com")
                // Each timeout is 2000 ms, so a slow network falls through to the catch branch
                // within a few seconds.
                val urlCon = url.openConnection()
                urlCon.readTimeout = 2000
                urlCon.connectTimeout = 2000
                urlCon.connect()
                // Read from the response's Date header as milliseconds since the epoch, so the
                // device clock is not involved.
                val date = urlCon.date
                withContext(Dispatchers.Main) {
                    if (date < limitEndTime) {
                        titleResIds.add(R.string.graft_text_limit)
                        function(true)
                    } else {
                        function(false)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("test_", "获取时间----失败 $e")
                val intent = Intent()
                val date =
                    intent.data
                // 获取失败时改用本机时间
                val currentTimeMillis = System.currentTimeMillis()

                withContext(Dispatchers.Main) {
                    if (currentTimeMillis < limitEndTime) {
                        titleResIds.add(R.string.graft_text_limit)
                        function(true)
                    } else {
                        function(false)
                    }
                }
            }
        }
    }

    fun getSelectedFontData(): MutableLiveData<MaterialFontBean>? {
        return FontFragment.getSelectedFontLiveData()
    }

    fun setupIndicator() {
        val magicIndicator = binding.magicIndicator
        val pager = binding.viewPagerTextFont

        val commonNavigator = CommonNavigatorView(activity)
        commonNavigator.setAdjustMode(true)
        // Each title autosizes between 4 and 15 in steps of 2, kept to one line so long labels
        // shrink instead of wrapping.
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleResIds.size
            }

            @SuppressLint("RestrictedApi")
            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val colorTransitionPagerTitleView = ColorFlipPagerTitleView(context)
                colorTransitionPagerTitleView.isSingleLine = false
                colorTransitionPagerTitleView.setLines(1)
                colorTransitionPagerTitleView.setAutoSizeTextTypeUniformWithConfiguration(4, 15, 2, 2)
                colorTransitionPagerTitleView.setText(titleResIds.get(index))
                colorTransitionPagerTitleView.normalColor =
                    com.ralsato.material.R.color.text_no_select_color1
                colorTransitionPagerTitleView.selectedColor =
                    com.ralsato.material.R.color.text_select_color1

                // Tapping a title jumps the pager to that tab; the binder below keeps indicator
                // and pager in sync in both directions.
                colorTransitionPagerTitleView.setOnClickListener(View.OnClickListener { pager.setCurrentItem(index) })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): PagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = ImageDrawUtils.dpToPx(4f, context).toFloat()
                indicator.lineWidth = ImageDrawUtils.dpToPx(4f, context).toFloat()
                indicator.roundRadius = ImageDrawUtils.dpToPx(2f, context).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(
                        context,
                        com.ralsato.material.R.color.base_icon_text_select_color
                    )
                )
                return indicator
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        IndicatorPageBinder.bindMagicIndicatorToViewPager2(magicIndicator, pager)
    }

    fun initIfNeeded() {
        if (initialized) return
        // Indicator and pager are built inside the callback so their counts include the limited
        // tab if it was appended.
        checkNetTime { limitActive ->
            this.limitActive = limitActive
            setupIndicator()
            setupPager()
            binding.btnImportFont.setOnClickListener {
                FontTutorialDialog.onConfirm(activity) {
                    // Moves to the commonly-used tab, where imported fonts appear, before the
                    // chooser opens.
                    binding.viewPagerTextFont.setCurrentItem(3)
                    openFontChooser()
                }
            }
            // Observed with the activity as lifecycle owner, so events arrive only while it is
            // active; a null Uri is ignored.
            fontChooseEvent.observe(activity) { uri: Uri? ->
                if (uri == null) return@observe
                copyFontFromUri(uri)
            }
            initialized = true
        }
    }

    /**
     * Runs on the IO dispatcher; any exception, including a null file name reaching the non-null
     * assertions, is caught and only printed.
     */
    private fun copyFontFromUri(uri: Uri?) {
        if (uri == null) return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val appDir =
                    FileUtils2.getFileDir(activity, "choose_typeface") ?: return@launch
                val fileName: String?
                if (DocumentFile.isDocumentUri(activity, uri)) {
                    val df = DocumentFile.fromSingleUri(activity, uri)
                    // Prefers the document provider's display name and falls back to resolving the
                    // Uri to a file.
                    fileName = df?.name ?: UriUtils.uri2File(uri).name
                } else {
                    fileName = UriUtils.uri2File(uri).name
                }
                if (!skipTypeCheck) {
                    // Takes the text after the last dot, so "Roboto.TTF" gives "TTF", which is
                    // accepted once lower-cased; a name without a dot gives an empty suffix and
                    // the error toast.
                    val suffix = fileName!!.substringAfterLast('.', "")
                    if (suffix.isNullOrBlank()) {
                        UiEvents.showToastRes(R.string.graft_font_type_error)
                        return@launch
                    }
                    val allowedFontFormats = fontExtensions
                    if (allowedFontFormats.contains(suffix.lowercase(Locale.ROOT))) {
                    } else {
                        UiEvents.showToastRes(R.string.graft_font_type_error)
                        return@launch
                    }
                }
                val targetFile = File(appDir, fileName!!)
                val basePath = File(appDir.toString()).canonicalPath
                // Rejects names that would resolve outside the target directory, e.g. "../x.ttf",
                // whose canonical path no longer begins with the directory path plus a separator.
                if (!targetFile.canonicalPath.startsWith(basePath + File.separator)) {
                    UiEvents.showToastRes(R.string.graft_font_type_error)
                    return@launch
                }
                val inputStream = activity.contentResolver.openInputStream(uri)
                // Overwrites any existing file of the same name in the directory.
                FileIOUtils.writeFileFromIS(targetFile, inputStream)
                importFontFile(targetFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun importFontFile(file: File) {
        viewModel.addImportFont(file) { bean ->
            getSelectedFontData()?.postValue(bean)
            binding.viewPagerTextFont.setCurrentItem(3)
        }
    }

    private fun openFontChooser() {
        // Xiaomi devices use ACTION_GET_CONTENT, others ACTION_OPEN_DOCUMENT; if the device check
        // throws, the default branch is taken.
        val useGetContent = try {
            RomUtils.isXiaomi()
        } catch (e: Exception) {
            false
        }

        val intent = Intent(
            if (useGetContent) {
                Intent.ACTION_GET_CONTENT
            } else {
                Intent.ACTION_OPEN_DOCUMENT
            }
        )
        intent.setType("*/*")

        val mimeTypes = arrayOf(
            "font/*",
            "font/ttf",
            "font/otf",
            "application/x-font-ttf",
            "application/x-font-opentype",
            "application/font-sfnt",
            "application/octet-stream"
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        skipTypeCheck = false
        // Limits the chooser to content that can be opened as a stream, which copyFontFromUri
        // needs for openInputStream.
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        try {
            activity.startActivityForResult(
                Intent.createChooser(intent, "选择文件"), REQUEST_CODE_CHOOSE_FONT
            )
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val REQUEST_CODE_CHOOSE_FONT = 1002
        @JvmField
        val fontChooseEvent: Observable<Uri?> =
            LiveEventBus.get("font_choose", Uri::class.java)

    }
}
