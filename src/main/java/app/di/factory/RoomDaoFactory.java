/*
 * Dagger factory yielding a TemplateDao. get() resolves the MaterialDataBase from its provider and
 * passes it to DatabaseModule.provideMaterialCategoryDao, the method that supplies this DAO type.
 * It is unscoped, so each get() repeats the module call.
 */
package app.di.factory;

import com.ralsato.material.room.MaterialDataBase;
import com.ralsato.material.room.TemplateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomDaoFactory implements Factory<TemplateDao> {
  public final Provider<MaterialDataBase> provider;

  public RoomDaoFactory(Provider<MaterialDataBase> materialDataBaseProvider) {
    this.provider = materialDataBaseProvider;
  }

  @Override
  public TemplateDao get() {
    return provideInstance(provider.get());
  }

  public static RoomDaoFactory create(Provider<MaterialDataBase> materialDataBaseProvider) {
    return new RoomDaoFactory(materialDataBaseProvider);
  }

  /**
   * Callers that already hold a database can use this static path directly. A null DAO from the
   * module throws a NullPointerException.
   */
  public static TemplateDao provideInstance(MaterialDataBase materialDataBase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMaterialCategoryDao(materialDataBase));
  }
}
