/*
 * Renders one search function result as a fixed-size rounded tile, with a tinted icon above its
 * title, and passes the tile's item back through onClick when tapped. Both the icon and the title
 * come from resource ids that the item supplies.
 */
package com.ralsato.knockout.newMain.ui.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.newMain.ui.search.SearchFunctionBean
import com.ralsato.material.R

@Composable
fun ResultFuncItem(item: SearchFunctionBean,onClick:(SearchFunctionBean)->Unit) {
    Column(
        modifier = with(ComposeUtils) {
            // Size comes first, so the rounded background and the click area both cover exactly
            // the 70 by 83 tile.
            Modifier
                .size(width = 70.dp, height = 83.dp)//unit为dp
                .background(
                    color = colorResource(R.color.main_bg_color_white),
                    shape = RoundedCornerShape(20.dp)
                )
                .noAnimClickable(onClick = {onClick(item)})
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is loaded from the item's resource id and tinted with the title's color, so
        // both share one color.
        coil3.compose.AsyncImage(
            model = item.getIconResId(),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.text_select_color1))
        )
        // The top padding sets a 15 dp gap between the icon and the title.
        Text(
            text = stringResource(item.getTitleResId()),
            modifier = Modifier
                .padding(top = 15.dp),
            color = colorResource(R.color.text_select_color1),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
