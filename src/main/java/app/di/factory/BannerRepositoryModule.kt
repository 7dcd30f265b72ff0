/*
 * Wires banner types into the app-wide Hilt singleton component. Requests for BannerRepository get
 * BannerRoomRepositoryImpl, and BannerApi is created once through ApiService.
 */
package app.di.factory

import api.BannerApi
import app.repository.BannerRepository
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.v2.data.repository.BannerRoomRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module(includes = [])
@InstallIn(SingletonComponent::class)
abstract class BannerRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindBannerRepository(repositoryImpl: BannerRoomRepositoryImpl): BannerRepository

    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideBannerApi(): BannerApi {
            return ApiService.createService(BannerApi::class.java)
        }
    }
}
