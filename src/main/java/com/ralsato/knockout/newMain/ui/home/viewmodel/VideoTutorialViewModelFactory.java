/*
 * Builds VideoTutorialViewModel for Dagger from one VideoTutorialRepository provider. get asks the
 * provider for a repository on every call and hands it to newInstance, which invokes the
 * constructor, so each call returns a new view model. create just wraps the provider in a new
 * factory.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.repository.VideoTutorialRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoTutorialViewModelFactory implements Factory<VideoTutorialViewModel> {
    public final Provider<VideoTutorialRepository> videoTutorialRepositoryProvider;

    public VideoTutorialViewModelFactory(Provider<VideoTutorialRepository> videoTutorialRepositoryProvider) {
        this.videoTutorialRepositoryProvider = videoTutorialRepositoryProvider;
    }

    @Override
    public VideoTutorialViewModel get() {
        return newInstance(videoTutorialRepositoryProvider.get());
    }

    public static VideoTutorialViewModelFactory create(
            Provider<VideoTutorialRepository> videoTutorialRepositoryProvider) {
        return new VideoTutorialViewModelFactory(videoTutorialRepositoryProvider);
    }

    /**
     * Builds the view model straight from a repository the caller already holds, bypassing the
     * provider.
     */
    public static VideoTutorialViewModel newInstance(VideoTutorialRepository videoTutorialRepository) {
        return new VideoTutorialViewModel(videoTutorialRepository);
    }
}
