/*
 * Draws a circular, radio-style toggle that holds no state of its own. When checked, the ring has
 * a 4dp border in checkedColor; otherwise it has a 1dp border in uncheckedColor. A click only
 * reports the opposite value through onCheckedChange, so the look changes only once the caller
 * passes the new checked value back in.
 */
package com.ralsato.knockout.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R

@Composable
fun MyCheckRadio(
    checked: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Dp = 13.dp,
    checkedColor: Color = colorResource(id = R.color.base_icon_text_select_color),
    uncheckedColor: Color = Color.Black
) {
    Box(
        modifier = with(ComposeUtils) {
            // With the default 13dp size, a checked ring has a 4dp border on each side, leaving a
            // 5dp hollow centre.
            modifier
                .size(iconSize)
                .clip(CircleShape)
                .background(color = Color.Transparent)
                .border(
                    width = if (checked) 4.dp else 1.dp,
                    color = if (checked) checkedColor else uncheckedColor,
                    shape = CircleShape
                )
                .noAnimClickable {
                    // This reports the negation of the current input, so repeated taps alternate
                    // only if the caller updates checked between them.
                    onCheckedChange(!checked)
                }
        },
        contentAlignment = Alignment.Center,
        content = {}
    )
}
