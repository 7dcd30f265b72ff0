/*
 * Renders one square batch-cutout tile in layers: a checkerboard, then the item's optional
 * background and its preview image fitted to the source's aspect ratio, then overlays that depend
 * on the item's state. ItemBatch reads the source size on the IO dispatcher. Until that size is
 * known, the media box fills the whole tile and no background layer is drawn.
 * rememberPreviewRequest chooses the preview data, preferring a cached cutout bitmap over the
 * original media, and adds an inversion transformation when the item uses inverted selection. The
 * manual-adjustment bar and the retry badge report clicks only through the two callbacks.
 */
package com.ralsato.batch.ui.compose

import android.graphics.Point
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.bean.ItemBatchState
import com.ralsato.batch.preview.CheckerboardBackground
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.bean.toImageSource
import com.melvebex.compose_loading.Circle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ItemBatch(
    itemBean: ItemBatchBean,
    onManualAdjustment: () -> Unit,
    onRetry: (ItemBatchBean) -> Unit,
) {
    val context = LocalContext.current

    // Keyed on itemBean, so a new bean resets the size to null and the layout falls back to the
    // full-tile box until the effect below reports the new size.
    var sizePoint by remember(itemBean) { mutableStateOf<Point?>(null) }

    LaunchedEffect(itemBean) {
        // The size lookup runs on the IO dispatcher; if toImageSource returns null, sizePoint
        // stays null and the tile keeps its fallback layout.
        val src = withContext(Dispatchers.IO) {
            itemBean.srcImageBean.toImageSource()?.size()
        }
        sizePoint = src
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
        CheckerboardBackground(modifier = Modifier.fillMaxSize())

        // A zero or negative dimension yields null instead of a ratio; for example 1200x800 gives
        // 1.5 and 600x900 gives about 0.667.
        val aspectRatio = sizePoint?.let { point ->
            if (point.x <= 0 || point.y <= 0) return@let null
            point.x.toFloat() / point.y
        }

        val mediaStyle = if (aspectRatio == null) {
            Modifier.fillMaxSize()
        } else {
            // With ratio 1.5 the media box spans the tile width and is two thirds as tall, centred
            // vertically; with 0.667 it spans the full height and is two thirds as wide, centred
            // horizontally. A ratio of exactly 1 takes the wide branch and fills the tile.
            if (aspectRatio >= 1f) {
                // 宽图：宽度填满 Box，高度按比例计算，剩余部分透明
                Modifier.fillMaxWidth()
                    .aspectRatio(aspectRatio)
                    .align(Alignment.Center)
            } else {
                // 高图：高度填满 Box，宽度按比例计算，剩余部分透明
                Modifier.fillMaxHeight()
                    .aspectRatio(aspectRatio)
                    .align(Alignment.Center)
            }
        }

        Box(
            modifier = mediaStyle,
            contentAlignment = Alignment.TopStart,
        ) {
            // The background is drawn only once the ratio is known, so it covers the image's
            // bounds rather than the whole tile; a solid colour wins over the image URL when both
            // are set.
            if (aspectRatio != null) {
                itemBean.backgroundBean?.let { bg ->
                    val color = bg.color
                    if (color != null) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color(color))
                        )
                    } else if (!bg.imageUrl.isNullOrEmpty()) {
                        AsyncImage(
                            ImageRequest.Builder(context)
                                .data(bg.imageUrl)
                                .size(300, 300)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
            // Drawn after the background, so the Fit-scaled preview sits on top of it.
            AsyncImage(
                rememberPreviewRequest(itemBean),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }

        // Loading shows only a centred spinner; Complete and Failure show the manual-adjustment
        // bar along the bottom; every other state adds no overlay.
        when (itemBean.state) {
            ItemBatchState.Loading -> {
                Circle(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.Center),
                    color = Color.White
                )
            }

            ItemBatchState.Complete, ItemBatchState.Failure -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0x4C000000))
                        .padding(vertical = 10.dp)
                        .align(Alignment.BottomCenter)
                        .noAnimClickable(onManualAdjustment),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(
                        com.ralsato.cutout.R.drawable.ic_brush,
                        "manual adjustment",
                        modifier = Modifier.size(18.dp)
                    )

                    Text(
                        text = stringResource(id = com.ralsato.common_ui.R.string.ai_manual_adjustment),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }

            else -> {}
        }

        // Failure also places a retry badge in the top-end corner, drawn after the bar so it stays
        // above it; the clicked bean itself is passed to onRetry.
        if (itemBean.state == ItemBatchState.Failure) {
            Text(
                text = stringResource(id = com.ralsato.common_ui.R.string.dialog_retry),
                modifier = Modifier
                    .background(
                        colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                        shape = RoundedCornerShape(bottomStart = 4.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .align(Alignment.TopEnd)
                    .noAnimClickable {
                        onRetry(itemBean)
                    },
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * 构建预览图的请求，复用当前 ItemBatchBean 中的所有数据（抠图结果、反选等）。
 */
@Composable
fun rememberPreviewRequest(itemBean: ItemBatchBean): ImageRequest {
    val context = LocalContext.current
    // Keyed on itemBean, so the request, and with it the image load, is rebuilt only when a bean
    // that differs under equals arrives.
    return remember(itemBean) {
        val currentBitmapName = itemBean.getCurrentBitmapName()
        // A non-empty bitmap name looks up the cutout result in BatchCutoutUtils.cache; on a miss,
        // or with no name, the data falls back to the media's uri, then its absolute path, and is
        // null when mediaBean is null.
        val data = if (
            currentBitmapName.isNullOrEmpty()
                .not()
        ) {
            BatchCutoutUtils.cache.get(currentBitmapName)
                ?: run {
                    itemBean.srcImageBean.mediaBean?.let {
                        it.uri ?: it.absolutePath
                    }
                }
        } else {
            itemBean.srcImageBean.mediaBean?.let {
                it.uri ?: it.absolutePath
            }
        }

        // The preview is requested at 300x300, the same size used for the background image
        // request.
        ImageRequest.Builder(context)
            .data(data)
            .size(300, 300)
            .apply {
                // Inversion is applied as a Coil transformation built from the source image bean,
                // on whichever data was chosen above.
                if (itemBean.isInvertSelection()) transformations(
                    InvertTransformation(itemBean.srcImageBean)
                )
            }
            .build()
    }
}
