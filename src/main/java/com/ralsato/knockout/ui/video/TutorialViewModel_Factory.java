/*
 * Dagger factory that builds a new TutorialViewModel on each get call. It fetches the repository
 * from the stored provider at that moment, not when the factory is constructed.
 */
package com.ralsato.knockout.ui.video;

import dagger.internal.Factory;
import dagger.internal.Provider;
import app.repository.VideoTutorialRepository;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class TutorialViewModel_Factory implements Factory<TutorialViewModel> {
  public final Provider<VideoTutorialRepository> repositoryProvider;

  public TutorialViewModel_Factory(Provider<VideoTutorialRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TutorialViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static TutorialViewModel_Factory create(
      Provider<VideoTutorialRepository> repositoryProvider) {
    return new TutorialViewModel_Factory(repositoryProvider);
  }

  /**
   * Static route for callers that already hold a repository, bypassing the provider.
   */
  public static TutorialViewModel newInstance(VideoTutorialRepository repository) {
    return new TutorialViewModel(repository);
  }
}
