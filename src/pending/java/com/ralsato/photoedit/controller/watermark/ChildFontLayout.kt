package com.ralsato.photoedit.controller.watermark

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_ui.dialog.FontTutorialDialog
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.R
import com.ralsato.graft.controller.text.font.FontViewModel
import com.ralsato.material.R as MaterialR
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.photoedit.controller.watermark.font.FontPage
import app.events.UiEvents
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun ChildFontLayout(fontOnChangeListener: (bean: MaterialFontBean) -> Unit) {
    val titleList = remember {
        listOf(
            R.string.graft_text_recent,
            R.string.graft_text_chinese,
            R.string.graft_text_english,
            R.string.graft_text_commonly_used
        )
    }
    // Opens on the second title rather than "recent". Page count follows titleList, so both stay
    // in step.
    val pagerState =
        rememberPagerState(initialPage = 1, pageCount = {
            titleList.size
        })
    val scope = rememberCoroutineScope()
    // Throws if this is hosted outside a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    val viewModel = viewModel<FontViewModel>()
    // When true, the picked file is not checked against fontTypes
    val alreadyOpenStorage = remember {
        mutableStateOf(false)
    }
    val fontTypes = remember {
        arrayOf(
            "eot",
            "otf",
            "fon",
            "font",
            "ttf",
            "ttc",
            "woff"
        )
    }
    val contentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        try {
            // Null means the picker was closed without a choice.
            if (uri == null) {
                return@rememberLauncherForActivityResult
            }
            // Without a writable target directory the pick is dropped with no message.
            val fontDir = FileUtils2.getFileDir(activity, "choose_typeface") ?: return@rememberLauncherForActivityResult
            val flie = UriUtils.uri2File(uri)
            val alreadyOpfont = alreadyOpenStorage.value
            if (!alreadyOpfont) {
                // With no dot in the name this yields "", so dotless names are rejected. The
                // lowercase comparison below lets "A.TTF" pass.
                val extension = flie.name.substringAfterLast('.', "")
                if (extension.isBlank()) {
                    UiEvents.showToastRes(R.string.graft_font_type_error)
                    return@rememberLauncherForActivityResult
                }
                if (!fontTypes.contains(extension.lowercase())) {
                    UiEvents.showToastRes(R.string.graft_font_type_error)
                    return@rememberLauncherForActivityResult
                }
            }
            var fontName = flie.name
            // For document URIs the provider's display name wins. A null or empty name falls back
            // to flie.name.
            if (DocumentFile.isDocumentUri(
                    activity,
                    uri
                )
            ) {
                val documentName = DocumentFile.fromSingleUri(activity, uri)?.name
                fontName = if (TextUtils.isEmpty(documentName)) flie.name else documentName.toString()
            }
            val dstFile = File(fontDir, fontName)
            val fontDirPath = File(fontDir.toString()).canonicalPath
            // Appending the separator makes a sibling directory sharing the prefix fail the check,
            // and names containing ".." or path separators that resolve outside fontDir are
            // rejected with the same toast as a bad type.
            if (!dstFile.canonicalPath.startsWith(fontDirPath + File.separator)) {
                UiEvents.showToastRes(R.string.graft_font_type_error)
                return@rememberLauncherForActivityResult
            }
            val dstInputStream = activity.contentResolver.openInputStream(uri)
            // The font is registered and reported only when the copy returns true. A false result
            // ends silently.
            val result = FileIOUtils.writeFileFromIS(dstFile, dstInputStream)
            if (result) viewModel.addImportFont(dstFile) {
                fontOnChangeListener(it)
            }
        } catch (e: Exception) {
            // Any failure here, including a failed copy, is only logged and the user sees no
            // message.
            LogUtils.e("test__", "添加字体失败：", e)
        }
    }
    Column(
        Modifier
            .fillMaxSize()
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp)
        ) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                itemsIndexed(titleList) { index, itemId ->
                    val title = stringResource(itemId)
                    val textColor = colorResource(
                        id = if (pagerState.currentPage == index) {
                            MaterialR.color.text_select_color1
                        } else {
                            MaterialR.color.hint_text_color2
                        }
                    )
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .noAnimClickable {
                                // Tapping the current tab starts no scroll.
                                if (pagerState.currentPage != index) {
                                    scope.launch { pagerState.animateScrollToPage(index) }
                                }
                            },
                        color = textColor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // The import button is an extra item after the titles, so it is not part of the
                // pager indexes.
                item {
                    Row(
                        modifier = Modifier
                            .dropShadow(
                                RoundedCornerShape(5.dp),
                                Shadow(radius = 1.dp, color = Color.Gray)
                            )
                            .background(colorResource(id = MaterialR.color.main_bg_color_white), RoundedCornerShape(5.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .noAnimClickable {
                                FontTutorialDialog.onConfirm(activity) {
                                    // Jumps without animation to the fourth tab, the last title.
                                    // This index must follow any change to titleList.
                                    pagerState.requestScrollToPage(3)
                                    importFont(alreadyOpenStorage, contentLauncher)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AsyncImage(
                            model = R.drawable.graft_icon_import_font,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(
                                colorResource(id = MaterialR.color.text_select_color1)
                            )
                        )
                        Text(
                            modifier = Modifier.padding(start = 6.dp),
                            text = stringResource(id = R.string.graft_text_title_blend_text_import_font),
                            fontSize = 11.sp,
                            color = colorResource(MaterialR.color.text_select_color1)
                        )
                    }
                }
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { index ->
            FontPage(fontCategory = index, showLimit = false) {
                fontOnChangeListener(it)
            }
        }
    }
}

fun importFont(
    alreadyOpenStorage: MutableState<Boolean>,
    contentLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    val isFontSupported = try {
        RomUtils.isXiaomi()
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
    val mimeType = if (MimeTypeMap.getSingleton().hasMimeType("font/ttf")) {
        alreadyOpenStorage.value = !isFontSupported
        "font/*"
    } else {
        alreadyOpenStorage.value = false
        "*/*"
    }
    try {
        // Launch failures, such as no app handling the MIME type, are swallowed.
        contentLauncher.launch(mimeType)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
