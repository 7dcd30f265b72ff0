/*
 * Draws one purchasable plan as a tappable card whose texts come from VipPageViewModel.buildItem
 * for this item and uiState, and whose font sizes come from ToolbarSizes.itemSizes. When isVip is
 * true the card shrinks from 160 by 148 dp to 120 by 112 dp. Whether the card looks selected is
 * decided by comparing uiState.selectProduct with item: a match turns the background gold, hides
 * the divider under the title and tints the lower area. An optional gradient badge with the tvSup
 * text sits at the top-left corner and overlaps the card's top edge.
 */
package com.ralsato.account.ui.vip.compose.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.viewmodel.VipPageUiState
import com.ralsato.account.viewmodel.VipPageViewModel
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils

import app.style.ToolbarSizes

@Composable
fun VipSubPlanItem(
    isSelected: Boolean,
    isVip: Boolean,
    uiState: VipPageUiState,
    item: ProductDataV2,
    onClick: () -> Unit,
) {

    // Read here, in composable scope, because buildItem needs a Context and the remember block
    // below cannot read composition locals itself.
    val context = LocalContext.current
    // Keyed only on item, so buildItem runs again only when a different product is passed in; a
    // new uiState with the same item keeps the texts built earlier.
    val planBeanState = remember(key1 = item) {
        mutableStateOf(VipPageViewModel.buildItem(context, uiState, item))
    }
    // Keyed on isVip, so the font sizes are rebuilt when isVip flips, in step with the card width
    // and height below, which follow isVip on every
    // recomposition.
    val dpValueState = remember(key1 = isVip) {
        mutableStateOf(
            ToolbarSizes.itemSizes(isVip)
        )
    }
    // The outer Box is what takes the tap and is also the parent that the tvSup badge aligns to,
    // so the badge and the card share one click area.
    Box(
        modifier = with(ComposeUtils) {
            Modifier.wrapContentWidth()
                .padding(bottom = 8.dp)
                .noAnimClickable(onClick)
        }
    ) {
        // The 16 dp top padding pushes the card down so the 20 dp badge, placed at y = 0, overlaps
        // only the card's top 4 dp. The container colour is transparent so the rounded Spacer
        // behind the content sets the visible fill.
        Card(
            modifier = Modifier.width(if (isVip) 120.dp else 160.dp).padding(top = 16.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(Color.Transparent),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // Fixed heights rather than wrap content keep every card in a row the same size
            // whatever its texts are.
            Box(modifier = Modifier.height(if (isVip) 112.dp else 148.dp)) {
                // Selection is decided by comparing uiState.selectProduct with item, not by
                // isSelected. This layer fills the card behind the content and turns gold when
                // they match.
                Spacer(
                    modifier = Modifier.matchParentSize().background(
                        color = if (uiState.selectProduct == item) Color(
                            0xFFFFD381
                        ) else Color.White,
                        shape = RoundedCornerShape(10.dp)
                    )
                )
                // Stacks the title, an optional divider and the price area from the top.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Limited to one line inside a fixed 35 dp slot, so a long title is cut rather
                    // than growing the card.
                    Text(
                        modifier = Modifier.fillMaxWidth().height(35.dp).padding(5.dp),
                        text = planBeanState.value.title,
                        fontSize = dpValueState.value.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        color = Color(0xFF1A1A1A)
                    )
                    // The grey 1 dp divider is shown only on unselected cards; the selected card
                    // uses the tinted block below to separate the title instead.
                    if (uiState.selectProduct != item) {
                        Spacer(
                            modifier = Modifier.fillMaxWidth().height(1.dp)
                                .background(colorResource(id = R.color.gray_200))
                        )
                    }
                    // Fills the rest of the card under the title, with 4 dp insets on three sides
                    // so the tint stays inside the gold border.
                    Box(
                        modifier = Modifier.fillMaxSize().padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Bottom corners use 10 dp to match the card shape, and the top corners
                        // stay square where the tint meets the title.
                        if (uiState.selectProduct == item) {
                            Spacer(
                                modifier = Modifier.matchParentSize().background(
                                    color = Color(
                                        0xFFFFF2DB
                                    ), shape = RoundedCornerShape(
                                        bottomStart = 10.dp,
                                        bottomEnd = 10.dp
                                    )
                                )
                            )
                        }

                        // Centres the badge, price and price tag horizontally, unlike the outer
                        // column, which is start-aligned.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // An empty freeText means no red label is drawn.
                            if (planBeanState.value.freeText.isNotEmpty()) {
                                // The padding before background acts as an outer margin and the
                                // padding after it sets the space inside the red pill, so the
                                // order of these modifiers matters.
                                Text(
                                    modifier = Modifier.padding(start = 5.dp, end = 5.dp, top = 5.dp)
                                        .background(
                                            color = Color(0xFFEA5656),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .padding(horizontal = 5.dp, vertical = 2.dp),
                                    text = planBeanState.value.freeText,
                                    textAlign = TextAlign.Center,
                                    fontSize = dpValueState.value.freeTextFontSize,
                                    maxLines = 1,
                                    color = Color.White
                                )
                            } else {
                                // Takes the label's place vertically, so the price below starts
                                // lower than the title even when no label is shown.
                                Spacer(modifier = Modifier.height(19.dp))
                            }

                            // Equality on item goes through ProductDataV2's equals, so which card
                            // shows as selected depends on how that type compares.
                            Text(
                                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                                text = planBeanState.value.tvPrice,
                                textAlign = TextAlign.Center,
                                fontSize = dpValueState.value.tvPriceFontSize,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                color = Color.Black
                            )
                            // A grey secondary line under the price, sized by tvPriceTagFontSize.
                            Text(
                                modifier = Modifier.padding(top = 4.dp),
                                text = planBeanState.value.tvPriceTag,
                                textAlign = TextAlign.Center,
                                fontSize = dpValueState.value.tvPriceTagFontSize,
                                maxLines = 1,
                                color = Color(0xFF999999)
                            )
                        }
                    }

                }
            }
        }
        // The badge is drawn after the Card inside the same Box, so it paints on top of the card's
        // corner. It is skipped entirely when tvSup is empty.
        if (planBeanState.value.tvSup.isNotEmpty()) {
            // Only the top-start and bottom-end corners are rounded, giving a tab shape. The
            // horizontal padding comes after the background, so the gradient spans the text plus
            // 12 dp on each side.
            Box(
                modifier = Modifier.align(Alignment.TopStart)
                    .height(20.dp)
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, bottomEnd = 15.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFF75442),
                                Color(0xFFFF9574)
                            )
                        )
                    )
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // The text is not given an explicit alignment because the badge Box centres its
                // content.
                Text(
                    text = planBeanState.value.tvSup,
                    fontSize = dpValueState.value.tvSupFontSize,
                    maxLines = 1,
                    color = Color.White
                )
            }
        }
    }
}
