/*
 * Draws one tappable home-screen tile: an icon with an optional red "new" label on top of it, and
 * a centred title underneath. The whole tile is clickable. A tap hands the item's nav value to the
 * caller's onClick through invokeClick. The title string is resolved once and serves as both the
 * visible label and the icon's accessibility description.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralbenex.permissions.ComposeUtils1
import com.ralsato.knockout.R

@Composable
fun FunButton(
    mainFunctionItem: MainFunctionItem,
    modifier: Modifier = Modifier,
    onClick: (route: String) -> Unit
) {
    Box(
        modifier = with(ComposeUtils1) { modifier.noAnimClickable { invokeClick(onClick, mainFunctionItem) } },
        contentAlignment = Alignment.TopStart,
    ) {
        val title = stringResource(mainFunctionItem.titleRes)

        Column(
            modifier = Modifier.width(68.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both children align TopStart, so the label and icon overlap at the top-left corner.
            // The icon comes second, so it is drawn over the label.
            Box(contentAlignment = Alignment.TopStart) {
                if (mainFunctionItem.isNew) {
                    Text(
                        text = stringResource(R.string.home_fun_btn_new),
                        color = Color.Red,
                        fontSize = 8.sp,
                    )
                }
                // The 7dp top padding sits inside the 30dp size, so the icon itself gets 23dp of
                // height. The label overlaps that top strip.
                AsyncImage(
                    model = mainFunctionItem.iconRes,
                    contentDescription = title,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(top = 7.dp),
                    colorFilter = ColorFilter.tint(color = colorResource(id = com.ralsato.material.R.color.home_all_fun_icon_color)),
                )
            }
            // Long titles step down from 11sp toward 8sp so they fit two lines within the 68dp
            // column width.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = com.ralsato.material.R.color.home_fun_text_color),
                autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 11.sp),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
            )
        }
    }
}

/**
 * Only the item's nav value reaches the callback, not the item itself.
 */
private fun invokeClick(onClick: (route: String) -> Unit, model: MainFunctionItem) {
    onClick(model.nav)
}
