/*
 * Renders the albums in the UI state as a scrolling, padded list on a coloured background.
 * AlbumList builds the box and lazy column, then passes the column's scope to populateAlbumList.
 * That helper emits one AlbumMenuItem per album and hands each one the selection callback
 * unchanged.
 */
package com.ralsato.album.feature.album.presentation.component

import album.event.AlbumUiState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralsato.album.feature.album.domain.model.Album
import com.ralsato.material.R

/**
 * The default modifier fills the available size; a caller-supplied modifier replaces it entirely,
 * so the box is then sized by the caller.
 */
@Composable
fun AlbumList(
    uiState: AlbumUiState,
    showAlbumList: Boolean,
    onAlbumSelected: (String?) -> Unit,
    modifier: Modifier = Modifier.fillMaxSize()
) {
    Box(
        modifier = modifier
            .background(colorResource(id = R.color.pager_material_bg_color_white)),
        contentAlignment = Alignment.TopStart,
    ) {
        // spacedBy adds 5.dp only between rows, while contentPadding insets the whole list.
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            modifier = Modifier.fillMaxSize()
        ) {

            // The receiver is passed explicitly so the helper, which is not a LazyListScope
            // extension, can add items.
            populateAlbumList(uiState, onAlbumSelected, this)
        }
    }
}

private fun populateAlbumList(
    uiState: AlbumUiState,
    onAlbumSelected: (String?) -> Unit, lazyListScope: LazyListScope,
) {
    with(uiState) {
        // With a null key, rows are identified by position, so any per-row state follows the index
        // when the list changes.
        lazyListScope.itemsIndexed(
            items = albumList,
            key = null,
            contentType = { _, _ -> null },
        ) { index, album ->
            AlbumMenuItem(album = album, onAlbumSelected = onAlbumSelected)
            // Divider between items, not after the last one
            if (index < albumList.lastIndex) {
                // With three albums lastIndex is 2, so dividers follow rows 0 and 1 only.
                HorizontalDivider(
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFFE0E0E0)
                )
            }
        }
    }
}
