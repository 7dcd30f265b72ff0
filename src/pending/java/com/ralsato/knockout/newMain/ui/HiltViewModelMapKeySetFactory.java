package com.ralsato.knockout.newMain.ui;

import dagger.internal.u2071;
import dagger.internal.u2c9_2;
import dagger.internal.ufe73;

@dagger.internal.u2bf_2
@u2071("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ufe73
public final class HiltViewModelMapKeySetFactory implements u2c9_2<Boolean> {
  /**
   * One shared factory instance, created on the first create() call.
   */
  public static final class InstanceHolder {
    public static final HiltViewModelMapKeySetFactory INSTANCE = new HiltViewModelMapKeySetFactory();
  }

  public static HiltViewModelMapKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeySetModule.provideKeySetEnabled, so the result is always true.
   */
  public static boolean provideKeySet() {
    return ViewModelBindingModule.KeySetModule.provideKeySetEnabled();
  }

  @Override
  public Boolean get() {
    return provideKeySet();
  }
}
