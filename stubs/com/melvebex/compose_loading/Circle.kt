// Stand-in for the compose_loading library's circle loading indicator (served by no registry).
package com.melvebex.compose_loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Circle(modifier: Modifier = Modifier, color: Color = Color.Gray) {
    ʻ(modifier = modifier, color = color)
}
