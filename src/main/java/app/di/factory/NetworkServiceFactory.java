/*
 * Dagger factory for VideoTutorialApi that takes no dependencies. get() delegates to
 * VideoTutorialRepositoryModule.provideVideoTutorialApi() and rejects null. create() returns the
 * lazily built shared factory instance.
 */
package app.di.factory;

import api.VideoTutorialApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkServiceFactory implements Factory<VideoTutorialApi> {
  @Override
  public VideoTutorialApi get() {
    return provideInstance();
  }

  public static NetworkServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module anew each time, because this class does not enforce the Singleton scope
   * metadata itself.
   */
  public static VideoTutorialApi provideInstance() {
    return Preconditions.checkNotNullFromProvides(VideoTutorialRepositoryModule.provideVideoTutorialApi());
  }

  public static final class InstanceHolder {
    public static final NetworkServiceFactory INSTANCE = new NetworkServiceFactory();
  }
}
