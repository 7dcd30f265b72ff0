/*
 * Shows one tutorial category as an adaptive grid of video items inside a pull-to-refresh
 * container. Pulling sends the view model a refresh event for the category's id, while the list
 * itself comes from the page state passed in by the caller. The bundled thumbnail names are listed
 * once per composition and handed down to every item. The grid slides down with the refresh
 * indicator because both read the same pull state.
 */
package com.ralsato.knockout.newMain.ui.home.tutorials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.material.model.VideoTutorialCategoryBean
import com.ralsato.knockout.newMain.ui.home.MyPullToRefreshBox
import com.ralsato.knockout.newMain.ui.home.PullToRefreshStateImpl
import com.ralsato.knockout.newMain.ui.home.indicatorHeight
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent2
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialPageUiState
import com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel
import com.ralsato.material.v2.domain.bean.VideoTutorialBean
import kotlin.math.roundToInt

@Composable
fun TutorialsGrid(bottomPadding: Dp, categoryData: VideoTutorialCategoryBean, dataPage: VideoTutorialPageUiState, click: ((VideoTutorialBean) -> Unit)) {
    val model: VideoTutorialViewModel = hiltViewModel()

    val context = LocalContext.current
    // Remembered so that the box and the grid's offset read the same pull state across
    // recompositions.
    val pullToRefreshState = remember { PullToRefreshStateImpl() }
    // Bundled thumbnail file names; null when the assets folder can't be listed.
    val thumbnails = remember {
        // Any failure while listing the assets gives null, and items then receive no local
        // thumbnails instead of the screen crashing.
        try {
            context.assets.list("videothumbnail")
        } catch (e: Exception) {
            null
        }
    }
    // The spinner follows dataPage.refreshing, so the view model must clear that flag when the
    // refresh ends.
    MyPullToRefreshBox(
        isRefreshing = dataPage.refreshing,
        onRefresh = { dispatchCategory(model, categoryData) },
        modifier = Modifier.fillMaxSize() ,
        state = pullToRefreshState,
        keyValue = "TutorialsGird",
    ) {
        TutorialsContent(
            bottomPadding = bottomPadding,
            dataPage = dataPage,
            thumbnails = thumbnails,
            click = click,
            pullToRefreshState = pullToRefreshState,
        )
    }
}

private fun dispatchCategory(
    model: VideoTutorialViewModel,
    categoryData: VideoTutorialCategoryBean,
) {
    // Only the category id is sent, and the new tutorials come back through dataPage.
    model.onEvent(
        HomeEvent2.RefreshVideoTutorialsByCategory(
            categoryData.id,
        )
    )
}

@Composable
private fun TutorialsContent(
    bottomPadding: Dp,
    dataPage: VideoTutorialPageUiState,
    thumbnails: Array<String>?,
    click: ((VideoTutorialBean) -> Unit),
    pullToRefreshState: PullToRefreshStateImpl,
) {

    // Moves the grid down together with the pull-to-refresh indicator.
    val modifier = Modifier
        .fillMaxSize()
        .offset {
            // The offset is the indicator height in pixels times the pull fraction, rounded. For
            // example, a 0.5 fraction of an 80 px indicator moves the grid down 40 px.
            IntOffset(
                x = 0,
                y = (indicatorHeight.toPx() * pullToRefreshState.distanceFraction).roundToInt(),
            )
        }
    // The column count is the largest n with n·130dp plus the gaps fitting the width. For a 400dp
    // screen, 376dp remains after padding, so (376+12)/(130+12) gives 2 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 130.dp),
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 8.dp,
            end = 12.dp,
            bottom = bottomPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(25.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        buildItems(
            dataPage = dataPage,
            thumbnails = thumbnails,
            click = click,
        )
    }
}

private fun itemKey(
    bean: VideoTutorialBean,
): Any {
    // Compose rejects duplicate keys, so tutorial ids must be unique within one page.
    return (bean.id)
}

private fun LazyGridScope.buildItems(
    dataPage: VideoTutorialPageUiState,
    thumbnails: Array<String>?,
    click: (VideoTutorialBean) -> Unit,
) {
    val items = dataPage.tutorials
    items(
        count = items.size,
        key = { index -> itemKey(items[index]) },
        contentType = { null },
    ) { index ->
        val bean = items[index]
        // Each item captures its own bean, so a tap reports that tutorial to the caller's click
        // handler.
        VideoTutorialItem(
            item = bean,
            localThumbnails = thumbnails,
            onClick = {
                click.invoke(
                    bean,
                )
            },
        )
    }
}
