/*
 * Registers VideoTutorialViewModel with Hilt through two Dagger modules keyed by the same class.
 * The key module, installed in the activity-retained component, adds a constant true entry to the
 * view model key set. The abstract binding module, installed in the view model component, maps
 * that key to the injected VideoTutorialViewModel as a ViewModel. Both modules use
 * VideoTutorialViewModel.class as their lazy class key, so the entry and the binding refer to one
 * view model.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = VideoTutorialViewModel.class)
public final class VideoTutorialViewModelHiltModule {

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class VideoTutorialViewModelKeyModule {

    // Adds VideoTutorialViewModel to the Hilt view model key set.
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(VideoTutorialViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class VideoTutorialViewModelBindingModule {

    // Binds VideoTutorialViewModel into the Hilt view model map.
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(VideoTutorialViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(VideoTutorialViewModel viewModel);
  }
}
