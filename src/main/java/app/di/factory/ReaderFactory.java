/*
 * Dagger factory for MaterialApi. get() forwards to MaterialRepositoryModule.provideMaterialApi(),
 * and checkNotNullFromProvides turns a null result into a NullPointerException.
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
public final class ReaderFactory implements Factory<MaterialApi> {
  @Override
  public MaterialApi get() {
    return provideInstance();
  }

  public static ReaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaterialApi provideInstance() {
    return Preconditions.checkNotNullFromProvides(MaterialRepositoryModule.provideMaterialApi());
  }

  /**
   * The holder class is initialized on first use of create(), which yields one factory instance
   * without explicit locking.
   */
  public static final class InstanceHolder {
    public static final ReaderFactory INSTANCE = new ReaderFactory();
  }
}
