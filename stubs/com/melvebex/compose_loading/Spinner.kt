// Stand-in for the compose_loading library's spinner composable Spinner (the library is served by no registry).
package com.melvebex.compose_loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    size: Dp = 37.dp,
    color: Color = Color.Gray,
    brushSurfaceOffset: Dp = 0.dp,
) {
    CircularProgressIndicator(modifier = modifier.size(size), color = color)
}
