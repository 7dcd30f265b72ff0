/*
 * Exposes video tutorial types to the singleton component. VideoTutorialRepository resolves to
 * VideoTutorialRepositoryImpl, and VideoTutorialApi is built by ApiService.
 */
package app.di.factory

import api.VideoTutorialApi
import app.repository.VideoTutorialRepository
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.v2.data.repository.VideoTutorialRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class VideoTutorialRepositoryModule {
    
    @Binds
    @Singleton
    abstract fun bindVideoTutorialRepository(
        repositoryImpl: VideoTutorialRepositoryImpl
    ): VideoTutorialRepository
    
    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideVideoTutorialApi(): VideoTutorialApi {
            return ApiService.createService(VideoTutorialApi::class.java)
        }
    }
}
