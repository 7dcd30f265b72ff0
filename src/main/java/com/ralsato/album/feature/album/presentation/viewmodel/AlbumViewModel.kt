/*
 * Holds the album picker's UI state in one MutableStateFlow and turns AlbumEvent inputs into
 * updated copies of it. Two pipelines read that state: one maps it to a MediaQuery and streams
 * paged media, restarting when the query changes or the repository invalidates. The other is
 * started from init, maps the state to an AlbumQuery and writes the album list, loading flag and
 * error back into the state. Selections are held twice, as items and as their ids, and every
 * update that changes one rebuilds or clears the other.
 */
package com.ralsato.album.feature.album.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import album.data.AlbumRepository
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import album.event.AlbumEvent
import album.event.AlbumUiState
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class AlbumViewModel(
    private val albumRepository: AlbumRepository,
    canEnableMultiSelect: Boolean = true,
    initialMultiSelect: Boolean = false,
    mediaTypeMode: AlbumMediaTypeMode = AlbumMediaTypeMode.ImageAndVideo
) : ViewModel() {
    /**
     * Multi-select starts on only when both constructor flags are true, so initialMultiSelect
     * alone cannot turn it on.
     */
    private val _state = MutableStateFlow(
        AlbumUiState(
            canEnableMultiSelect = canEnableMultiSelect,
            mediaTypeMode = mediaTypeMode,
            selectedMediaType = mediaTypeMode.defaultMediaType,
            isMultiSelectMode = canEnableMultiSelect && initialMultiSelect
        )
    )
    val state: StateFlow<AlbumUiState> = _state
    /**
     * Both getters read the current snapshot once and do not follow later changes.
     */
    val mediaCount get() = _state.value.selectedMediaItems.size
    val isSelectionMode get() = _state.value.isMultiSelectMode

    val mediaPagingData: Flow<PagingData<MediaItem>> = _state.map {
        // mediaAccessVersion is not passed to the repository. Including it makes the query differ
        // after MediaAccessChanged, for example version 0 to 1 with the same album and type, so
        // distinctUntilChanged lets it through and paging restarts.
        MediaQuery(it.selectedAlbumId, it.selectedMediaType, it.mediaAccessVersion)
    }.distinctUntilChanged().transformLatest { query ->
        emitAll(
            albumRepository.observeInvalidations()
                // Emit once up front so the first page loads before any invalidation arrives
                .onStart { emit(Unit) }
                .transformLatest {
                    // The inner transformLatest cancels the running paging flow on each
                    // invalidation and reopens it for the same query. The outer one drops the
                    // invalidation subscription when the query changes.
                    emitAll(
                        albumRepository.pagedMediaItems(
                            query.albumId,
                            query.mediaType
                        )
                    )
                }
        )
    }.cachedIn(viewModelScope)

    init {
        observeAlbums()
    }

    fun onEvent(event: AlbumEvent) {
        when (event) {
            is AlbumEvent.AlbumSelected -> {
                // The album id is not part of AlbumQuery, so switching album clears the selection
                // without refetching albums.
                _state.update { current ->
                    current.copy(
                        selectedAlbumId = event.albumId,
                        selectedMediaItems = emptyList(),
                        selectedMediaIds = emptyList()
                    )
                }
            }

            is AlbumEvent.MediaTypeSelected -> {
                _state.update { current ->
                    if (!current.mediaTypeMode.accepts(event.mediaType)) {
                        // A type the mode does not accept leaves the state unchanged, so no query
                        // restarts.
                        return@update current
                    }
                    if (current.selectedMediaType == event.mediaType) return@update current
                    // A new type changes AlbumQuery, so observeAlbums reloads the list.
                    // isLoadingAlbums stays true until that flow emits or fails.
                    current.copy(
                        selectedMediaType = event.mediaType,
                        selectedMediaItems = emptyList(),
                        selectedMediaIds = emptyList(),
                        isLoadingAlbums = true,
                        albumErrorMessage = null
                    )
                }
            }

            is AlbumEvent.MediaClicked -> {
                if (!_state.value.isMultiSelectMode) return
                // Toggles membership by id. With ids [a, b], clicking b leaves [a] and clicking c
                // gives [a, b, c]. The ids are rebuilt from the item list, so both lists keep the
                // same order and length.
                _state.update { current ->
                    val newList = current.selectedMediaIds.contains(event.mediaItem.id).let { isContain->
                        if (isContain) {
                            current.selectedMediaItems.filter { it.id != event.mediaItem.id }
                        } else {
                            current.selectedMediaItems + event.mediaItem
                        }
                    }
                    current.copy(
                        selectedMediaItems = newList,
                        selectedMediaIds = newList.map { it.id }
                    )
                }
            }


            AlbumEvent.SelectionModeToggled -> _state.update {
                // If multi-select is not allowed, the toggle forces it off and drops any selection
                // instead of flipping.
                if (!it.canEnableMultiSelect) {
                    return@update it.copy(
                        isMultiSelectMode = false,
                        selectedMediaItems = emptyList(),
                        selectedMediaIds = emptyList()
                    )
                }

                val newStatus = !it.isMultiSelectMode

                // Turning the mode off clears the selection, while turning it on keeps it.
                it.copy(
                    isMultiSelectMode = newStatus,
                    selectedMediaItems = if (newStatus) it.selectedMediaItems else emptyList(),
                    selectedMediaIds = if (newStatus) it.selectedMediaIds else emptyList()
                )
            }

            AlbumEvent.ClearSelection -> _state.update {
                it.copy(
                    selectedMediaItems = emptyList(),
                    selectedMediaIds = emptyList()
                )
            }

            // Bumping the version changes both queries, so the albums and the paged media reload
            // even when the album and type stay the same.
            AlbumEvent.MediaAccessChanged -> _state.update { current ->
                current.copy(
                    selectedMediaItems = emptyList(),
                    selectedMediaIds = emptyList(),
                    isLoadingAlbums = true,
                    albumErrorMessage = null,
                    mediaAccessVersion = current.mediaAccessVersion + 1
                )
            }

            is AlbumEvent.ShowAlbumList -> _state.update { it.copy(showAlbumList = event.isShow) }
            is AlbumEvent.ShowLoading -> _state.update { it.copy(showLoading = event.isShow) }

        }
    }

    fun observeAlbums() {
        // Each emitted list replaces albums and clears loading and error. selectedAlbumId is kept
        // only if an album with that id is still listed; otherwise it becomes null, which changes
        // MediaQuery and restarts paging.
        viewModelScope.launch {
            _state.map {
                AlbumQuery(it.selectedMediaType, it.mediaAccessVersion)
            }.distinctUntilChanged().transformLatest { query ->
                emitAll(albumRepository.observeAlbums(query.mediaType).catch { error ->
                    val message = error.message ?: "相册目录加载失败"
                    // An error ends this query's album flow after its message is stored. The next
                    // change of type or access version starts a fresh flow.
                    Log.e("test__", "相册目录加载失败：$message")
                    _state.update {
                        it.copy(isLoadingAlbums = false, albumErrorMessage = message)
                    }
                })
            }.collect { albums ->
                _state.update { current ->
                    current.copy(
                        albums = albums,
                        selectedAlbumId = current.selectedAlbumId?.takeIf { id ->
                            albums.any { it.id == id }
                        },
                        isLoadingAlbums = false,
                        albumErrorMessage = null
                    )
                }
            }
        }
    }

    fun setSelectionMode(isLoading: Boolean) {
        if (_state.value.showLoading == isLoading) return
        // Writes showLoading and skips the write when the value already matches.
        _state.value = _state.value.copy(showLoading = isLoading)
    }

    data class AlbumQuery(
        val mediaType: MediaType,
        val mediaAccessVersion: Int
    )

    data class MediaQuery(
        val albumId: String?,
        val mediaType: MediaType,
        val mediaAccessVersion: Int
    )

    fun containsMediaItem(mediaItem: MediaItem): Boolean {
        /**
         * Compares whole MediaItem values rather than ids, unlike the MediaClicked toggle, which
         * matches by id.
         */
        return _state.value.selectedMediaItems.indexOf(mediaItem) != -1
    }

}
