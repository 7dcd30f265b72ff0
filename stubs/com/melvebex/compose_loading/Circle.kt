// Stand-in for the compose_loading library's Circle and ThreeBounce indicators (the library is served by no registry).
package com.melvebex.compose_loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Circle(modifier: Modifier = Modifier, size: Dp = 30.dp, color: Color = Color.Gray) {
    CircularProgressIndicator(modifier = modifier.size(size), color = color)
}

@Composable
fun ThreeBounce(modifier: Modifier = Modifier, size: Dp = 30.dp, color: Color = Color.Gray) {
    CircularProgressIndicator(modifier = modifier.size(size), color = color)
}
