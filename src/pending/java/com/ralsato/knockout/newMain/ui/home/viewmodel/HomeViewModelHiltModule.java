package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Groups the key-set module and the map-binding module for HomeViewModel.
 */
@ufe76u2bf.u2bb_2(topLevelClass = HomeViewModel.class)
public final class HomeViewModelHiltModule {

  @ufe73u2d1.u2c9_2
  @ufe73u640.u2bf_2(ufe73u1427.u2bc_2.class)
  public static final class HomeViewModelKeyModule {

    // Adds HomeViewModel to the Hilt view model key set.
    @ufe73u2d1.u2ca
    @ufe76u1d62.u2be_2
    @ufe76u1d62.u2c6_2(HomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; registration comes from the entry being in the key set.
      return true;
    }
  }

  @ufe73u2d1.u2c9_2
  @ufe73u640.u2bf_2(ufe73u1427.u2c6_2.class)
  public static abstract class HomeViewModelBindingModule {

    // Binds HomeViewModel into the Hilt view model map.
    @ufe73u2d1.u2bb_2
    @ufe76u1d62.u2be_2
    @ufe76u1d62.u2c6_2(HomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(HomeViewModel viewModel);
  }
}
