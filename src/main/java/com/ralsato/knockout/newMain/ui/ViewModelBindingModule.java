/*
 * Registers MainViewModel with Hilt in two parts, each keyed lazily by the MainViewModel class.
 * ViewModelBinds maps that key to the injected MainViewModel in the view-model component's
 * ViewModel map. KeySetModule puts the same key, with the value true, into the keyset map in the
 * activity-retained component; HiltViewModelMapKeySetFactory calls provideKeySetEnabled to supply
 * it.
 */
package com.ralsato.knockout.newMain.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.InstallIn;
import app.meta.toplevel.TopLevelClassRef;

@TopLevelClassRef(topLevelClass=MainViewModel.class)
public final class ViewModelBindingModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBinds {
    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(MainViewModel mainViewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeySetModule {
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provideKeySetEnabled() {
      // Only the presence of the key matters to the keyset map; the value is always true.
      return true;
    }
  }
}
