/*
 * Dagger factory for BannerApi. Both get() and the static provideInstance() delegate to
 * BannerRepositoryModule.provideBannerApi(), and a null result is rejected with a
 * NullPointerException.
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
public final class ApiFactory implements Factory<BannerApi> {
  @Override
  public BannerApi get() {
    return provideInstance();
  }

  public static ApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BannerApi provideInstance() {
    // The Singleton scope is only metadata here. This factory calls the module on every get(), so
    // reuse of one instance must come from whoever holds the factory.
    return Preconditions.checkNotNullFromProvides(BannerRepositoryModule.provideBannerApi());
  }

  public static final class InstanceHolder {
    public static final ApiFactory INSTANCE = new ApiFactory();
  }
}
