/*
 * Renders a discount countdown card in Compose from a VipDiscountPageUiState and two layout flags.
 * The flags pick a size and padding theme from TextSizeFactory, which all text sizes and the start
 * padding read, and they also adjust the clock icon's offset and scale. Data flows one way:
 * uiState supplies the discount number and timer strings, and clCountdownRecallIsVisible selects
 * exactly one of two countdown rows. The remembered theme is the only state the composable keeps.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ralsato.account.R
import com.ralsato.account.utils.TextSizeFactory
import com.ralsato.account.viewmodel.VipDiscountPageUiState

/**
 * 折扣倒计时卡片：展示限时优惠标题、折扣比例以及倒计时行。
 *
 * 字号与边距由 [TextSizeFactory] 根据折叠状态计算。
 */
@Composable
fun DiscountCountDown(
    uiState: VipDiscountPageUiState,
    isFolded: Boolean,
    headerExpanded: Boolean
) {
    // 字号与边距只在折叠状态变化时重新计算
    val textSizeTheme = remember(isFolded, headerExpanded) {
        // Only the two flags are remember keys, so a new uiState, such as a timer tick, reuses the
        // cached theme instead of building a new one.
        TextSizeFactory.create(isFolded, headerExpanded)
    }

    // offset moves the drawing up 25dp without changing the measured size, so the card overlaps
    // the content above it while still taking its full height in the parent layout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = 0.dp, y = (-25).dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Every child starts at the same leftPadding from the theme, so the title, discount row
        // and countdown row line up on one left edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = textSizeTheme.leftPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 折扣标题（《限时专享优惠》）
            Text(
                text = stringResource(R.string.vip_page_limit_time_offer),
                color = Color.White,
                fontSize = textSizeTheme.titleFontSize,
                fontWeight = FontWeight.Bold
            )

            // 折扣比例行（如 "8 折"）
            Row(
                modifier = Modifier.padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both texts in this row use alignByBaseline, so the large number and the smaller
                // suffix share a text baseline even though their font sizes differ. Setting
                // lineHeight equal to the font size keeps the tall number from adding extra
                // vertical space to the row.
                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = uiState.discountNum,
                    color = Color.White,
                    fontSize = textSizeTheme.discountFontSize1,
                    fontWeight = FontWeight.Bold,
                    lineHeight = textSizeTheme.discountFontSize1,
                    maxLines = 1
                )
                Text(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .alignByBaseline(),
                    text = stringResource(R.string.vip_page_fold),
                    color = Color.White,
                    fontSize = textSizeTheme.discountFontSize2,
                    maxLines = 1
                )
            }

            // 倒计时行：两种模式二选一渲染
            if (uiState.clCountdownRecallIsVisible) {
                // 带圆角底色的计时文本
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.vip_page_countdown),
                        color = Color.White,
                        fontSize = textSizeTheme.countdownFontSize
                    )
                    // Modifier order matters here: clip comes before background, so the
                    // translucent fill gets rounded corners, and padding comes after, so the
                    // padding sits inside the filled area.
                    Text(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(0x33ffffff))
                            .padding(horizontal = 7.dp),
                        text = uiState.tvTimer,
                        color = Color(0xffff3131),
                        fontSize = textSizeTheme.countdownFontSize
                    )
                }
            } else {
                // 时钟图标叠加剩余天数的计时器
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.vip_page_countdown),
                        color = Color.White,
                        fontSize = textSizeTheme.countdownFontSize
                    )
                    // BottomCenter places the day text over the lower middle of the icon. The Text
                    // is declared after the image, so it is drawn on top of it.
                    Box(contentAlignment = Alignment.BottomCenter) {
                        // The layout size stays fixed at 41x35dp because scale only changes
                        // drawing. When both flags are false, the icon is drawn 1.2 times larger
                        // (about 49x42dp) around its center and moved up 5dp. Neighbouring items
                        // do not move to make room.
                        AsyncImage(
                            model = com.ralsato.common_ui.R.drawable.vip_page_icon_time,
                            contentDescription = null,
                            modifier = Modifier
                                .size(41.dp, 35.dp)
                                .offset(
                                    y = if (isFolded || headerExpanded) 0.dp else (-5).dp
                                )
                                .scale(
                                    if (isFolded || headerExpanded) 1f else 1.2f
                                )
                        )
                        Text(
                            text = uiState.tvTime,
                            color = Color(0xffff3131),
                            fontSize = textSizeTheme.countdownFontSize
                        )
                    }
                    // The unit label follows the icon box with a 4dp gap and is shown only in the
                    // icon-based mode.
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = stringResource(R.string.vip_page_day),
                        color = Color.White,
                        fontSize = textSizeTheme.countdownFontSize
                    )
                }
            }
        }
    }
}
