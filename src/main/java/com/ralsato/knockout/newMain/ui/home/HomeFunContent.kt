/*
 * Builds the home feature area: a column with the main and full feature lists, plus a banner page
 * indicator laid over it at a position set by the style. Both feature lists report taps through
 * the same goFun callback. The indicator's active dot comes from the shared pager state, taken
 * modulo the banner count.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.component.AllFunctionView
import com.ralsato.knockout.newMain.ui.home.component.HomeBannerBar
import com.ralsato.knockout.newMain.ui.home.component.MainFunctionView
import com.ralsato.knockout.newMain.ui.home.component.createBannerStyle
import com.kyant.backdrop.backdrops.LayerBackdrop

@Composable
fun HomeFunContent(
    modifier: Modifier,
    isExpanded: Boolean,
    backdrop: LayerBackdrop,
    isDarkMode: Boolean,
    pageState: PagerState,
    bannersSize: Int,
    goFun: (FeatureTypeInfo) -> Unit,
) {
    // Recomputed only when dark mode or the expanded layout changes, so page changes reuse the
    // same style.
    val style = remember(isDarkMode, isExpanded) {
        createBannerStyle(
            isDarkMode,
            isExpanded,
        )
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MainFunctionView(
                modifier = Modifier.fillMaxWidth(),
                backdrop = backdrop,
                goFun = goFun,
            )

            AllFunctionView(
                modifier = Modifier.fillMaxWidth(),
                goFun = goFun,
            )
        }

        // Declared after the column, so the box draws it over the feature lists. The negative y
        // offset lifts it by offsetY above the box's top edge.
        HomeBannerBar(
            count = bannersSize,
            index = pageState.currentPage % bannersSize.coerceAtLeast(1),
            modifier = Modifier
                .width(style.width)
                .height(style.height)
                .align(Alignment.TopStart)
                .offset(x = style.offsetX, y = -style.offsetY)
        )
    }
}
