/*
 * Dagger factory for MaterialApi with no inputs. get() delegates to
 * MaterialRepositoryModule.provideMaterialApi() and throws a NullPointerException if it returns
 * null.
 */
package app.di.factory;

import api.MaterialApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WriterFactory implements Factory<MaterialApi> {
  @Override
  public MaterialApi get() {
    return provideInstance();
  }

  public static WriterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No caching happens here despite the Singleton scope metadata, so each call reaches the module
   * again.
   */
  public static MaterialApi provideInstance() {
    return Preconditions.checkNotNullFromProvides(MaterialRepositoryModule.provideMaterialApi());
  }

  public static final class InstanceHolder {
    public static final WriterFactory INSTANCE = new WriterFactory();
  }
}
