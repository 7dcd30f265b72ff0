/*
 * Renders the album browsing screen: it collects view-model state and paged media, picks a wide or
 * narrow layout, and sends user actions back to the view model as AlbumEvent values or out to the
 * caller's callbacks. AlbumScreen stacks a toolbar above AlbumContentArea and draws a loading
 * layout over both while the state asks for it. AlbumContentArea puts the folder list beside the
 * grid in the wide layout and slides it over the grid otherwise. In multi-select mode, a click on
 * a new item when nine are already chosen goes to onMediaClickTheTenth instead of the view model.
 */
package com.ralsato.album.feature.album.presentation.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.window.core.layout.WindowSizeClass

import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.album.feature.album.presentation.component.AlbumList
import com.ralsato.album.feature.album.presentation.component.ImageOrVideo
import com.ralsato.album.feature.album.presentation.component.MediaGrid
import com.ralsato.album.feature.album.presentation.component.PermissionLayout
import com.ralsato.album.feature.album.presentation.component.AlbumToolbar
import com.ralsato.album.feature.album.presentation.viewmodel.AlbumViewModel
import com.ralsato.common_ui.compose.loadingLayout
import com.ralsato.material.R

import album.event.AlbumEvent
import album.event.AlbumUiState

import kotlin.math.roundToInt

