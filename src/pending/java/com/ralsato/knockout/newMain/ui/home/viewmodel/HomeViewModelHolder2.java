package com.ralsato.knockout.newMain.ui.home.viewmodel;

@dagger.internal.u2bf_2
@dagger.internal.u2cb
public final class HomeViewModelHolder2 {
  /**
   * Fully qualified name of the view model class this holder refers to.
   */
  public static String className = "com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel";

  public static @dagger.internal.u2d1 HomeViewModel viewModel;
}
