/*
 * Dagger factory yielding a MaterialDao. Each get() reads the MaterialDataBase from the injected
 * provider, hands it to DatabaseModule.provideMaterialDao and rejects null. No scope is recorded,
 * so nothing is cached and each request reaches the module.
 */
package app.di.factory;

import com.ralsato.material.room.MaterialDataBase;
import com.ralsato.material.room.MaterialDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TemplateDaoFactory implements Factory<MaterialDao> {
  /**
   * Kept as a provider so the database is fetched only when get() runs, not when the factory is
   * built.
   */
  public final Provider<MaterialDataBase> provider;

  public TemplateDaoFactory(Provider<MaterialDataBase> materialDataBaseProvider) {
    this.provider = materialDataBaseProvider;
  }

  @Override
  public MaterialDao get() {
    return provideInstance(provider.get());
  }

  public static TemplateDaoFactory create(Provider<MaterialDataBase> materialDataBaseProvider) {
    return new TemplateDaoFactory(materialDataBaseProvider);
  }

  public static MaterialDao provideInstance(MaterialDataBase materialDataBase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMaterialDao(materialDataBase));
  }
}
