/*
 * Dagger factory that derives a BannerDao from the MaterialDataBase. Each get() pulls the database
 * from the injected provider, passes it to DatabaseModule.provideBannerDao and rejects a null
 * result. It is unscoped, so every get() asks the module again.
 */
package app.di.factory;

import com.ralsato.material.room.MaterialDataBase;
import com.ralsato.material.v2.data.local.dao.BannerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BannerDaoFactory implements Factory<BannerDao> {
  /**
   * Queried on every get() rather than at construction, so the database is resolved only when a
   * DAO is requested.
   */
  public final Provider<MaterialDataBase> provider;

  public BannerDaoFactory(Provider<MaterialDataBase> materialDataBaseProvider) {
    this.provider = materialDataBaseProvider;
  }

  @Override
  public BannerDao get() {
    return provideInstance(provider.get());
  }

  /**
   * Unlike the no-argument factories, this returns a new factory per call, because each factory
   * holds its own provider.
   */
  public static BannerDaoFactory create(Provider<MaterialDataBase> materialDataBaseProvider) {
    return new BannerDaoFactory(materialDataBaseProvider);
  }

  public static BannerDao provideInstance(MaterialDataBase materialDataBase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBannerDao(materialDataBase));
  }
}
