package com.ralsato.knockout.newMain.ui;

import dagger.internal.u2071;
import dagger.internal.u2c9_2;
import dagger.internal.ufe73;

@dagger.internal.u2bf_2
@u2071
@ufe73
public final class MainViewModelFactory implements u2c9_2<MainViewModel> {
  /**
   * The holder class delays building the shared instance until create() first runs. JVM class
   * initialization guarantees only one instance is made.
   */
  public static final class InstanceHolder {
    public static final MainViewModelFactory INSTANCE = new MainViewModelFactory();
  }

  public static MainViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainViewModel newInstance() {
    return new MainViewModel();
  }

  /**
   * The factory is shared, but each get returns a new MainViewModel.
   */
  @Override
  public MainViewModel get() {
    return newInstance();
  }
}
