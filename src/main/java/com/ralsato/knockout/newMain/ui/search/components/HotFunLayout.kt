/*
 * Shows a bold heading above a rounded, tinted panel of search function shortcuts. HotFunLayout
 * puts every SearchFunction of the list into a FlowRow, and FunctionItem draws each one as an icon
 * over a title. A tap on an item passes that item back through the caller's callback. Icons are
 * chosen per item: one skin icon switches to a night drawable in dark theme, and the rest are
 * tinted unless the item is flagged as the all-functions entry.
 */
package com.ralsato.knockout.newMain.ui.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_utils.R
import com.ralsato.knockout.newMain.ui.search.SearchFunction

/**
 * isAllFun caps each row at 5 items instead of 10, so 12 items wrap as rows of 5, 5 and 2.
 */
@Composable
fun HotFunLayout(
            isAllFun: Boolean, functionList :List<SearchFunction>,
            function: (SearchFunction) -> Unit = {}) {
    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = stringResource(R.string.search_hot_fun),
                modifier = Modifier
                        .padding(start = 5.dp),
                color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold)
        // Modifier order matters here: the 8dp top padding sits outside the rounded background as
        // a gap, while the 5dp vertical padding applied after it falls inside the panel.
        FlowRow(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .background(
                                color = colorResource(id = com.ralsato.material.R.color.search_bg_color),
                                shape = RoundedCornerShape(16.dp)
                        )
                        .padding(vertical = 5.dp)
                ,
                horizontalArrangement = Arrangement.SpaceBetween,
                maxItemsInEachRow = if(isAllFun) 5 else 10
        ) {
            // Each item gets weight 1f, so the items in a row split that row's width evenly; a
            // last row of 2 items gives each of them half the width.
            functionList.forEach { item ->
                FunctionItem(item, Modifier.weight(1f)){
                    // Wrapping the callback binds the tapped item, so the caller learns which
                    // function was chosen.
                    function(item)
                }
            }
        }
    }
}

@Composable
fun FunctionItem(
        item: SearchFunction,
        modifier: Modifier = Modifier,
        onClick: () -> Unit ,
) {
    val context = LocalContext.current
    val isSystemNight = isSystemInDarkTheme()
    Column(
            modifier = modifier
                    .noAnimClickable { onClick() }
                    .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The skin icon is matched by resource id; in dark theme its night drawable is loaded
        // instead, with the request built from the current context.
        if(item.iconResId == R.drawable.beautify_ic_skin){
            AsyncImage(
                    model = ImageRequest.Builder(context)
                            .data(if(isSystemNight) R.drawable.beautify_ic_skin_night else item.iconResId)
                            .build(),
                    modifier = Modifier.size(30.dp),
                    contentDescription = null)
        } else {
            // The all-functions entry keeps its own colours, while every other icon is tinted to
            // the text colour.
            val filter = if (item.isAllFunction) null else ColorFilter.tint(colorResource(id = com.ralsato.material.R.color.text_select_color1))
            AsyncImage(
                    model = item.iconResId,
                    modifier = Modifier.size(30.dp),
                    colorFilter = filter,
                    contentDescription = null)
        }
        // Titles are centred and cut off with an ellipsis after two lines, so long labels cannot
        // stretch the row.
        Text(
                text = stringResource(item.titleResId),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis ,
                maxLines = 2,
        )
    }
}
