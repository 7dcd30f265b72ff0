/*
 * Shows a color as an empty Spacer whose look comes from a PreviewColorElement added to the
 * caller's modifier, along with a design-time preview of three sample swatches.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The Spacer has no content of its own, so its size must come from the caller's modifier, as in
 * the preview. The radius defaults to 0 dp.
 */
@Composable
internal fun PreviewColor(
    modifier: Modifier = Modifier,
    color: Color,
    radius: Dp = 0.dp,
) {
    // The caller's modifier comes first, so PreviewColorElement is applied within the size and
    // padding it sets.
    Spacer(
        modifier = modifier then PreviewColorElement(color, radius)
    )
}

@Preview
@Composable
private fun PreviewColorPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewColor(
            modifier = Modifier.size(100.dp),
            color = Color.Blue,
            radius = 8.dp
        )
        // The 0.5 and 0.7 alpha samples show translucent colors. The last sample keeps the radius
        // at 0 dp, unlike the first two.
        PreviewColor(
            modifier = Modifier.size(100.dp),
            color = Color.Red.copy(alpha = 0.5f),
            radius = 8.dp
        )
        PreviewColor(
            modifier = Modifier.size(100.dp),
            color = Color.Green.copy(alpha = 0.7f),
            radius = 0.dp
        )
    }
}
