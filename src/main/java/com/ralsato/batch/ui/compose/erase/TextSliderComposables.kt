/*
 * Lays out a title and a slider side by side in one row. The slider reports values between 0 and
 * 100 through onValueChange. The caller owns the value and must pass the new one back for the
 * thumb to move.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.photoedit.controller.watermark.view.ExpandSliderDefaults
import com.ralsato.photoedit.controller.watermark.view.M1Slider

@Composable
fun TextSlider(
    modifier: Modifier = Modifier,
    title: String,
    color: Color,
    value: Float,
    onValueChange: (Float) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The title takes 1.1 of the row's 5.1 weight units, about 22% of the width, and may wrap
        // to two lines.
        Text(
            modifier = Modifier.weight(1.1f),
            text = title,
            color = color,
            fontSize = 12.sp,
            maxLines = 2
        )

        // The slider takes the other 4 units, about 78%, at a fixed 28dp height. It is centered
        // vertically while the title stays top-aligned. Values outside 0f..100f fall outside its
        // range.
        M1Slider(
            modifier = Modifier
                .weight(4f)
                .height(28.dp)
                .align(Alignment.CenterVertically),
            value = value,
            onValueChange = onValueChange,
            valueRange = 0f..100f,
            colors = ExpandSliderDefaults.defaultColorsWhiteGray()
        )
    }
}
