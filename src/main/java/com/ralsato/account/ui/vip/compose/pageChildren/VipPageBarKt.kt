/*
 * Draws a full-width, accent-colored top bar with a close icon at the start and a bold, centered
 * title. The icon finishes the hosting activity. When showVIP is true, the title's start padding
 * comes from maxPanelHeight, fed with the bar's measured constraints and PanelWidth. Otherwise the
 * padding is zero.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils
import app.flag.PanelWidth
import app.flag.maxPanelHeight
import app.style.ColorPalette

@Composable
fun VipPageBar(modifier: Modifier = Modifier, showVIP: Boolean = false) {
    // This is null when the composition has no hosting activity, and the close click then does
    // nothing.
    val activity = LocalActivity.current
    val density = LocalDensity.current
    // BoxWithConstraints is used because the offset calculation needs its maxWidth and maxHeight.
    BoxWithConstraints(modifier = modifier
        .fillMaxWidth()
        .background(Color(ColorPalette.accent.toULong()))) {
        // Start offset of the title; only applied when the VIP layout is shown
        val bottomWeb = if (showVIP) {
            // Constraints and PanelWidth are converted to whole pixels, and the pixel result is
            // converted back to dp with the same density.
            with(density) {
                maxPanelHeight(
                    maxWidth.roundToPx(),
                    maxHeight.roundToPx(),
                    PanelWidth.roundToPx()
                ).toDp()
            }
        } else 0.dp
        val backIconSize = 16.dp
        // This inset is used both as the bar's horizontal padding and as the icon's top padding.
        val backIconPadding = 5.dp
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(horizontal = backIconPadding)) {
            AsyncImage(model = R.drawable.ic_close1,
                contentDescription = "close",
                modifier = with(ComposeUtils) {
                    Modifier
                        .padding(start = 10.dp, top = backIconPadding)
                        .size(backIconSize)
                        .align(Alignment.CenterStart)
                        .noAnimClickable { activity?.finish() }
                })
            // Start padding shifts the centering region, so a bar 410dp wide leaves a 400dp inner
            // box. With a 100dp offset, the title centers in the remaining 300dp, at 250dp from
            // the inner start.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = bottomWeb)
                    .align(Alignment.Center)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = stringResource(com.ralsato.common_utils.R.string.vip),
                fontSize = 16.sp,
                color = Color(0xFF1A1A1A),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
