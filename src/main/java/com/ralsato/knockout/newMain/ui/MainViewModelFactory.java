/*
 * Creates MainViewModel on request for injection; the shared factory instance comes from create.
 * It needs no dependencies, so each get builds a fresh view model through newInstance and nothing
 * is cached.
 */
package com.ralsato.knockout.newMain.ui;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainViewModelFactory implements Factory<MainViewModel> {
  public static final class InstanceHolder {
    public static final MainViewModelFactory INSTANCE = new MainViewModelFactory();
  }

  public static MainViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainViewModel newInstance() {
    return new MainViewModel();
  }

  @Override
  public MainViewModel get() {
    // Returns a new instance on every call, never a shared one.
    return newInstance();
  }
}
