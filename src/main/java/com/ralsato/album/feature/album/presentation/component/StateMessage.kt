/*
 * Lays out a status message as a padded column whose children stack in the middle of whatever
 * space the caller's modifier gives it. The title is always shown, and the other two parts appear
 * only when their values are present.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Centred title with an optional hint and an optional action button (shown only when both the
 * label and the action are given).
 */
@Composable
fun StateMessage(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The padding is chained after the caller's modifier, so with fillMaxSize it sits inside the
    // filled area.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is black at alpha 0xDE and the hint is black at alpha 0x8A, so the hint reads
        // lighter than the title.
        Text(text = title, color = Color(0xDE000000), fontSize = 16.sp, textAlign = TextAlign.Center)
        if (message != null) {
            Text(text = message, color = Color(0x8A000000), fontSize = 13.sp, textAlign = TextAlign.Center)
        }
        // The two null checks also smart-cast both values for use in the button below.
        if (actionLabel != null && onAction != null) {
            TextButton(onClick = onAction) {
                Text(text = actionLabel)
            }
        }
    }
}
