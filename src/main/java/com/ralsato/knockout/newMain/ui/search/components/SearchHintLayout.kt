package com.ralsato.knockout.newMain.ui.search.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.newMain.ui.search.SearchFunction
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType
import com.ralsato.knockout.newMain.ui.search.SearchViewModel
import com.ralsato.material.R

/** The functions whose names match what is typed (the state's funcBeans), then the typed text sought in templates, stickers and backgrounds; the typed text marked in each. */
@Composable
fun SearchHintLayout(model: SearchViewModel, modifier: Modifier, searchText: String, onItemClick: (SearchFunction) -> Unit) {
    val state by model.stateFlow.collectAsStateWithLifecycle()
    LazyColumn(modifier) {
        items(state.funcBeans) { item ->
            // The template, sticker and background rows carry the typed word as their name.
            val title = when (item.searchFunctionType) {
                SearchFunctionType.FUNCTION_TYPE_TEMPLATE -> stringResource(R.string.search_hint_template, item.name)
                SearchFunctionType.FUNCTION_TYPE_STICKER -> stringResource(R.string.search_hint_sticker, item.name)
                SearchFunctionType.FUNCTION_TYPE_IMAGE -> stringResource(R.string.search_hint_image, item.name)
                else -> stringResource(item.titleResId)
            }
            val start = title.indexOf(searchText, ignoreCase = true)
            Row(Modifier.fillMaxWidth().noAnimClickable { onItemClick(item) }.padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(item.iconResId, null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(colorResource(R.color.text_select_color1)))
                Text(buildAnnotatedString {
                    append(title)
                    if (searchText.isNotEmpty() && start >= 0) addStyle(SpanStyle(colorResource(R.color.base_icon_text_select_color)), start, start + searchText.length)
                }, Modifier.padding(start = 12.dp), colorResource(R.color.text_select_color1), fontSize = 14.sp)
            }
        }
    }
}
