/*
 * Registers NewMaterialViewModel with Hilt's ViewModel machinery in two parts under the same lazy
 * class key. One binding puts the view model into the ViewModel map, and the other marks that key
 * as present in the key set.
 */
package com.ralsato.material.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Module;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import dagger.hilt.codegen.OriginatingElement;
import dagger.Provides;
import dagger.Binds;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Hilt modules that put NewMaterialViewModel into the ViewModel map and its key set.
 */
@OriginatingElement(
    topLevelClass = NewMaterialViewModel.class
)
public final class NewMaterialViewModelModule {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    /**
     * Binds the concrete view model as a plain ViewModel so the map value type matches what the
     * HiltViewModelMap qualifier expects.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewMaterialViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(NewMaterialViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(NewMaterialViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      // The value only serves as a marker, because what counts is the key's presence in the set.
      return true;
    }
  }
}
