/*
 * Passes the value and each edit straight through, so the caller owns the text and must feed every
 * change back for typing to show.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType

/** The number field of the size panel: one line, digits keyboard, reporting focus changes. */
@Composable
internal fun CropTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // The focus reporter is added after the caller's modifier and passes on only the isFocused
    // flag, on gaining and on losing focus.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { onFocusChanged(it.isFocused) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}
