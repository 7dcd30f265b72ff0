package album.event

import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType

/**
 * 相册事件 - 处理用户交互
 */
sealed interface AlbumEvent {
    /** 媒体权限状态改变 */
    data object MediaAccessChanged : AlbumEvent
    
    /** 切换选择模式 */
    data object SelectionModeToggled : AlbumEvent
    
    /** 媒体项点击 */
    data class MediaClicked(val mediaItem: MediaItem) : AlbumEvent

    /** 选择相册 */
    data class AlbumSelected(val albumId: String?) : AlbumEvent

    /** 选择媒体类型 */
    data class MediaTypeSelected(val mediaType: MediaType) : AlbumEvent

    /** 显示或隐藏相册列表 */
    data class ShowAlbumList(val isShow: Boolean) : AlbumEvent

    /** 清除选择 */
    data object ClearSelection : AlbumEvent

    /** 显示或隐藏加载状态 */
    data class ShowLoading(val isShow: Boolean) : AlbumEvent

}
