/*
 * Draws a horizontal strip of crop-ratio options. Each option is a rounded frame whose shape
 * follows its aspect ratio, with an icon or title inside and a caption below. RatioLazyRow lays
 * the options out and marks the one whose id equals selectedId. CropRatioItem draws a single
 * option and reports taps. Tapping the option that is already selected calls onReverse if that
 * option can reverse, and any other tap calls onSelect. The caller owns the selection and must
 * pass the resulting id back as selectedId for the highlight to move.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.ralbenex.newcrop.ui.ratio

import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.newcrop.theme.newCropBorder
import com.ralbenex.newcrop.theme.newCropHalfPurple
import com.ralbenex.newcrop.theme.newCropMainColor
import com.bumptech.glide.integration.compose.GlideImage
import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_ui.crop.RatioUiModel

@Composable
fun CropRatioItem(item: RatioUiModel, selected: Boolean, modifier: Modifier = Modifier, onItemClick: () -> Unit) {
    // Animating the ratio lets the frame change shape smoothly, rather than jump, whenever the
    // option's aspectRatio value changes.
    val targetAspectRatio by animateFloatAsState(targetValue = item.aspectRatio, label = "ratio")
    
    Column(
        modifier = modifier
            .clickable { onItemClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the frame all the height left over after the spacer and caption. Frames
        // are bottom-aligned in it, so every option's frame sits on the same line above its
        // caption.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Width is capped at 70dp and height follows from the ratio. The clamp keeps the ratio
            // inside the positive range that aspectRatio requires, so a model ratio of 0 becomes
            // 0.01 instead of failing.
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .widthIn(max = 70.dp)
                    .aspectRatio(ratio = targetAspectRatio.coerceIn(0.01f, 100f))
                    .clip(RoundedCornerShape(6.dp))
                    .background(if(selected) newCropHalfPurple else Color.Transparent)
                    .border(1.dp, if(selected) newCropHalfPurple else newCropBorder, RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Read once into a local so the null-or-empty check also covers the value used in
                // the asset path.
                val iconAsset = item.iconAssetName
                if (!iconAsset.isNullOrEmpty()) {
                    // The name is loaded from the app's assets at crop/app_icon/<name>.webp.
                    // Options with no icon that are not pixel presets show an empty frame.
                    GlideImage(
                        model = Uri.parse("file:///android_asset/crop/app_icon/${iconAsset}.webp"),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(15.dp)
                    )
                } else if (item.kind == RatioOptionKind.PixelPreset) {
                    // 像素预设没有 iconAsset, 显示文字
                    Text(
                        text = item.title,
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = newCropMainColor,
                        fontSize = 10.sp
                    )
                }
            }
        }
        // A 3dp gap separates the frame from the caption text.
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = item.getDisplayText(),
            style = TextStyle(
                color = newCropMainColor,
                fontSize = 10.sp
            )
        )
    }
}

@Composable
fun RatioLazyRow(
    modifier: Modifier = Modifier,
    data: List<RatioUiModel>,
    selectedId: RatioOptionId?,
    lazyState: LazyListState,
    userScrollEnabled: Boolean,
    onSelect: (RatioOptionId) -> Unit,
    onReverse: (RatioOptionId) -> Unit
){
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ){
        // Items are spaced 20dp apart, and contentPadding adds 10dp before the first item and
        // after the last.
        val arr = Arrangement.spacedBy(20.dp)
        LazyRow(
            modifier = Modifier.align(Alignment.Center).fillMaxHeight(),
            state = lazyState,
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp) ,
            horizontalArrangement = arr,
            verticalAlignment = Alignment.Bottom,
            userScrollEnabled = userScrollEnabled
        ) {
            // Keying on id.value keeps each item's composition state, including its animated
            // ratio, attached to the same option when the list changes. Ids must therefore be
            // unique within data. When selectedId is null, no item is marked selected.
            items(data, key = {
                it.id.value
            }) { item ->
                val selected = if(selectedId != null) item.id == selectedId else false
                CropRatioItem(item, selected, onItemClick = {
                    // 选中且可反转 => 反转; 否则 select
                    if(selected && item.canReverse){
                        onReverse(item.id)
                    }else{
                        onSelect(item.id)
                    }
                })
            }
        }
    }
}
