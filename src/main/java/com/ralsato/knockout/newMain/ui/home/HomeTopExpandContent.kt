/*
 * Draws the expanded top panel of the home screen, fading it in with the scroll state's expand
 * fraction over a gray background and placing the all-functions view below the top inset.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.component.TopAllFunctionView
import com.ralsato.material.R

@Composable
fun HomeTopExpandContent(
    homeMainScrollState: HomeTopScrollState,
    innerPadding: PaddingValues,
    goFun: (FeatureTypeInfo) -> Unit,
) {
    Box(
        modifier = Modifier
            .alpha(homeMainScrollState.expandFraction)
            .background(colorResource(R.color.main_bg_color_gray))
            .padding(top = innerPadding.calculateTopPadding())
    ) {
        TopAllFunctionView(
            modifier = Modifier.fillMaxWidth(),
            goFun = goFun
        )
    }
}
