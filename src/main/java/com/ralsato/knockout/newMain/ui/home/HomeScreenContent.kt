/*
 * Lays out the home screen as four subcomposed slots: a banner area at the top, a feature area
 * that overlaps the banner's bottom edge, an expandable section placed at the anchored scroll
 * offset, and a top expand panel drawn over everything once expansion begins. The banner, feature
 * and top expand slots are measured first. From their heights the fold-up anchor is computed and
 * pushed into the shared HomeTopScrollState. Only then is the expand section measured and placed,
 * so the offset it reads already reflects the current anchors. The same scroll state also receives
 * nested scroll deltas and has its drag offset reset at the start and end of every touch gesture.
 */
package com.ralsato.knockout.newMain.ui.home

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowSizeClass
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.component.countBanners
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeUiState
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel
import com.ralsato.knockout.newMain.weigth.LocalAdaptiveUiValues
import com.ralsato.material.R
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * Runs the whole measure-and-place pass inside one SubcomposeLayout, because the expand section's
 * height limit and position depend on sizes measured from the other slots in the same pass.
 */
@Composable
fun HomeScreenContent(
    homeViewModel: HomeViewModel,
    homeMainScrollState: HomeTopScrollState,
    expandHeight: Float,
    innerPadding: PaddingValues,
    homeUiState: HomeUiState,
    onHomeAction: (HomeEvent) -> Unit,
    goFun: (FeatureTypeInfo) -> Unit
) {
    val homeMainNestedScrollConnection = remember(homeMainScrollState) {
        HomeNestedScrollConnection(homeMainScrollState)
    }
    val coroutineScope = rememberCoroutineScope()
    // With Int.MAX_VALUE pages, starting at 1073741823 leaves about a billion pages on either
    // side, so swiping in either direction never reaches an end in practice.
    val firstPage = Int.MAX_VALUE / 2
    val pagerState = rememberPagerState(initialPage = firstPage) { Int.MAX_VALUE }
    val isCompact = LocalAdaptiveUiValues.current == 0
    // Recounted only when the banner list or the sign-in flag changes, not on every recomposition.
    val bannerCount = remember(homeUiState.bannerList, homeUiState.isShowSignView) {
        countBanners(homeUiState.bannerList, homeUiState.isShowSignView)
    }
    val isNarrowScreen =
        !currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)
    val isStandardEmpty = LocalAdaptiveUiValues.current == 1
    // One backdrop layer, a white fill with the content drawn over it, is shared by the banner and
    // feature slots.
    val backdrop = rememberLayerBackdrop {
        drawRect(Color.White)
        drawContent()
    }

    SubcomposeLayout(
        modifier = Modifier
            .background(colorResource(R.color.main_bg_color_gray))
            .nestedScroll(homeMainNestedScrollConnection)
            .pointerInput(homeMainScrollState) {
                // The first down is read in the Initial pass, so the drag offset is cleared before
                // any child consumes the event. The loop then watches the Final pass until no
                // pointer is pressed and clears the offset again. Drag distance therefore never
                // carries over from one gesture to the next.
                awaitEachGesture {
                    awaitFirstDown(pass = PointerEventPass.Initial)
                    homeMainScrollState.resetDragOffset()
                    var event = awaitPointerEvent(pass = PointerEventPass.Final)
                    while (event.changes.any { it.pressed }) {
                        event = awaitPointerEvent(pass = PointerEventPass.Final)
                    }
                    homeMainScrollState.resetDragOffset()
                }
            }
    ) { constraints ->

        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        // Minimum sizes are dropped to 0 so that each slot reports its own wrapped height instead
        // of being stretched to fill the screen.
        val bannerPlaceables = subcompose(HomeLayoutContent.BannerContent) {
            HomeTopContent(
                Modifier.homeVerticalDragToState(homeMainScrollState, coroutineScope, PointerEventPass.Initial, true),
                innerPadding = innerPadding,
                isExpanded = !isCompact,
                pageState = pagerState,
                backdrop = backdrop,
                onAction = onHomeAction,
                onFeatureClick = goFun,
                banners = homeUiState.bannerList,
                showSignIn = homeUiState.isShowSignView,
                signInUiState = homeUiState.signInUiState
            )
        }.first().measure(constraints.copy(minWidth = 0, minHeight = 0))
        val funPlaceable = subcompose(HomeLayoutContent.FunContent) {
            HomeFunContent(
                Modifier.homeVerticalDragToState(homeMainScrollState, coroutineScope, PointerEventPass.Initial, true),
                isExpanded = !isCompact,
                backdrop = backdrop,
                isDarkMode = isSystemInDarkTheme(),
                pageState = pagerState,
                bannersSize = bannerCount,
                goFun = goFun
            )
        }.first().measure(constraints.copy(minWidth = 0, minHeight = 0))
        val topExpandPlaceable = subcompose(HomeLayoutContent.TopExpandContent) {
            HomeTopExpandContent(
                homeMainScrollState = homeMainScrollState,
                innerPadding = innerPadding,
                goFun = goFun
            )
        }.first().measure(constraints.copy(minWidth = 0, minHeight = 0))

        // 窄屏重叠 75dp，标准布局 50dp，其余 100dp
        val funItemMinTopSpacing = 200.dp
        val funItemMinVerticalOverlap = when {
            isNarrowScreen -> 75.dp
            isStandardEmpty -> 50.dp
            else -> 100.dp
        }

        // Worked example at density 1 with a 600px banner, a 400px feature area and a 100px
        // overlap: the offset is 900. If maxHeight is 1000, only 100px is left, which is below the
        // 200px minimum. The overlap then becomes 600 + 400 - 1000 + 200 = 200, so the offset
        // becomes 800 and exactly 200px remains.
        var funOverlapPx = funItemMinVerticalOverlap.roundToPx()
        var funTopOffsetPx = bannerPlaceables.height + funPlaceable.height - funOverlapPx

        // 剩余高度不足最小顶部间距时，重新计算重叠量与偏移
        if (maxHeight - funTopOffsetPx < funItemMinTopSpacing.roundToPx()) {
            funOverlapPx =
                (bannerPlaceables.height + funPlaceable.height - maxHeight + funItemMinTopSpacing.roundToPx()).coerceAtLeast(
                    0
                )
            funTopOffsetPx = bannerPlaceables.height + funPlaceable.height - funOverlapPx
        }

        // This must run before layout() below reads anchoredState.offset, otherwise the section
        // would be placed against stale anchors.
        homeMainScrollState.updateAnchors(
            foldUp = funTopOffsetPx,
            expand = topExpandPlaceable.height
        )

        Log.e(
            "TAG",
            "HomeScreenContent: $maxWidth  $maxHeight ${bannerPlaceables.height} ${topExpandPlaceable.height}",
        )
        // Its height is capped at maxHeight minus the top expand panel's height, so the section
        // fits beneath that panel when it is fully shown.
        val expandPlaceable = subcompose(HomeLayoutContent.ExpandContent) {
            HomeExpandContent(
                bottomOffset = expandHeight,
                homeViewModel = homeViewModel,
                homeUiState = homeUiState,
                homeMainScrollState = homeMainScrollState,
                scope = coroutineScope,
                goFun = goFun
            )
        }.first().measure(
            constraints.copy(
                minWidth = 0,
                maxWidth = maxWidth,
                minHeight = 0,
                maxHeight = maxHeight - topExpandPlaceable.height
            )
        )

        layout(maxWidth, maxHeight) {
            bannerPlaceables.place(0, 0)
            // The feature area is shifted up by the overlap, which puts its bottom edge exactly at
            // funTopOffsetPx.
            funPlaceable.place(0, bannerPlaceables.height - funOverlapPx)
            // The panel is measured on every pass but placed only once the expansion fraction is
            // above zero.
            if (homeMainScrollState.expandFraction > 0f)
                topExpandPlaceable.place(0, 0)
            // While the anchored offset is still NaN, before any anchors exist, the section falls
            // back to funTopOffsetPx and sits directly under the feature area.
            expandPlaceable.place(
                0,
                homeMainScrollState.anchoredState.offset.takeIf { !it.isNaN() }?.roundToInt() ?: funTopOffsetPx
            )
        }
    }
}
