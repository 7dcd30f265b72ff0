/*
 * Draws a 60dp membership promotion strip and sends its two taps to the caller, holding no state
 * of its own. A tap anywhere on the strip goes through onHomeBannerClick, which calls onClick with
 * a fixed source label. The close icon in the top-end corner calls onClose instead. Children are
 * stacked in draw order: a stretched background image, then a row (flag icon, text column, button,
 * spacer), then the close icon last, so it sits above the row.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.common_ui.compose.ComposeUtils

/**
 * 会员入口
 * @param onClick 点击事件，参数为来源标识
 * @param onClose 关闭事件
 */
@Composable
fun MainVipBanner(
    onClick: (String) -> Unit,
    onClose: () -> Unit
) {
    // 底部容器
    Box(
        modifier = ClickableBox.noAnimClickable(
            Modifier.fillMaxWidth()
                .height(60.dp)
        ) {
            // Going through onHomeBannerClick keeps the source label given to onClick in one place
            // instead of writing it here.
            onHomeBannerClick(onClick)
        },
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图
        AsyncImage(
            model = R.drawable.bg_vip_mask_two,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // 顶部对齐布局
        Row(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 左侧会员标识
            AsyncImage(
                model = R.drawable.ic_vip_flag,
                contentDescription = null,
                modifier = Modifier.fillMaxHeight().aspectRatio(1f)
            )
            // weight(1f) gives the text column all the row width left after the square flag icon
            // (as wide as the row is tall), the 96dp button and the 20dp spacer. Long text then
            // shrinks through autoSize instead of pushing the button aside.
            Column(
                Modifier
                    .padding(start = 2.dp)
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                // StepBased autoSize picks the largest step between 8 and 16 sp that fits the
                // space the column leaves for this title.
                Text(
                    stringResource(R.string.label_subscribe_to_vip_members),
                    color = Color.White,
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 16.sp),
                    fontWeight = FontWeight.Bold
                )
                // Alpha 0x99 (153 of 255, about 60%) makes this subtitle dimmer than the pure
                // white title above it.
                Text(
                    stringResource(R.string.label_enjoy_all_member_privileges),
                    color = Color(0x99FFFFFF),
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 10.sp)
                )
            }
            // 按钮
            Box(
                Modifier
                    .width(96.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // matchParentSize takes the size the Text sibling gives the Box, so the image
                // fills the button without making the Box any bigger.
                AsyncImage(
                    model = R.drawable.ic_vip_btn,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize()
                        .align(Alignment.Center),
                )
                // The padding, not the image, sets the button's size. 18dp on each side leaves 60
                // of the 96dp width for the label, so autoSize can shrink it down to 5sp to fit.
                Text(
                    stringResource(R.string.label_subscribe_now),
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(horizontal = 18.dp, vertical = 20.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    autoSize = TextAutoSize.StepBased(minFontSize = 5.sp, maxFontSize = 12.sp)
                )
            }
            // This spacer keeps the button clear of the close icon, which is 15dp square with 15dp
            // end padding and is drawn over the row's top-end corner.
            Spacer(
                Modifier
                    .width(20.dp)
                    .height(20.dp)
            )
        }
        // 关闭按钮
        AsyncImage(
            model = R.drawable.dialog_icon_close,
            contentDescription = "close",
            modifier = ClickableBox.noAnimClickable(
                Modifier.padding(top = 5.dp, end = 15.dp)
                    .size(15.dp)
                    .align(Alignment.TopEnd)
            ) {
                // The icon has its own clickable, so a tap here is handled by this handler rather
                // than the strip's banner click.
                onClose()
            }
        )
    }
}

/**
 * Public, so other code can report the same fixed label "首页banner" to an onClick.
 */
fun onHomeBannerClick(onClick: (String) -> Unit) {
    onClick("首页banner")
}
