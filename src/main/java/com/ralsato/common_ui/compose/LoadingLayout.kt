/*
 * Draws a full-screen loading overlay: a translucent layer fills the parent and centers a rounded
 * card holding a spinner. The second variant adds an optional caption under the spinner and lets
 * callers set the overlay, card and text colors, while the first keeps them fixed. Neither holds
 * state, so the caller shows or hides the overlay by including or omitting it in composition.
 */
package com.ralsato.common_ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.R
import com.melvebex.compose_loading.Spinner

@Composable
fun loadingLayout() {
    // The 0x66 alpha over black dims the content underneath without hiding it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000)),
        contentAlignment = Alignment.Center
    ) {
        // Background comes before padding, so the white rounded card also covers the 30 dp around
        // the spinner.
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(10.dp))
                .padding(30.dp),
            contentAlignment = Alignment.Center
        ) {
            // The spinner color comes from the grey_700 resource in both variants, and no
            // parameter changes it.
            Spinner(
                size = 37.dp,
                color = colorResource(id = R.color.grey_700)
            )
        }
    }
}

/**
 *
 * @param backgroundColor 整体背景色、默认透明层
 * @param containerColor 弹框容器 、默认白色
 * @param textColor 文字颜色、默认黑色
 */
@Composable
fun loadingLayoutWithText(
    text: String,
    backgroundColor:Color = Color(0x66000000),
    containerColor: Color = Color.White,
    textColor:Color = Color.Black
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // The spinner and caption are stacked vertically, with 30 dp of padding on the sides and
        // 20 dp above and below.
        Column(
            modifier = Modifier
                .background(containerColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 30.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spinner(
                size = 37.dp,
                color = colorResource(id = R.color.grey_700)
            )

            // An empty text skips the caption and its 15 dp top gap, so the card holds only the
            // spinner.
            if (text.isNotEmpty()) {
                Text(
                    text = text,
                    modifier = Modifier.padding(top = 15.dp),
                    color = textColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
