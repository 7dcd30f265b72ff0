/*
 * Shows a scrollable list of fonts for one category and lets the user select, download and collect
 * them, reporting the chosen font through a callback. FontPage collects the category's font flow
 * from FontViewModel into a state list and draws one FontItem per entry. Tapping a row whose font
 * file is on disk selects it at once; otherwise downLoadFont fetches the file into
 * FontPaths.fontDir and selects it through selectFont if the file then exists. bindFont and
 * downLoadFont report collection and download changes by font id to a shared
 * FontPageStateListenerHelper, on which each FontItem registers a listener that updates its own
 * row flags.
 */
package com.ralsato.photoedit.controller.watermark.font

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

import com.ralsato.common_ui.compose.ClickModifier
import com.ralsato.common_utils.net.FileDownloader
import com.ralsato.graft.controller.text.font.FontViewModel
import com.ralsato.material.R
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.utils.FontPaths
import com.melvebex.compose_loading.Circle
import com.melvebex.compose_loading.ThreeBounce

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import toast.ToastUtils

import io.reactivex.rxjava3.functions.Consumer

import com.ralsato.graft.R as GraftR
import com.ralsato.common_utils.R as CommonUtilsR

/**
 * fontCategory picks the flow to show (0 recent, 1 zh, 2 en, 3 sd, 4 limit) and is also passed on
 * as the index given to selectFont. showLimit controls whether fonts whose fontLanguage is "limit"
 * stay in the list.
 */
