/*
 * Shows a paged grid of media items, choosing what to show from the paging refresh state: a
 * spinner while loading, a message on error or when nothing was found, and otherwise a grid with a
 * fixed number of columns. Items that are counted but not yet loaded appear as placeholders, and
 * selected items show their 1-based order in the selection. The append state adds a footer that
 * spans the whole row. When a bottom bar is shown, it measures its own height into state, and that
 * height is added to the grid's bottom padding so the last rows can scroll clear of it.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType

/**
 * Only fills with the surfaceVariant colour; its size comes entirely from the caller's modifier,
 * which MediaGrid sets to a square aspect ratio.
 */
@Composable
fun MediaPlaceholder(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant),
    )
}

@Composable
fun MediaGrid(
    compact: Boolean,
    expanded: Boolean,
    wide: Boolean,
    mediaItems: LazyPagingItems<MediaItem>,
    innerPadding: PaddingValues,
    mediaType: MediaType,
    selectedMediaIds: List<Long>,
    hasBottomBar: Boolean,
    onMediaClick: (MediaItem) -> Unit,
    multiClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // compact takes priority and gives 4 columns; otherwise wide and expanded together give 5; any
    // other combination gives 6, e.g. compact false, wide true, expanded false.
    val columns = if (compact) 4 else if (wide && expanded) 5 else 6
    val density = LocalDensity.current
    // Starts at 0 dp, so the grid adds no bar inset until onSizeChanged reports the bar's first
    // measured height.
    var bottomBarHeight by remember { mutableStateOf(0.dp) }
    // Only the refresh state decides between the full-screen branches; the append state is handled
    // as a footer inside the grid.
    when (val refresh = mediaItems.loadState.refresh) {
        LoadState.Loading -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        is LoadState.Error -> {
            // Uses a fixed fallback title when the error carries no message.
            StateMessage(
                title = refresh.error.message ?: "相册加载失败",
                modifier = modifier,
            )
        }

        is LoadState.NotLoading -> {
            // A finished load with zero items shows the empty state, and its action starts a new
            // paging refresh.
            if (mediaItems.itemCount == 0) {
                StateMessage(
                    title = mediaType.emptyTitle(),
                    message = mediaType.emptyHint(),
                    actionLabel = "刷新",
                    onAction = { mediaItems.refresh() },
                    modifier = modifier,
                )
            } else {
                // Keep the last grid rows clear of the selection bar when it is shown
                val contentBottomInset = if (hasBottomBar) bottomBarHeight.value else 0f
                // The bottom padding adds the parent's inset to the measured bar height, e.g. a 24
                // dp inset plus a 56 dp bar gives 80 dp.
                val contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 10.dp,
                    end = 10.dp,
                    bottom = innerPadding.calculateBottomPadding() + contentBottomInset.dp,
                )
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ){
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = modifier,
                        contentPadding = contentPadding,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Keys are read with peek, so computing them does not trigger a page load;
                        // slots that are not loaded get a per-index string key instead of an item
                        // id.
                        items(
                            count = mediaItems.itemCount,
                            key = { index -> mediaItems.peek(index)?.id ?: "placeholder-$index" },
                        ) { index ->
                            val item = mediaItems[index]
                            // A null item is a counted position whose data has not loaded yet, so
                            // a square placeholder keeps the layout stable.
                            if (item == null) {
                                MediaPlaceholder(modifier = Modifier.aspectRatio(1f))
                            } else {
                                // The badge number is the item's position in selectedMediaIds plus
                                // one, or null when it is not selected; e.g. an id at index 2
                                // shows 3.
                                val selectedOrder = selectedMediaIds.indexOf(item.id)
                                    .takeIf { it >= 0 }
                                    ?.plus(1)
                                MediaItemView(
                                    mediaItem = item,
                                    isCompact = compact,
                                    selectionIndex = selectedOrder,
                                    onClick = { onMediaClick(item) },
                                    modifier = Modifier.aspectRatio(1f),
                                )
                            }
                        }

                        // The footer is added after all item cells and spans the full row, so it
                        // sits alone below the grid.
                        when (val append = mediaItems.loadState.append) {
                            LoadState.Loading -> {
                                item(span = { GridItemSpan(maxLineSpan) }) {
                                    BottomLoading()
                                }
                            }

                            is LoadState.Error -> {
                                item(span = { GridItemSpan(maxLineSpan) }) {
                                    StateMessage(
                                        title = append.error.message ?: "更多内容加载失败",
                                        actionLabel = "重试",
                                        onAction = { mediaItems.retry() },
                                        modifier = Modifier.padding(vertical = 20.dp),
                                    )
                                }
                            }

                            is LoadState.NotLoading -> Unit
                        }
                    }

                    // The bar is drawn over the grid, lifted by the parent's bottom inset. Its
                    // arguments are passed by position: whether the selection is empty, and the
                    // multiClick callback.
                    if (hasBottomBar) {
                        CutoutLayout(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = innerPadding.calculateBottomPadding())
                                .onSizeChanged {
                                    // Converts the measured pixel height to dp with the current
                                    // density; writing the state recomposes the grid with the new
                                    // bottom padding.
                                    bottomBarHeight = with(density) { it.height.toDp() }
                                }
                            ,
                            selectedMediaIds.isEmpty(),
                            multiClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Empty-state title, chosen per media type; the when has one branch for each of Image and Video.
 */
fun MediaType.emptyTitle(): String = when (this) {
    MediaType.Image -> "没有图片"
    MediaType.Video -> "没有视频"
}

/**
 * Empty-state hint shown under the title, again one text for each media type.
 */
fun MediaType.emptyHint(): String = when (this) {
    MediaType.Image -> "拍摄或保存图片后会出现在这里。"
    MediaType.Video -> "拍摄或保存视频后会出现在这里。"
}

/**
 * Full-width spinner footer shown while the next page is being appended.
 */
@Composable
fun BottomLoading(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