@Composable
fun AlbumScreen(
	viewModel: AlbumViewModel,
	mediaPermissionChangeVersion: Int = 0,
	showPermissionRequest: Boolean = false,
	onRequestPermission: () -> Unit = {},
	onSelectionChange: (Boolean, MediaType) -> Unit = { _, _ -> },
	onMultiClick: (Boolean) -> Unit,
	onMediaClickTheTenth: (MediaItem) -> Unit,
	onMediaClick: (MediaItem) -> Unit,
	modifier: Modifier = Modifier,
) {
	// The State object is kept rather than its value, so the click lambdas below read
	// uiState.value when they run and see the latest state, not the one from the last
	// recomposition.
	val uiState = viewModel.state.collectAsStateWithLifecycle()
	val items = viewModel.mediaPagingData.collectAsLazyPagingItems()
	val adaptiveInfo = currentWindowAdaptiveInfo()
	// Only the value 1 selects the side-by-side layout; any other value gives the narrow layout.
	val isWideLayout = LocalAdaptiveUiValues.current == 1
	// This width check is separate from isWideLayout, so the two flags can disagree; both are
	// passed on to MediaGrid.
	val isCompact = !adaptiveInfo.windowSizeClass.isWidthAtLeastBreakpoint(
		WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND,
	)

	// The effect restarts whenever the version changes, and the positive check skips the default
	// 0. So 0 sends nothing, while a change to 1 or 2 sends MediaAccessChanged.
	LaunchedEffect(mediaPermissionChangeVersion) {
		if (mediaPermissionChangeVersion > 0) {
			viewModel.onEvent(AlbumEvent.MediaAccessChanged)
		}
	}

	Scaffold(
		modifier = modifier
			.fillMaxSize()
			.background(colorResource(id = R.color.album_bg_color)),
	) { innerPadding ->
		Box(
			modifier = Modifier.fillMaxSize(),
			contentAlignment = Alignment.TopStart,
		) {
			Column(
				modifier = Modifier.fillMaxSize(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
			) {
				// showAlbum sends the inverse of the current visibility, so each tap toggles the
				// list. onOpenSystemAlbum hands the current multi-select flag and media type to
				// the caller.
				AlbumToolbar(
					uiState = uiState.value,
					expanded = isWideLayout,
					innerPadding = innerPadding,
					onOpenSystemAlbum = { onSelectionChange(uiState.value.isMultiSelectMode, uiState.value.selectedMediaTypeValue) },
					onToggleSelectionMode = { viewModel.onEvent(AlbumEvent.SelectionModeToggled) },
					showAlbum = { viewModel.onEvent(AlbumEvent.ShowAlbumList(!uiState.value.isShowAlbumList)) },
				)
				// weight(1f) makes the content area fill the height left below the toolbar.
				AlbumContentArea(
					uiState = uiState.value,
					values = innerPadding,
					items = items,
					isWide = isWideLayout,
					isCompact = isCompact,
					showPermissionRequest = showPermissionRequest,
					onFolderSelect = { id -> viewModel.onEvent(AlbumEvent.AlbumSelected(id)) },
					onRequestPermission = onRequestPermission,
					onMediaTypeSelect = { type -> viewModel.onEvent(AlbumEvent.MediaTypeSelected(type)) },
					onMediaClick = { mediaItem ->
						if (uiState.value.isMultiSelectMode) {
							// With nine items already selected, a new item is handed to onMediaClickTheTenth
							if (viewModel.mediaCount == 9 && viewModel.containsMediaItem(mediaItem).not()) {
								onMediaClickTheTenth(mediaItem)
							} else {
								// This branch is reached when fewer than nine items are counted,
								// or when the count is 9 and the tapped item is already among
								// them.
								viewModel.onEvent(AlbumEvent.MediaClicked(mediaItem))
							}
						} else {
							// Outside multi-select mode the click skips the view model and goes
							// straight to the caller.
							onMediaClick(mediaItem)
						}
					},
					onMultiClick = onMultiClick,
					modifier = Modifier
						.fillMaxWidth()
						.weight(1f)
						.background(colorResource(R.color.album_bg_color)),
				)
			}

			// The loading layout is the last child of the Box, so it is drawn above the toolbar
			// and the content.
			if (uiState.value.isShowingLoading) {
				loadingLayout()
			}
		}
	}
}

/**
 * Lays out the permission banner, the media-type selector and the paged grid, and places the album
 * list by the isWide flag; values is the Scaffold padding passed through to MediaGrid.
 */
@Composable
private fun AlbumContentArea(
	uiState: AlbumUiState,
	values: PaddingValues,
	items: LazyPagingItems<MediaItem>,
	isWide: Boolean,
	isCompact: Boolean,
	showPermissionRequest: Boolean,
	onFolderSelect: (String?) -> Unit,
	onRequestPermission: () -> Unit,
	onMediaTypeSelect: (MediaType) -> Unit,
	onMediaClick: (MediaItem) -> Unit,
	onMultiClick: (Boolean) -> Unit,
	modifier: Modifier = Modifier,
) {
	Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
		if (isWide) {
			Row(
				modifier = Modifier.fillMaxSize(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top,
			) {
				// The list slides in from the left while its width grows from the start edge, so
				// the weighted grid column narrows to make room instead of being covered.
				AnimatedVisibility(
					visible = uiState.isShowAlbumList,
					enter = slideInHorizontally(initialOffsetX = { -it }) + expandHorizontally(
						expandFrom = Alignment.Start,
					),
					exit = slideOutHorizontally(targetOffsetX = { -it }) + shrinkHorizontally(
						shrinkTowards = Alignment.Start,
					),
				) {
					// The list has a fixed 306 dp width; showAlbumList gets isWide, which is true
					// in this branch.
					AlbumList(
						uiState = uiState,
						showAlbumList = isWide,
						onAlbumSelected = onFolderSelect,
						modifier = Modifier
							.width(306.dp)
							.fillMaxHeight(),
					)
				}

				Column(
					modifier = Modifier
						.weight(1f)
						.fillMaxHeight(),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					if (showPermissionRequest) {
						PermissionLayout(onRequestPartialMediaAccess = onRequestPermission)
					}
					ImageOrVideo(
						mediaTypeMode = uiState.mediaTypeModeValue,
						selectedMediaType = uiState.selectedMediaTypeValue,
						onMediaTypeSelected = onMediaTypeSelect,
					)
					// weight(1f) gives the grid whatever height is left after the optional banner
					// and the type selector.
					Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
						// expanded follows the list's visibility and hasBottomBar follows
						// multi-select mode, so the grid can adjust to the space the list takes
						// and to the bottom bar.
						MediaGrid(
							compact = isCompact,
							wide = isWide,
							expanded = uiState.isShowAlbumList,
							mediaItems = items,
							innerPadding = values,
							mediaType = uiState.selectedMediaTypeValue,
							selectedMediaIds = uiState.selectedMediaIdList,
							hasBottomBar = uiState.isMultiSelectMode,
							onMediaClick = onMediaClick,
							multiClick = onMultiClick,
							modifier = Modifier.fillMaxSize(),
						)
					}
				}
			}
		} else {
			// The Column and the AnimatedVisibility below are both children of one Box, and the
			// later child is drawn on top, so the album list covers the grid here.
			Column(
				modifier = Modifier.fillMaxSize(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
			) {
				if (showPermissionRequest) {
					PermissionLayout(onRequestPartialMediaAccess = onRequestPermission)
				}
				ImageOrVideo(
					mediaTypeMode = uiState.mediaTypeModeValue,
					selectedMediaType = uiState.selectedMediaTypeValue,
					onMediaTypeSelected = onMediaTypeSelect,
				)
				Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
					MediaGrid(
						compact = isCompact,
						wide = isWide,
						expanded = uiState.isShowAlbumList,
						mediaItems = items,
						innerPadding = values,
						mediaType = uiState.selectedMediaTypeValue,
						selectedMediaIds = uiState.selectedMediaIdList,
						hasBottomBar = uiState.isMultiSelectMode,
						onMediaClick = onMediaClick,
						multiClick = onMultiClick,
						modifier = Modifier.fillMaxSize(),
					)
				}
			}

			AnimatedVisibility(
				visible = uiState.isShowAlbumList,
				enter = slideInVertically(initialOffsetY = { -it }),
				exit = slideOutVertically(targetOffsetY = { -(it * 1.2f).roundToInt() }),
			) {
				// isWide is false in this branch, so showAlbumList is false. No modifier is given,
				// so AlbumList sets its own size.
				AlbumList(
					uiState = uiState,
					showAlbumList = isWide,
					onAlbumSelected = onFolderSelect,
				)
			}
		}
	}
}
