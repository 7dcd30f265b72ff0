/*
 * Shows hot templates as a pull-to-refresh staggered grid of cover images, with a floating "view
 * all" pill over it. On first composition it asks the view model to load the list, then renders
 * whatever `homeUiState.hotTemplateList` holds. A pull runs `refreshTemplates`, which toggles the
 * shared `refreshing` flag around `refreshHotTemplate` and shows a toast with the result. The grid
 * slides down with the pull indicator because it reads the same `PullToRefreshStateImpl`. Tapping
 * a cover sends the template, serialized as JSON, to `goFun`, and the pill navigates to
 * `TemplateRoute`.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.LocalNavigator
import com.ralsato.knockout.R
import com.ralsato.knockout.TemplateRoute
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeUiState
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.TemplateManager

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HotTemplatePage(
    homeViewModel: HomeViewModel,
    homeUiState: HomeUiState,
    bottomPadding: Dp,
    goFun: (FeatureTypeInfo) -> Unit
) {
    val adaptiveSpec = LocalAdaptiveUiValues.current
    // The only writer of this flag is `refreshTemplates`, and it drives the indicator in
    // `MyPullToRefreshBox`.
    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val templates = homeUiState.hotTemplateList
    // Keyed on `Unit`, so the init event is sent once each time this page enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        homeViewModel.handleAction(HomeEvent.InitHotTemplate.INSTANCE)
    }
    val navigator = LocalNavigator.current
    // The box and the grid share this one instance, so the grid offset follows the same
    // `distanceFraction` the indicator uses.
    val pullToRefreshState = remember {
        PullToRefreshStateImpl()
    }
    val gridState = rememberLazyStaggeredGridState(0, 0)

    // Jump back to the top whenever the window width changes
    val width = LocalWindowInfo.current.containerSize.width
    // Because the effect is keyed on width, it also runs on first composition, where scrolling to
    // item 0 changes nothing.
    LaunchedEffect(width) {
        gridState.scrollToItem(0, 0)
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        MyPullToRefreshBox(
            isRefreshing = refreshing.value,
            onRefresh = { refreshTemplates(scope, homeViewModel, refreshing) },
            modifier = Modifier.fillMaxSize(),
            state = pullToRefreshState,
            keyValue = "home_hot_template",
        ) {
            HotTemplateGrid(
                bottomPadding = bottomPadding,
                gridState = gridState,
                templates = templates,
                navigate = goFun,
                pullToRefreshState = pullToRefreshState
            )
        }

        // It is declared after the refresh box in the same `Box`, so it draws on top of the grid.
        // The inner padding comes after `noAnimClickable`, so the whole padded pill is tappable.
        Text(
            text = stringResource(R.string.view_all),
            modifier = Modifier
                .padding(bottom = bottomPadding + 10.dp)
                .align(Alignment.BottomCenter)
                .background(Color(0xbbffffff), CircleShape)
                .noAnimClickable {
                    navigator(TemplateRoute.INSTANCE)
                }
                .padding(horizontal = 40.dp, vertical = 12.dp),
            color = colorResource(
                com.ralsato.material.R.color.base_icon_text_select_color
            ),
            fontSize = 14.sp
        )
    }
}

private fun refreshTemplates(
    scope: CoroutineScope,
    model: HomeViewModel,
    refreshing: MutableState<Boolean>
) {
    // The flag is raised before the suspending call and lowered only after the toast, so the
    // indicator spans the whole refresh.
    scope.launch {
        refreshing.value = true
        // The Boolean result alone picks the success or failure toast.
        val res = model.refreshHotTemplate()
        if (res) {
            ToastUtils.showShort(com.ralsato.material.R.string.refresh_successful)
        } else {
            ToastUtils.showShort(com.ralsato.material.R.string.refresh_failed)
        }
        refreshing.value = false
    }
}

@Composable
private fun BoxScope.HotTemplateGrid(
    bottomPadding: Dp,
    gridState: LazyStaggeredGridState,
    templates: List<TemplateBean>,
    navigate: (FeatureTypeInfo) -> Unit,
    pullToRefreshState: PullToRefreshStateImpl
) {
    // `Adaptive(160.dp)` fits as many columns as the width allows, each at least 160dp. For
    // example, a 360dp screen minus 24dp of side padding leaves 336dp, and (336 + 8) / (160 + 8)
    // gives 2 columns.
    LazyVerticalStaggeredGrid(
        modifier = Modifier.fillMaxWidth().offset {
            pullOffset(pullToRefreshState, this)
        },
        state = gridState,
        columns = StaggeredGridCells.Adaptive(160.dp),
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 8.dp, bottom = bottomPadding),
        verticalItemSpacing = 10.dp,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        buildTemplateItems(templates, navigate)
    }
}

// Moves the grid down along with the pull-to-refresh indicator
private fun pullOffset(pullToRefreshState: PullToRefreshStateImpl, density: Density): IntOffset {
    // Converts `indicatorHeight` to pixels and scales it by the pull fraction. For example, 80px
    // at a fraction of 0.5 moves the grid down by 40px. The offset lambda calls this during
    // placement, so a change in the fraction moves the grid without recomposing it.
    return IntOffset(
        0, (
                (with(density) { indicatorHeight.toPx() }) *
                        pullToRefreshState.distanceFraction
                ).roundToInt()
    )
}

private fun LazyStaggeredGridScope.buildTemplateItems(
    templates: List<TemplateBean>,
    navigate: (FeatureTypeInfo) -> Unit
) {
    items(
        count = templates.size,
        key = { templates[it].id },
        span = null
    ) {
        val item = templates[it]
        // This is recomputed only when the id or the raw cover URL changes.
        val coverUrl = remember(item.id, item.coverurl) {
            TemplateManager.getCoverUrl(item.coverurl)
        }
        val ratio = remember(item.id, item.backgroundwidth, item.backgroundheight) {
            // For example, 720×1280 gives 0.5625, a tall tile. If either size is zero or negative,
            // the tile falls back to a square, because `aspectRatio` needs a positive value.
            if (item.backgroundwidth > 0 && item.backgroundheight > 0) {
                item.backgroundwidth.toFloat() / item.backgroundheight.toFloat()
            } else {
                1f
            }
        }

        AsyncImage(
            model = coverUrl,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
                .dropShadow(
                    RoundedCornerShape(10.dp),
                    Shadow(2.dp, Color.Gray)
                )
                .clip(RoundedCornerShape(10.dp))
                .noAnimClickable {
                    // Passes the feature type, a null second argument, a fixed label string and
                    // the whole template as Gson JSON, which the receiver of `navigate` must parse
                    // back.
                    navigate(
                        FeatureTypeInfo(
                            FeatureType.FunGraftFromTemplate,
                            null,
                            "主页热门_图片合成",
                            GsonUtils.toJson(item)
                        )
                    )
                },
        )
    }
}
