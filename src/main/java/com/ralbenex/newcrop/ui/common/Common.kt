/*
 * Provides NoIndication as the default indication for the wrapped content, so clickables inside
 * draw no press feedback.
 */
package com.ralbenex.newcrop.ui.common

import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
internal fun CropSurface(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalIndication provides NoIndication) { content() }
}