@Composable
fun FontPage(
    fontCategory: Int,
    showLimit: Boolean,
    fontOnChangeListener: ((MaterialFontBean) -> Unit)
) {
    val cs = rememberCoroutineScope()
    val viewModel: FontViewModel = viewModel()
    // Holds the fonts currently displayed. It is fully replaced on each flow emission rather than
    // merged.
    val materialFontBeans = remember { mutableStateListOf<MaterialFontBean>() }
    // Ids of fonts with a download in flight. downLoadFont uses it to refuse a second download of
    // the same font.
    val downFontList = remember { mutableStateListOf<String>() }
    // The selected font, shared by all rows. A row is highlighted when its fontId matches this
    // value.
    val fontSelBean = remember { mutableStateOf<MaterialFontBean?>(null) }

    val fontPageStateListenerHelper = remember { FontPageStateListenerHelper() }
    // Keyed on both arguments, so changing the category or showLimit cancels the old collection
    // and starts a new one. For a category outside 0..4 nothing is collected and the list keeps
    // its current contents.
    LaunchedEffect(fontCategory, showLimit) {
        launch {
            (when (fontCategory) {
                0 -> viewModel.recentFontsState
                1 -> viewModel.zhFontsState
                2 -> viewModel.enFontsState
                3 -> viewModel.sdFontsState
                4 -> viewModel.limitFontsState
                else -> null
            })?.let {
                // collectLatest drops the processing of an older emission when a newer one
                // arrives, so only the latest font list is written to materialFontBeans.
                it.collectLatest { fonts ->
                    var usedFonts = fonts.filter { ft -> ft.fontId != "-1" }.toMutableList()

                    // The loop walks backwards so removeAt never shifts entries not yet visited.
                    // For example, with [A(limit), B, C(limit)] it removes index 2, keeps B, then
                    // removes index 0, leaving [B].
                    if (!showLimit && usedFonts.size > 0) {
                        for (i in usedFonts.size - 1 downTo 0) {
                            val fontItem = usedFonts[i]
                            if (fontItem.fontLanguage == "limit") usedFonts.removeAt(i)
                        }

                    }
                    materialFontBeans.clear()
                    materialFontBeans.addAll(usedFonts)
                }
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),

        ) {
        // Items carry no key, so rows are matched by position. FontItem compensates by keying its
        // remembered state on fontId.
        items(materialFontBeans) { bean ->
            FontItem(
                fontPageStateListenerHelper, bean, fontSelBean
                , { fontItem ->
                    fontOnChangeListener(fontItem)
                }, {
                    bindFont(viewModel, fontPageStateListenerHelper, bean)
                }, { fontItem ->
                    downLoadFont(downFontList, fontPageStateListenerHelper, fontItem, fontSelBean, viewModel, fontCategory, fontOnChangeListener)
                })
        }

    }
}

/**
 * Toggles the font's collected flag in the view model, then notifies listeners for that id with
 * the collection-changed status.
 */
private fun bindFont(
    fontViewModel: FontViewModel,
    fontPageStateListenerHelper: FontPageStateListenerHelper,
    fontItem: MaterialFontBean
) {
    fontViewModel.toggleFontCollection(fontItem)
    fontPageStateListenerHelper.notifyCollectionChanged(fontItem.fontId)
}

/**
 * index 0 is the recent category, so fonts picked from it are not added to recent again. The
 * callback runs last, after the selection and view-model state are updated.
 */
private fun selectFont(
    fontSelBean: MutableState<MaterialFontBean?>,
    fontViewModel: FontViewModel,
    index: Int,
    fontOnChangeListener: (MaterialFontBean) -> Unit,
    fontItem: MaterialFontBean
) {
    fontSelBean.value = fontItem
    fontViewModel.setFontCategory(index)
    if (index != 0) {
        fontViewModel.addRecent(fontItem)
    }
    fontOnChangeListener(fontItem)
}

/**
 * If the font is a system font or its file already exists, it is selected without downloading.
 * getFile returning null ends the call silently.
 */
private fun downLoadFont(
    downFontList: SnapshotStateList<String>,
    fontPageStateListenerHelper: FontPageStateListenerHelper,
    fontItem: MaterialFontBean,
    fontSelBean: MutableState<MaterialFontBean?>,
    fontViewModel: FontViewModel,
    index: Int,
    fontOnChangeListener: (MaterialFontBean) -> Unit
) {
    if (downFontList.contains(fontItem.fontId)) {
        ToastUtils.showToast(CommonUtilsR.string.warn_down_load)
        return
    }
    val downLoadFile = fontItem.getFile() ?: return
    // Only a non-system font with no file on disk reaches the download branch. Its id is added to
    // downFontList before the request starts.
    if (!(fontItem.type == "android-system" || downLoadFile.exists())) {
        downFontList.add(fontItem.fontId)
        fontPageStateListenerHelper.setDownloading(fontItem.fontId, true)
        FileDownloader.download(
            FontPaths.fontDir.absolutePath,
            fontItem.getFileName(), fontItem.fontUrl
        ) {}.subscribe(
            Consumer { aBoolean ->
                downFontList.remove(fontItem.fontId)
                // The Boolean result is ignored. Success is judged only by whether the target file
                // exists afterwards.
                fontPageStateListenerHelper.setDownloading(fontItem.fontId, false)
                fontPageStateListenerHelper.setDownloaded(fontItem.fontId, downLoadFile.exists())
                if (downLoadFile.exists()) selectFont(
                    fontSelBean,
                    fontViewModel,
                    index,
                    fontOnChangeListener,
                    fontItem
                )
                else ToastUtils.showToast(CommonUtilsR.string.error_download_error)
            },
            Consumer { throwable ->
                throwable.printStackTrace()
                // The error path mirrors the success path. A file that exists despite the error is
                // still selected, and a missing file shows the download-error toast.
                downFontList.remove(fontItem.fontId)
                fontPageStateListenerHelper.setDownloading(fontItem.fontId, false)
                fontPageStateListenerHelper.setDownloaded(fontItem.fontId, downLoadFile.exists())
                if (downLoadFile.exists()) selectFont(
                    fontSelBean,
                    fontViewModel,
                    index,
                    fontOnChangeListener,
                    fontItem
                )
                else ToastUtils.showToast(CommonUtilsR.string.error_download_error)
            }
        )
    } else {
        selectFont(
            fontSelBean,
            fontViewModel,
            index,
            fontOnChangeListener,
            fontItem
        )
    }
}

/**
 * function1 toggles collection (bindFont) and function starts a download or selection
 * (downLoadFont). fontOnChangeListener is called directly when a row with a downloaded file is
 * tapped.
 */
@Composable
private fun FontItem(
    fontPageStateListenerHelper: FontPageStateListenerHelper,
    fontItem: MaterialFontBean,
    fontSelBean: MutableState<MaterialFontBean?>,
    fontOnChangeListener: (MaterialFontBean) -> Unit,
    function1: (MaterialFontBean) -> Unit,
    function: (MaterialFontBean) -> Unit
) {
    // All row flags are keyed on fontId, so a reused list slot showing a different font starts
    // from fresh values.
    val isImageLoading = remember(fontItem.fontId) { mutableStateOf(true) }
    var isFontDown by remember(fontItem.fontId) { mutableStateOf(fontItem.getFile()?.exists() ?: false) }
    var isFontCollection by remember(fontItem.fontId) { mutableStateOf(fontItem.collection) }
    var isFontDownLoading by remember(fontItem.fontId) { mutableStateOf(false) }
    // The block's result must be a DisposableEffectResult, so the value returned by
    // addStateListener is what removes the listener when the id or helper changes or the row
    // leaves composition.
    DisposableEffect(fontItem.fontId, fontPageStateListenerHelper) {
        // status bits: 1 collection changed, 2 download started, 4 download finished
        fontPageStateListenerHelper.addStateListener(fontItem.fontId) { status ->
            when {
                (status and 1) != 0 -> {
                    // The when checks bits in order, so a status with bit 1 set updates only the
                    // collection flag even if bits 2 or 4 are also set.
                    isFontCollection = fontItem.collection
                }
                (status and 2) != 0 -> isFontDownLoading = true
                (status and 4) != 0 -> {
                    // Re-reads the file on disk instead of trusting the status, so a failed
                    // download leaves the download button showing.
                    isFontDown = fontItem.getFile()?.exists() ?: false
                    isFontDownLoading = false
                }
                else -> isFontDownLoading = false
            }
        }
    }

    val isSelected = fontSelBean.value?.fontId == fontItem.fontId

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = ClickModifier.onClick(
            Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(if (isSelected) {
                    colorResource(R.color.font_item_bg)
                } else Color.Transparent)
        ) {
            // Unlike the download path, this direct selection does not call selectFont, so the
            // view model's category and recent list are left unchanged.
            if (fontItem.getFile()?.exists() == true) {
                fontSelBean.value = fontItem
                fontOnChangeListener(fontItem)
            } else function(fontItem)
        }

    ) {
        // Restricted fonts get a small badge before the preview.
        if (fontItem.fontLanguage == "limit") {
            AsyncImage(GraftR.drawable.graft_text_vip, "fontVip",
                modifier = Modifier.size(16.dp, 13.dp))
        }
        Box(modifier = Modifier.weight(1f).padding(start = 20.dp), contentAlignment = Alignment.CenterStart) {
            when (fontItem.type) {
                "upload" -> {

                    // Any painter state other than Success, including an error, keeps
                    // isImageLoading true, so the bouncing indicator stays visible.
                    AsyncImage(
                        modifier = Modifier.fillMaxWidth()
                            .background(Color.Transparent)
                            .padding(vertical = 8.dp),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Fit,

                        model = fontItem.coverUrl, contentDescription = "fontPreview", onState = { state ->
                            when (state) {
                                is AsyncImagePainter.State.Loading -> { isImageLoading.value = true }
                                is AsyncImagePainter.State.Success -> { isImageLoading.value = false }

                                else -> { isImageLoading.value = true }
                            }
                        }
                    )
                    if (isImageLoading.value) {
                        ThreeBounce()
                    }
                }
                "android-system", "sd" -> {
                    // Fonts of any type other than "upload", "android-system" or "sd" leave this
                    // box empty.
                    Text(fontItem.name, modifier = Modifier.fillMaxWidth()
                        , fontSize = 16.sp, maxLines = 1)
                }

            }

        }
        // System fonts get no trailing action. The others show a collection toggle once
        // downloaded, a spinner while downloading, or a download button.
        if (fontItem.type != "android-system") {
            if (isFontDown) {
                Box(modifier = ClickModifier.onClick(Modifier.size(30.dp).padding(7.dp)) { function1(fontItem) }) {
                    AsyncImage(if (isFontCollection) GraftR.drawable.graft_icon_collection_sel else GraftR.drawable.graft_icon_collection_nosel, "fontCollection")
                }
            } else {

                if (isFontDownLoading) {
                    // The spinner has no click handler, so taps on it do nothing during a
                    // download.
                    Box(modifier = Modifier.size(30.dp).padding(7.dp)) {
                        Circle(modifier = Modifier.size(15.dp))
                    }

                } else {
                    Box(modifier = ClickModifier.onClick(Modifier.size(30.dp).padding(7.dp)) { function(fontItem) }) {
                        AsyncImage(GraftR.drawable.graft_icon_download, "fontDownload")
                    }

                }

            }
        }
        // Trailing gap keeps the last icon away from the row edge.
        Spacer(Modifier.size(10.dp))

    }

}
