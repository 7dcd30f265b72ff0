/*
 * Dagger factory yielding a VideoTutorialDao. get() pulls the MaterialDataBase from its provider
 * and passes it to DatabaseModule.provideVideoTutorialDao. The result is null-checked but not
 * cached, so every get() repeats the module call with the current database.
 */
package app.di.factory;

import com.ralsato.material.room.MaterialDataBase;
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoTutorialDaoFactory implements Factory<VideoTutorialDao> {
  public final Provider<MaterialDataBase> provider;

  public VideoTutorialDaoFactory(Provider<MaterialDataBase> materialDataBaseProvider) {
    this.provider = materialDataBaseProvider;
  }

  @Override
  public VideoTutorialDao get() {
    return provideInstance(provider.get());
  }

  /**
   * Each call builds a new factory around the given provider. There is no shared instance, because
   * the provider can differ between calls.
   */
  public static VideoTutorialDaoFactory create(Provider<MaterialDataBase> materialDataBaseProvider) {
    return new VideoTutorialDaoFactory(materialDataBaseProvider);
  }

  /**
   * A null DAO from the module surfaces here as a NullPointerException.
   */
  public static VideoTutorialDao provideInstance(MaterialDataBase materialDataBase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVideoTutorialDao(materialDataBase));
  }
}
