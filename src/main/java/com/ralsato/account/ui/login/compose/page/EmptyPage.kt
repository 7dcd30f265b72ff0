/*
 * Draws a blank white page that fills all the space its parent allows and has no children.
 */
package com.ralsato.account.ui.login.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun EmptyPage() {
    // The top-start alignment only matters once children are placed in the content block, which is
    // empty here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) { }
}
