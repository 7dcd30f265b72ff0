/*
 * Supplies Room-backed storage to the singleton component. One MaterialDataBase is built per
 * component, and each DAO provider reads its DAO from that shared instance, so every DAO binding
 * depends on the database binding.
 */
package app.di.factory

import android.content.Context
import com.ralsato.material.room.MaterialDao
import com.ralsato.material.room.MaterialDataBase
import com.ralsato.material.room.TemplateDao
import com.ralsato.material.v2.data.local.dao.BannerDao
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {

    @Singleton
    @Provides
    fun provideMaterialDataBase(@ApplicationContext context: Context): MaterialDataBase {
        return MaterialDataBase.getDataBase(context.applicationContext)
    }


    /**
     * Returns the TemplateDao from getTextTemplateTextDao. Like the other DAO providers it is
     * unscoped, so the getter runs again on each injection.
     */
    @Provides
    fun provideMaterialCategoryDao(materialDataBase: MaterialDataBase): TemplateDao {
        return materialDataBase.getTextTemplateTextDao()
    }

    @Provides
    fun provideMaterialDao(materialDataBase: MaterialDataBase): MaterialDao {
        return materialDataBase.getMaterialDao()
    }
    @Provides
    fun provideBannerDao(materialDataBase: MaterialDataBase): BannerDao {
        return materialDataBase.getBannerDao()
    }
    @Provides
    fun provideVideoTutorialDao(materialDataBase: MaterialDataBase): VideoTutorialDao {
        return materialDataBase.getVideoTutorialDao()
    }
}
