/*
 * Renders the hot-material block of a search screen as up to three horizontally scrolling rows:
 * templates, stickers and gallery images. HotMaterial decides which rows appear, MaterialSection
 * draws the shared title-and-more header, and TemplateCard and ImageCard draw the tiles. A
 * template tap hands the caller the bean serialized to JSON. An image tap first downloads the
 * material through MaterialUtils and reports the click only after the download succeeds. Per-card
 * state is remembered with the bean as its key, so it starts over when a card shows a different
 * bean.
 */
package com.ralsato.knockout.newMain.ui.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.placeholder.PlaceholderBrush
import com.ralsato.knockout.placeholder.outlineWithLoading
import com.ralsato.knockout.placeholder.shimmer
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.MaterialUtils
import com.ralsato.material.utils.TemplateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * height is a pixel value that TemplateCard converts to dp. showDownload is used here only to
 * choose the compact image tile size.
 */
@Composable
fun HotMaterial(
    showDownload: Boolean,
    loading: Boolean,
    height: Int,
    hotTemplates: List<TemplateBean>,
    hotStickers: List<ImageBean>,
    hotGallery: List<ImageBean>,
    onMoreTemplateClick: () -> Unit,
    onMoreStickerClick: () -> Unit,
    onMoreGalleryClick: () -> Unit,
    onTemplateClick: (String) -> Unit,
    onMaterialClick: (ImageBean) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A section with an empty list is skipped entirely, so neither its header nor its trailing
        // spacer is drawn.
        if (hotTemplates.isNotEmpty()) {
            MaterialSection(
                title = stringResource(R.string.hot_template),
                onMoreClick = onMoreTemplateClick,
            ) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The caller receives the whole TemplateBean as a Gson JSON string rather than
                    // an identifier.
                    items(hotTemplates) { bean ->
                        TemplateCard(
                            bean = bean,
                            height = height,
                            onClick = { onTemplateClick(GsonUtils.toJson(bean)) },
                        )
                    }
                }
            }
            // Only the template and sticker sections add a trailing 20dp gap; the gallery row
            // comes last and has none.
            Spacer(Modifier.height(20.dp))
        }

        if (hotStickers.isNotEmpty()) {
            MaterialSection(
                title = stringResource(R.string.search_hot_sticker),
                onMoreClick = onMoreStickerClick,
            ) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    items(hotStickers) { bean ->
                        ImageCard(
                            compact = showDownload,
                            loading = loading,
                            item = bean,
                            onClick = { onMaterialClick(bean) },
                        )
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
        }

        if (hotGallery.isNotEmpty()) {
            MaterialSection(
                title = stringResource(R.string.search_hot_image),
                onMoreClick = onMoreGalleryClick,
            ) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    items(hotGallery) { bean ->
                        ImageCard(
                            compact = showDownload,
                            loading = loading,
                            item = bean,
                            onClick = { onMaterialClick(bean) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The header Row, a 12dp spacer and the content are emitted as siblings with no wrapping layout.
 * They stack vertically only because HotMaterial calls this inside its Column.
 */
@Composable
private fun MaterialSection(
    title: String,
    onMoreClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the title all the width the icon does not use, which pushes the more
        // icon to the row's end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = colorResource(com.ralsato.material.R.color.text_select_color1),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        // The icon is a local drawable loaded through Coil, and tapping the 24dp area calls
        // onMoreClick.
        AsyncImage(
            model = R.drawable.ic_more,
            contentDescription = null,
            modifier = with(ComposeUtils) {
                Modifier.size(24.dp).noAnimClickable { onMoreClick() }
            },
        )
    }
    Spacer(Modifier.height(12.dp))
    content()
}

@Composable
private fun TemplateCard(
    bean: TemplateBean,
    height: Int,
    onClick: () -> Unit,
) {
    // Density converts both the pixel height and the computed pixel width into dp for size().
    val density = LocalDensity.current
    // The cover URL is derived from coverurl; it is ignored when coverurl is null or empty.
    val cover = TemplateManager.getCoverUrl(bean.coverurl)

    Box(
        modifier = with(ComposeUtils) {
            // For example, height 300 with backgroundheight 1600 and backgroundwidth 900 gives 300
            // / 1600 * 900 = 168.75, which rounds to a 169px-wide card. The coerceAtLeast calls
            // keep a zero dimension from dividing by zero or producing zero width. If both
            // dimensions are 0, the width equals the height.
            Modifier
                .size(
                    // Width follows the template's aspect ratio at the given height.
                    width = density.run {
                        (height / bean.backgroundheight.toFloat().coerceAtLeast(1f) * bean.backgroundwidth.coerceAtLeast(1))
                            .roundToInt().toDp()
                    },
                    height = density.run { height.toDp() },
                )
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(com.ralsato.material.R.color.search_bg_color))
                .noAnimClickable { onClick() }
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // Keying on coverurl resets the flag when the cover changes, so the shimmer outline
        // returns. The flag only becomes true on a Success state, so a failed load keeps the
        // loading outline.
        var loaded by remember(bean.coverurl) { mutableStateOf(false) }

        AsyncImage(
            model = if (bean.coverurl.isNullOrEmpty()) {
                com.ralsato.common_utils.R.drawable.ic_new_placeholder
            } else {
                cover
            },
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .outlineWithLoading(
                    loaded,
                    Color.Gray,
                    true,
                    placeholderBrush = PlaceholderBrush.shimmer(Color.White),
                ),
            onState = { loaded = it is AsyncImagePainter.State.Success },
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun ImageCard(
    compact: Boolean,
    loading: Boolean,
    item: ImageBean,
    onClick: (ImageBean) -> Unit,
) {
    // Both flags are keyed on item, so a card showing a different bean starts with no badge and no
    // spinner until the check below runs.
    var showDownload by remember(item) { mutableStateOf(false) }
    var showLoading by remember(item) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // The download badge is shown while the material is not saved locally.
    LaunchedEffect(item) {
        // The file check runs on the IO dispatcher to keep the disk access off the main thread.
        // The `!= true` comparison treats a missing materialBean or saveFile as not saved, so the
        // badge shows in that case too.
        withContext(Dispatchers.IO) {
            showDownload = item.materialBean?.saveFile?.exists() != true
        }
    }

    Box(
        modifier = with(ComposeUtils) {
            Modifier
                .size(if (compact) 80.dp else 100.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(com.ralsato.material.R.color.search_bg_color))
                .noAnimClickable {
                    // Taps are ignored while this card is already loading or while MaterialUtils
                    // reports any download in progress. An item without a materialBean does
                    // nothing at all.
                    if (showLoading || MaterialUtils.isDownloading()) return@noAnimClickable
                    val materialBean = item.materialBean ?: return@noAnimClickable
                    // The flags flip before the coroutine starts, so the badge hides and the
                    // spinner shows immediately. Any further taps then hit the guard above.
                    showLoading = true
                    showDownload = false
                    // The scope comes from rememberCoroutineScope, so it is cancelled when the
                    // card leaves composition. Running on Main keeps the state writes and the
                    // onClick callback on the main thread.
                    scope.launch(Dispatchers.Main) {
                        val result = MaterialUtils.downloadMaterial(materialBean)
                        // On success the tap is forwarded to the caller. On failure the badge
                        // returns so the user can tap again. In both cases the spinner is cleared
                        // afterwards.
                        if (result) {
                            onClick(item)
                        } else {
                            showDownload = true
                        }
                        showLoading = false
                    }
                }
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on the thumbnail value, so the shimmer outline resets when a different thumbnail
        // is shown.
        var loaded by remember(item.materialBean?.small) { mutableStateOf(false) }

        // A null materialBean or null thumbnail falls back to a bundled placeholder drawable.
        AsyncImage(
            model = item.materialBean?.small ?: com.ralsato.common_utils.R.drawable.ic_placeholder,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .outlineWithLoading(
                    loaded,
                    Color.Gray,
                    true,
                    placeholderBrush = PlaceholderBrush.shimmer(Color.White),
                ),
            onState = { loaded = it is AsyncImagePainter.State.Success },
            contentScale = ContentScale.Crop,
        )

        // The badge and the spinner share the bottom-end corner. The tap handler clears the badge
        // when it starts the spinner, so the two are not shown together during a download started
        // here.
        if (showDownload) {
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_material_download1,
                contentDescription = null,
                modifier = Modifier.padding(5.dp).size(20.dp).align(Alignment.BottomEnd),
                contentScale = ContentScale.Crop,
            )
        }

        if (showLoading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(5.dp).size(18.dp).align(Alignment.BottomEnd),
                color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                strokeWidth = 2.dp,
            )
        }
    }
}
