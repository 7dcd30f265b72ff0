package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Groups the two modules that register VideoTutorialViewModel: one for the key set, one for the
 * view model map.
 */
@ufe76u2bf.u2bb_2(topLevelClass = VideoTutorialViewModel.class)
public final class VideoTutorialViewModelHiltModule {

  @ufe73u2d1.u2c9_2
  @ufe73u640.u2bf_2(ufe73u1427.u2bc_2.class)
  public static final class VideoTutorialViewModelKeyModule {

    // Adds VideoTutorialViewModel to the Hilt view model key set.
    @ufe73u2d1.u2ca
    @ufe76u1d62.u2be_2
    @ufe76u1d62.u2c6_2(VideoTutorialViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry's presence in the key set is what registers the view model.
      return true;
    }
  }

  @ufe73u2d1.u2c9_2
  @ufe73u640.u2bf_2(ufe73u1427.u2c6_2.class)
  public static abstract class VideoTutorialViewModelBindingModule {

    // Binds VideoTutorialViewModel into the Hilt view model map.
    @ufe73u2d1.u2bb_2
    @ufe76u1d62.u2be_2
    @ufe76u1d62.u2c6_2(VideoTutorialViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(VideoTutorialViewModel viewModel);
  }
}
