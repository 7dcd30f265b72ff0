/*
 * Draws a full-width translucent bar holding two pill-shaped buttons that report the user's choice
 * through one callback: true for crop-and-cutoff, false for immediate cutoff. Both buttons share a
 * single background color picked from noSelect. The bar swallows its own taps, so only the buttons
 * react.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R

@Composable
fun CutoutLayout(
    modifier: Modifier,
    noSelect: Boolean,
    multiClick: (Boolean) -> Unit
) {
    // noSelect only swaps the shared color resource. It does not disable either button, so both
    // still call multiClick when noSelect is true.
    val buttonBackground =
        if (noSelect) R.color.base_icon_text_no_select_color else R.color.base_icon_text_select_color
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color(0x80FFFFFF))
            .padding(horizontal = 30.dp, vertical = 20.dp)
            // 拦截点击，避免穿透到下层
            .noAnimClickable { },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(30.dp, alignment = Alignment.CenterHorizontally)
    ) {
        // Both buttons are built the same way. Only the label and the Boolean passed to multiClick
        // differ, so any style change must be made in both.
        Text(
            modifier = Modifier
                .background(
                    color = colorResource(id = buttonBackground),
                    shape = CircleShape
                )
                .padding(vertical = 15.dp)
                .widthIn(max = 200.dp)
                .weight(1f)
                .noAnimClickable {
                    // true marks the crop-and-cutoff choice for the caller.
                    multiClick(true)
                },
            text = stringResource(com.ralsato.album.R.string.crop_and_cutoff),
            textAlign = TextAlign.Center,
            color = Color.White,
            fontSize = 16.sp
        )

        Text(
            modifier = Modifier
                .background(
                    color = colorResource(id = buttonBackground),
                    shape = CircleShape
                )
                .padding(vertical = 15.dp)
                .widthIn(max = 200.dp)
                .weight(1f)
                .noAnimClickable {
                    // false marks the immediate cutoff choice.
                    multiClick(false)
                },
            text = stringResource(com.ralsato.album.R.string.immediate_cutoff),
            textAlign = TextAlign.Center,
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
