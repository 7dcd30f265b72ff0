/*
 * Dagger factory for BannerApi with no inputs. Each get() is delegated to
 * BannerRepositoryModule.provideBannerApi(), and a null result fails fast.
 */
package app.di.factory;

import api.BannerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryFactory implements Factory<BannerApi> {
  @Override
  public BannerApi get() {
    return provideInstance();
  }

  public static RepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so a BannerApi can be obtained without holding a factory. The same null check applies
   * on this path.
   */
  public static BannerApi provideInstance() {
    return Preconditions.checkNotNullFromProvides(BannerRepositoryModule.provideBannerApi());
  }

  public static final class InstanceHolder {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();
  }
}
