/*
 * A square, round-cornered tile with two pill-shaped buttons stacked vertically, the first calling
 * addClick and the second calling editClick when tapped. Each button is a small tinted icon
 * followed by a label that shrinks to fit. The composable keeps no state of its own, so the caller
 * decides what each tap does.
 */
package com.ralsato.knockout.newMain.ui.template.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R

/**
 * Each callback is invoked once per tap on its own row; a tap on the tile outside both rows
 * triggers neither.
 */
@Composable
fun MineEditItem(
    addClick:()->Unit,
    editClick:()->Unit,
){
    // aspectRatio(1f) sets the height equal to the filled width, so a 120dp-wide slot gives a
    // 120dp-tall tile; SpaceEvenly then splits the leftover height into three equal gaps around
    // the two rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start
    ) {
        // The click modifier comes before padding, so the whole pill including its 8dp and 15dp
        // insets is tappable; shadow and background both use CircleShape so they match the pill
        // outline.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(1.dp,CircleShape)
                .noAnimClickable { addClick.invoke() }
                .background(colorResource(R.color.base_bg_placeholder_color),CircleShape)
                .padding(vertical = 8.dp, horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The tint recolors the drawable with the selection color whatever its own colors are,
            // and the icon stays fixed at 15dp.
            AsyncImage(
                model = com.ralsato.album.R.drawable.icon_sticker_new,
                contentDescription = "add",
                modifier = Modifier.size(15.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.base_icon_text_select_color))
            )
            // weight(1f) gives the label all width left after the icon and the 30dp of horizontal
            // padding, and it is centered in that space, not in the whole pill; the font steps
            // down from 12sp toward 8sp until the text fits.
            Text(
                stringResource(com.ralsato.album.R.string.sticker_mine_add),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_gray_800),
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 8.sp,
                    maxFontSize = 12.sp,
                ),
                textAlign = TextAlign.Center,
            )
        }
        // Same styling as the add row; only the callback, icon and label differ, so style changes
        // need to be made in both.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(1.dp,CircleShape)
                .noAnimClickable { editClick.invoke() }
                .background(colorResource(R.color.base_bg_placeholder_color),CircleShape)
                .padding(vertical = 8.dp, horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The content description reuses the visible label string.
            AsyncImage(
                model = com.ralsato.album.R.drawable.icon_sticker_edit,
                contentDescription = stringResource(com.ralsato.album.R.string.sticker_mine_edit),
                modifier = Modifier.size(15.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.base_icon_text_select_color))
            )
            Text(
                stringResource(com.ralsato.album.R.string.sticker_mine_edit),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_gray_800),
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 8.sp,
                    maxFontSize = 12.sp,
                ),
                textAlign = TextAlign.Center,
            )
        }
    }
}
