/*
 * Draws a rounded card holding a grid of account function entries, each an icon over a caption,
 * taken from the login state's items, and passes the tapped entry to onClick. The column count
 * comes from the adaptive UI value, while icon and text sizes follow the window width class.
 * BoxWithConstraints supplies the usable width, from which every cell gets a fixed width so that
 * exactly that many cells fill one FlowRow line before it wraps.
 */
package com.ralsato.account.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.window.core.layout.WindowSizeClass

import coil3.compose.AsyncImage

import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.account.bean.AccountFunBean
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R

import com.ralsato.account.LoginResults.LoginResult

@Composable
internal fun FuncLayout(
    uiState: LoginResult,
    onClick: (AccountFunBean) -> Unit,
) {
    // Eight columns when the adaptive UI value is 1, otherwise four
    val adaptedLayoutColumns = if (LocalAdaptiveUiValues.current == 1) 8 else 4
    // True when the window is narrower than the medium width breakpoint; compact windows get 34dp
    // icons and 11sp text instead of 38dp and 13sp.
    val isCompact = !currentWindowAdaptiveInfo().windowSizeClass
        .isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)
    val spacing = 12.dp
    
    // Modifier order matters: the top padding sits outside the clip as a gap above the card, and
    // the last padding insets the content inside the white background.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 67.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(R.color.main_bg_color_white))
            .padding(horizontal = 10.dp, vertical = 15.dp)
    ) {
        // Example: maxWidth 340dp with four columns gives (340 - 36) / 4 - 1 = 75dp, so a row uses
        // 336dp and the fourth cell still fits on the line.
        val itemWidth = (maxWidth - spacing * (adaptedLayoutColumns - 1)) / adaptedLayoutColumns - 1.dp
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // One cell per item in list order; an empty list leaves an empty padded card.
            uiState.items.forEach { item ->
                with(ComposeUtils) {
                    Column(
                        modifier = Modifier
                            .width(itemWidth)
                            .noAnimClickable { onClick(item) },
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Tinted with the title color so icons match their captions; the caption
                        // below labels it.
                        AsyncImage(
                            model = item.imageid,
                            contentDescription = null,
                            modifier = Modifier
                                .size(if (isCompact) 34.dp else 38.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.home_big_title_color))
                        )

                        Text(
                            text = stringResource(id = item.titleid),
                            color = colorResource(id = R.color.home_big_title_color),
                            fontSize = (if (isCompact) 11 else 13).sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
