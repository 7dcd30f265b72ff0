// Stand-in for the compose_loading library's InstaSpinner composable (the library is served by no registry).
package com.melvebex.compose_loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** An endless spinner of the given size and colour (the login pages' loading layer). */
@Composable
fun InstaSpinner(size: Dp, color: Color) {
    CircularProgressIndicator(Modifier.size(size), color = color)
}
