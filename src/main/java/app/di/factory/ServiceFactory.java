/*
 * Dagger factory for VideoTutorialApi with no dependencies. Both get() and provideInstance() go
 * through VideoTutorialRepositoryModule.provideVideoTutorialApi() and reject a null result.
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
public final class ServiceFactory implements Factory<VideoTutorialApi> {
  @Override
  public VideoTutorialApi get() {
    return provideInstance();
  }

  /**
   * Returns the same factory on every call, created when InstanceHolder is first initialized.
   */
  public static ServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoTutorialApi provideInstance() {
    return Preconditions.checkNotNullFromProvides(VideoTutorialRepositoryModule.provideVideoTutorialApi());
  }

  public static final class InstanceHolder {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
  }
}
