package album.factory

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.ralsato.album.feature.album.data.observer.MediaStoreObserver
import com.ralsato.album.feature.album.data.repository.AlbumRepositoryImpl
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode

import album.data.AlbumRepository

/**
 * 相册功能工厂提供器
 * 负责创建和配置 AlbumViewModel 所需的依赖项
 */
object AlbumFactoryProvider {

    /**
     * 创建 AlbumRepository 实例
     *
     * @param context 应用上下文
     * @return AlbumRepository 实例
     */
    fun createAlbumRepository(context: Context): AlbumRepository {
        // Uses the application context so the repository never holds an Activity.
        val contentResolver = context.applicationContext.contentResolver
        // The observer and the repository share this one resolver.
        val observer = MediaStoreObserver(contentResolver)
        return AlbumRepositoryImpl(contentResolver, observer)
    }

    /**
     * 创建 AlbumViewModel.Factory 实例
     *
     * @param context 应用上下文
     * @param includeImages 是否包含图片
     * @param includeVideos 是否包含视频
     * @param mediaTypeMode 媒体类型模式（决定可用的媒体类型选项）
     * @return AlbumViewModel.Factory 实例
     */
    fun createViewModelFactory(
        context: Context,
        includeImages: Boolean = true,
        includeVideos: Boolean = false,
        mediaTypeMode: AlbumMediaTypeMode = AlbumMediaTypeMode.ImageAndVideo
    ): ViewModelProvider.Factory {
        // Each call builds a new repository and observer. By default only images are included,
        // while the mode still offers images and video.
        val repository = createAlbumRepository(context)
        return AlbumViewModelFactory(repository, includeImages, includeVideos, mediaTypeMode)
    }
}
