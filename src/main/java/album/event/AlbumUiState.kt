/*
 * Holds a snapshot of the album screen's state as one immutable data class, so each change is a
 * new copy. The albums, selection, media-type mode, loading, error and visibility flags are
 * constructor values. The computed properties derive from them: selectedAlbum resolves the chosen
 * album and the other getters return their fields unchanged.
 */
package album.event

import com.ralsato.album.feature.album.domain.model.Album
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode

data class AlbumUiState(
    val canEnableMultiSelect: Boolean = true,
    val mediaTypeMode: AlbumMediaTypeMode = AlbumMediaTypeMode.ImageAndVideo,
    val albums: List<Album> = emptyList(),
    val selectedAlbumId: String? = null,
    val selectedMediaType: MediaType = mediaTypeMode.defaultMediaType,
    val isMultiSelectMode: Boolean = false,
    val selectedMediaItems: List<MediaItem> = emptyList(),
    val selectedMediaIds: List<Long> = emptyList(),
    val isLoadingAlbums: Boolean = true,
    val albumErrorMessage: String? = null,
    val mediaAccessVersion: Int = 0,
    val showAlbumList:Boolean=false,
    val showLoading:Boolean=false,
) {
    // 当前选中的相册，未匹配时回退到第一个
    val selectedAlbum: Album?
        get() = albums.firstOrNull { it.id == selectedAlbumId } ?: albums.firstOrNull()

    /**
     * This getter and the ones below return their constructor fields unchanged. For selectedAlbum,
     * an empty albums list yields null whatever selectedAlbumId holds.
     */
    val albumList: List<Album>
        get() = albums

    val isShowAlbumList: Boolean
        get() = showAlbumList

    val isShowingLoading: Boolean
        get() = showLoading

    val mediaTypeModeValue: AlbumMediaTypeMode
        get() = mediaTypeMode

    val selectedMediaTypeValue: MediaType
        get() = selectedMediaType

    val selectedMediaIdList: List<Long>
        get() = selectedMediaIds

    val selectedMediaItemList: List<MediaItem>
        get() = selectedMediaItems
}
