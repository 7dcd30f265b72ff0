/*
 * Exercises the picker AlbumViewModel's selection rules with a repository that yields no albums
 * and no pages, so only the events sent through onEvent shape the state. Each test builds its own
 * view model with the flags under test. It then sends MediaClicked, SelectionModeToggled or
 * MediaTypeSelected events and reads state.value or the view model's counters.
 */
package com.ralsato.album.feature.album.presentation.viewmodel

import album.data.AlbumRepository
import album.event.AlbumEvent
import android.net.Uri
import androidx.paging.PagingData
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picker's selection rules: what a click, a toggle and a type switch do to the state. */
@RunWith(RobolectricTestRunner::class)
class AlbumSelectionTest {

    /**
     * Stub repository: it returns one empty album list, and its paging and invalidation flows end
     * without emitting, so no data reaches the view model.
     */
    private val repository = object : AlbumRepository {
        override fun observeAlbums(mediaType: MediaType) = flowOf(emptyList<com.ralsato.album.feature.album.domain.model.Album>())
        override fun pagedMediaItems(albumId: String?, mediaType: MediaType) = emptyFlow<PagingData<MediaItem>>()
        override fun observeInvalidations() = emptyFlow<Unit>()
    }

    /**
     * Builds an image item whose id, URI and file name all derive from id; every other field is
     * fixed.
     */
    private fun item(id: Long) = MediaItem(id, Uri.parse("content://media/external/images/media/$id"), "$id.png", "image/png",
        MediaType.Image, null, 0L, 0L, null, 10, 10, 100L, "7")

    @Test
    fun multiSelectClickAddsAndSecondClickRemoves() {
        val viewModel = AlbumViewModel(repository, canEnableMultiSelect = true, initialMultiSelect = true)
        // Clicks on 1, 2, then 1 again: the second click on 1 removes it, leaving [2].
        listOf(1L, 2L, 1L).forEach { viewModel.onEvent(AlbumEvent.MediaClicked(item(it))) }
        assertEquals(listOf(2L), viewModel.state.value.selectedMediaIds)
        // mediaCount is expected to be 1, matching the single id still selected.
        assertEquals(1, viewModel.mediaCount)
    }

    @Test
    fun disallowedMultiSelectStaysOffAndIgnoresClicks() {
        val viewModel = AlbumViewModel(repository, canEnableMultiSelect = false, initialMultiSelect = true)
        viewModel.onEvent(AlbumEvent.SelectionModeToggled)
        viewModel.onEvent(AlbumEvent.MediaClicked(item(1)))
        // With canEnableMultiSelect false, neither initialMultiSelect nor the toggle turns
        // selection mode on, and the click selects nothing.
        assertFalse(viewModel.isSelectionMode)
        assertEquals(0, viewModel.mediaCount)
    }

    @Test
    fun typeOutsideTheModeIsRefused() {
        val viewModel = AlbumViewModel(repository, mediaTypeMode = AlbumMediaTypeMode.ImageOnly)
        viewModel.onEvent(AlbumEvent.MediaTypeSelected(MediaType.Video))
        // The Video request under ImageOnly is refused, so the selected type stays Image.
        assertEquals(MediaType.Image, viewModel.state.value.selectedMediaType)
    }
}
