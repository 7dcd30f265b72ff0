package com.ralsato.album.feature.album.presentation.screen

import androidx.compose.runtime.Composable
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.album.feature.album.presentation.viewmodel.AlbumViewModel

/**
 * The album screen as the route shows it: a system-album request, a confirmed multiple choice and
 * a single click each go back to the route.
 */
@Composable
fun AlbumEntry(
    viewModel: AlbumViewModel,
    mediaPermissionChangeVersion: Int,
    showPermissionRequest: Boolean,
    onRequestPermission: () -> Unit,
    onRequestSystemAlbum: (Boolean, MediaType) -> Unit,
    onSelectedMedia: (Boolean) -> Unit,
    onMediaClickTheTenth: (MediaItem) -> Unit,
    onClickResult: (MediaItem) -> Unit,
) {
    AlbumScreen(
        viewModel = viewModel,
        mediaPermissionChangeVersion = mediaPermissionChangeVersion,
        showPermissionRequest = showPermissionRequest,
        onRequestPermission = onRequestPermission,
        onSelectionChange = onRequestSystemAlbum,
        onMultiClick = onSelectedMedia,
        onMediaClickTheTenth = onMediaClickTheTenth,
        onMediaClick = onClickResult,
    )
}
