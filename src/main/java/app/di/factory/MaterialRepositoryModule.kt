/*
 * Binds the material types in the app-wide Hilt singleton component. MaterialRepository2 resolves
 * to MaterialRoomRepositoryImpl, MaterialCategoryRepository resolves to
 * MaterialCategoryRoomRepositoryImpl, and MaterialApi is created once through ApiService.
 */
package app.di.factory

import api.MaterialApi
import app.repository.MaterialCategoryRepository
import app.repository.MaterialRepository2
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.v2.data.repository.MaterialCategoryRoomRepositoryImpl
import com.ralsato.material.v2.data.repository.MaterialRoomRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module(includes = [])
@InstallIn(SingletonComponent::class)
abstract class MaterialRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindMaterialRepository(repositoryImpl: MaterialRoomRepositoryImpl): MaterialRepository2
    
    /**
     * Scoped on its own, so the category repository gets its own single instance apart from the
     * material repository.
     */
    @Binds
    @Singleton
    abstract fun bindMaterialCategoryRepository(repositoryImpl: MaterialCategoryRoomRepositoryImpl): MaterialCategoryRepository


    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideMaterialApi(): MaterialApi {
            return ApiService.createService(MaterialApi::class.java)
        }
    }
}
