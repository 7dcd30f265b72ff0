/*
 * Renders one single-line text field per entry of a WatermarkTextFieldsState in a scrolling list.
 * Each field reads its value from the state by index and writes edits back to the same index.
 * Whether fields may take focus follows isCurrentPage, re-read on each recomposition. Only the
 * first field is attached to the state's focus requester, so requesting focus there lands on it;
 * the last field shows Done on the keyboard and the others Next.
 */
package com.ralsato.photoedit.controller.watermark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.R
import com.ralsato.photoedit.controller.watermark.bean.WatermarkTextFieldsState

@Composable
internal fun ChildEditLayout(
    textInputState: WatermarkTextFieldsState,
    isCurrentPage: () -> Boolean
) {
    // isCurrentPage() is called during composition; rememberUpdatedState keeps one State whose
    // value is refreshed on each recomposition, so the focusProperties blocks below read the
    // latest value through it.
    val isCurrentState = rememberUpdatedState(isCurrentPage())

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) makes the list take the height left in the Column.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 15.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The LazyListScope receiver is passed on explicitly so item building can live in a
            // plain function.
            buildLazyColumnItems(textInputState, isCurrentState, this)
        }
    }
}

private fun buildLazyColumnItems(
    textInputState: WatermarkTextFieldsState,
    isCurrentState: State<Boolean>,
    lazyColumn: LazyListScope
) {
    // Creates one row per field, with indices 0 to getCount() - 1; a count of 0 shows an empty
    // list.
    lazyColumn.items(textInputState.getCount()) {
        EditItemRow(textInputState, isCurrentState, it)
    }
}

@Composable
private fun LazyItemScope.EditItemRow(
    textInputState: WatermarkTextFieldsState,
    isCurrentState: State<Boolean>,
    index: Int
) {
    // Read on every composition of the row, so the field always shows what the state holds for
    // this index.
    val fieldValue = textInputState.getFieldValue(index)
    val textStyle = TextStyle(
        color = colorResource(id = R.color.color_1a1a1a),
        fontSize = 14.sp
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                Color(0xFFF8F8F8),
                RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the visible page may take focus; the first field carries the shared focus requester
        val modifier = Modifier
            .weight(1f)
            .padding(vertical = 12.dp)
            .focusProperties { canFocus = isCurrentState.value }
            .then(
                if (index == 0) {
                    // Other rows get a bare Modifier, so then() adds nothing for them.
                    Modifier.focusRequester(textInputState.focusRequester)
                } else {
                    Modifier
                }
            )

        // Edits go only through setFieldValue; the field shows the new text once the state returns
        // it on recomposition.
        BasicTextField(
            value = fieldValue,
            textStyle = textStyle,
            onValueChange = {
                textInputState.setFieldValue(index, it)
            },
            modifier = modifier,
            keyboardOptions = KeyboardOptions(
                imeAction = if (index == textInputState.getCount() - 1) {
                    // For example, with a count of 3, indices 0 and 1 get Next and index 2 gets
                    // Done; with a count of 1, the single field gets Done.
                    ImeAction.Done
                } else {
                    ImeAction.Next
                }
            ),
            singleLine = true,
            maxLines = 1,
            decorationBox = {
                TextFieldPlaceholder(textInputState, index, it)
            },
        )
    }
}

@Composable
private fun TextFieldPlaceholder(
    textInputState: WatermarkTextFieldsState,
    itemIndex: Int,
    textField: @Composable () -> Unit
) {
    // The value is read from the state again rather than taken from the decoration lambda, so the
    // hint shows only while the stored text for this index is empty.
    if (textInputState.getFieldValue(itemIndex).text.isEmpty()) {
        Text(
            stringResource(com.ralsato.graft.R.string.graft_text_default_tag),
            style = TextStyle(
                color = colorResource(
                    id = com.ralsato.material.R.color.hint_text_color
                ),
                fontSize = 14.sp
            )
        )
    }
    // The inner field is always invoked, even when the hint is shown, so the editable text and
    // cursor are still drawn.
    textField()
}
