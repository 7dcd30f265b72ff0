/*
 * Builds AlbumViewModel instances for a ViewModelProvider from a repository, two flags and a media
 * type mode held in its constructor; each create call reuses the same repository object rather
 * than making a new one.
 */
package album.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.album.feature.album.presentation.viewmodel.AlbumViewModel

import album.data.AlbumRepository

/**
 * AlbumViewModel 工厂类
 * 用于正确创建和注入 AlbumViewModel 的依赖
 */
class AlbumViewModelFactory(
    private val albumRepository: AlbumRepository,
    private val includeImages: Boolean,
    private val includeVideos: Boolean,
    private val mediaTypeMode: AlbumMediaTypeMode
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The includeImages flag is passed as canEnableMultiSelect and includeVideos as
        // initialMultiSelect, so these constructor values set the view model's selection
        // behaviour.
        if (modelClass.isAssignableFrom(AlbumViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AlbumViewModel(
                albumRepository = albumRepository,
                canEnableMultiSelect = includeImages,
                initialMultiSelect = includeVideos,
                mediaTypeMode = mediaTypeMode
            ) as T
        }
        // A request for any class that AlbumViewModel cannot be assigned to fails here instead of
        // returning a value.
        throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
    }
}
