/*
 * Draws a search bar: a rounded field with a search icon, a single-line text input, a clear icon
 * that appears only while text is present, and a cancel label beside it. The text shown always
 * comes from the view model's state flow. Every edit goes through onQueryChanged back into the
 * view model, so the field displays only what the view model has stored. The keyboard's Search key
 * runs the view model's search and hides the keyboard. The clear icon empties the text and hides
 * the keyboard, and cancel only invokes the caller's callback.
 */
package com.ralsato.knockout.newMain.ui.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.newMain.ui.search.SearchViewModel
import com.ralsato.material.R

@Composable
fun SearchBox(viewModel: SearchViewModel, controller: SoftwareKeyboardController?, cancelClick: () -> Unit) {
    // Recomposes on each new state the view model emits, and collection pauses while the lifecycle
    // is below STARTED.
    val searchUiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val searchQuery = searchUiState.searchText

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets this row fill the space the cancel label leaves. Padding before the
        // background gives an outer margin, and padding after it insets the content inside the
        // circle shape.
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .weight(1f)
                .background(colorResource(R.color.main_bg_color_white), CircleShape)
                .padding(horizontal = 20.dp, vertical = 7.dp)
                .noAnimClickable {},
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = com.ralsato.album.R.drawable.ic_search,
                contentDescription = "Search",
                modifier = Modifier.size(24.dp)
            )
            // The field is controlled, so a keystroke only shows up once the view model stores it
            // and searchQuery changes.
            BasicTextField(
                value = searchQuery,
                onValueChange = { onQueryChanged(viewModel, it) },
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .weight(1f),
                textStyle = TextStyle(
                    color = colorResource(R.color.text_select_color1)
                ),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    onSearchAction(viewModel, controller, this)
                }),
                cursorBrush = SolidColor(colorResource(R.color.base_icon_text_select_color)),
                decorationBox = { innerTextField ->
                    SearchFieldDecoration(searchQuery, innerTextField)
                },
            )
            // When the text is empty, the clear icon is removed and the hint shows instead.
            if (searchQuery.isNotEmpty()) {
                AsyncImage(
                    model = com.ralsato.album.R.drawable.ic_search_close,
                    contentDescription = "Search",
                    modifier = Modifier
                        .size(24.dp)
                        .noAnimClickable {
                            clearQuery(viewModel, controller)
                        }
                )
            }
        }
        // Cancel leaves the query untouched; clearing or leaving the screen is up to cancelClick.
        Text(
            text = stringResource(com.ralsato.common_ui.R.string.dialog_cancel),
            modifier = Modifier
                .padding(start = 10.dp, end = 20.dp)
                .noAnimClickable {
                    cancelClick()
                },
            color = colorResource(R.color.text_select_color1),
            fontSize = 14.sp
        )
    }
}

/**
 * 搜索框额外功能界面
 */
@Composable
private fun SearchFieldDecoration(
    searchQuery: String,
    innerTextField: @Composable () -> Unit
) {
    // The hint is emitted only for an empty query. innerTextField must still be called in every
    // case, or no text or cursor is drawn.
    if (searchQuery.isEmpty()) {
        Text(
            text = stringResource(com.ralsato.knockout.R.string.search_fun_or_material),
            color = colorResource(R.color.hint_text_color),
            fontSize = 14.sp
        )
    }
    innerTextField()
}

private fun onQueryChanged(
    model: SearchViewModel,
    it: String,
) {
    // Deleting the last character stores the empty string and returns without setting loading.
    if (it.isEmpty()) {
        model.setSearchText("")
        return
    }
    // Edits longer than 20 characters are not stored, so the field keeps its previous value. For
    // example, pasting 25 characters into an empty field leaves it empty.
    if (it.length <= 20) { // 限制搜索文本长度
        model.setSearchText(it)
    }
    // Runs for every non-empty edit, whether or not it was stored.
    model.setLoading(true)
}

/**
 * 执行搜索操作
 */
private fun onSearchAction(
    model: SearchViewModel,
    controller: SoftwareKeyboardController?,
    keyboardActionScope: KeyboardActionScope
) {
    // With a null controller the search still runs, but the keyboard stays open.
    model.applySearchFunction()
    controller?.hide()
}

/**
 * 清空搜索框
 */
private fun clearQuery(
    model: SearchViewModel,
    controller: SoftwareKeyboardController?,
) {
    model.setSearchText("", true)
    controller?.hide()
}
