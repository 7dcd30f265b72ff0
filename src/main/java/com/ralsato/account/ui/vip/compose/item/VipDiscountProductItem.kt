/*
 * Draws one product card for the discount page: a stretched background image, the product subject,
 * a description line, an optional discount pill and, when selected, a check icon in the corner.
 * The description text and the pill flag live in remembered state and are filled in by a
 * LaunchedEffect that reruns whenever the product or the isXiaomi switch changes. An empty product
 * draws only a fixed-size background and ignores taps. When isLarge or isCompact is set, the card
 * is narrower and every font is two sp smaller.
 */
package com.ralsato.account.ui.vip.compose.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.utils.AnnotatedStrings
import com.ralsato.account.viewmodel.VipDiscountPageUiState
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils

// 优惠页面的商品项
@Composable
fun VipDiscountProductItem(
    item: ProductDataV2,
    isSelected: Boolean,
    isXiaomi: Boolean,
    uiState: VipDiscountPageUiState,
    isCompact: Boolean,
    isLarge: Boolean,
    onClick: () -> Unit,
) {
    // Starts empty, so the description line renders blank until the effect below runs.
    val infoText = remember { mutableStateOf(AnnotatedString("")) }
    // Starts true, so the pill shows on the first frame. Only the isXiaomi branch writes this
    // flag; the other branch leaves its current value in place.
    val discountFlag = remember { mutableStateOf(true) }

    // Keyed on item and isXiaomi, so the text and tag flag are rebuilt whenever either changes in
    // this slot.
    LaunchedEffect(item, isXiaomi) {
        if (isXiaomi) {
            // Xiaomi path: a discounted item shows only its discount name (empty when null) and
            // keeps the pill. Any other item shows title and subTitle joined with no separator and
            // hides the pill.
            if (item.isHasDiscount()) {
                discountFlag.value = true
                infoText.value = AnnotatedStrings.annotate(item.discount?.discountName ?: "")
            } else {
                discountFlag.value = false
                infoText.value = AnnotatedString.Builder().apply {
                    append(AnnotatedStrings.annotate(item.title ?: ""))
                    append(AnnotatedStrings.annotate(item.subTitle ?: ""))
                }.toAnnotatedString()
            }
        } else {
            // Here a discount alone is not enough; the name must also be non-blank. For example, a
            // discounted item whose name is "  " falls through to the title-based text.
            infoText.value = if (item.isHasDiscount() && !item.discount?.discountName.isNullOrBlank()) {
                val text = item.discount?.discountName ?: ""
                AnnotatedStrings.annotate(text)
            } else {
                val text = buildString {
                    append(item.title ?: "")
                    // contains yields null for a null productId, and null != true is true, so the
                    // subtitle is appended. Only ids that contain "recall" show the title alone.
                    if (item.productId?.contains("recall") != true) {
                        append(item.subTitle ?: "")
                    }
                }
                AnnotatedStrings.annotate(text)
            }
        }
    }

    // The width is 150.dp when either size flag is set, otherwise 180.dp.
    Box(
        modifier = with(ComposeUtils) {
            Modifier
                .width(
                    if (isLarge || isCompact) {
                        150.dp
                    } else {
                        180.dp
                    }
                )
                .background(Color.Transparent)
                .noAnimClickable {
                    // Taps on an empty item are swallowed, which matches the placeholder branch
                    // that draws no content.
                    if (!item.isEmpty()) {
                        onClick()
                    }
                }
        },
        contentAlignment = Alignment.Center,
    ) {
        if (!item.isEmpty()) {
            // FillBounds stretches the background to the card's exact bounds and ignores the
            // image's aspect ratio.
            AsyncImage(
                model = R.drawable.vip_page_item_bg,
                contentDescription = "itemBackground",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Subject text is bold, limited to one line and centred; size is 18sp for small
                // cards, otherwise 20sp.
                Text(
                    text = "${item.subject}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 7.dp),
                    color = Color.Black,
                    fontSize = if (isLarge || isCompact) {
                        18
                    } else {
                        20
                    }.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )

                // 描述文本
                Text(
                    text = infoText.value,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFFF577A),
                    fontSize = if (isLarge || isCompact) {
                        // Description sizes are 11sp for small cards, otherwise 13sp. It may wrap
                        // to two lines because title and subTitle can be concatenated.
                        11
                    } else {
                        13
                    }.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )

                // 折扣标签 - 显示在描述下面的第二层
                if (discountFlag.value) {
                    // The pill text comes from the shared uiState rather than the item, so every
                    // flagged card shows the same string.
                    Text(
                        text = uiState.discountStr,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .background(
                                color = Color(0xFFFF8179),
                                shape = CircleShape
                            )
                            .padding(
                                horizontal = 16.dp,
                                vertical = 3.dp
                            ),
                        color = Color.White,
                        fontSize = if (isLarge || isCompact) {
                            // Pill font size is 10sp for small cards, otherwise 12sp. The inner
                            // padding set just above gives the circle-shaped background its pill
                            // outline.
                            10
                        } else {
                            12
                        }.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

            if (isSelected) {
                // The offset moves the 29.dp icon 6.dp right and 6.dp up from the top-end corner,
                // so it overhangs the card edge.
                AsyncImage(
                    model = R.drawable.vip_page_icon_select,
                    contentDescription = null,
                    modifier = Modifier
                        .size(29.dp)
                        .align(Alignment.TopEnd)
                        .offset(
                            x = 6.dp,
                            y = (-6).dp
                        )
                )
            }
        } else {
            // 空商品项
            AsyncImage(
                model = R.drawable.vip_page_item_bg,
                contentDescription = "itemBackground",
                modifier = Modifier
                    .width(162.dp)
                    .height(80.dp),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
