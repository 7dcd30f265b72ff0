/*
 * Registers HomeViewModel with Hilt through two Dagger modules that share one class key. The key
 * module, installed in the activity-retained component, contributes a true entry to the view model
 * key set. The binding module, installed in the view model component, maps the same key to the
 * injected HomeViewModel as a ViewModel. Both modules annotate with HomeViewModel.class, which is
 * how the key-set entry and the binding line up.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = HomeViewModel.class)
public final class HomeViewModelHiltModule {

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class HomeViewModelKeyModule {

    // Adds HomeViewModel to the Hilt view model key set.
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class HomeViewModelBindingModule {

    // Binds HomeViewModel into the Hilt view model map.
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(HomeViewModel viewModel);
  }
}
