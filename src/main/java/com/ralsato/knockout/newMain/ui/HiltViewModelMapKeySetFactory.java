/*
 * Supplies the Boolean marker that flags MainViewModel in the keyset map as a single shared
 * factory instance. get and provideKeySet both end in KeySetModule.provideKeySetEnabled, which
 * always returns true.
 */
package com.ralsato.knockout.newMain.ui;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class HiltViewModelMapKeySetFactory implements Factory<Boolean> {
  public static final class InstanceHolder {
    /**
     * Held in a nested class so the instance is created only when create is first called.
     */
    public static final HiltViewModelMapKeySetFactory INSTANCE = new HiltViewModelMapKeySetFactory();
  }

  public static HiltViewModelMapKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return ViewModelBindingModule.KeySetModule.provideKeySetEnabled();
  }

  @Override
  public Boolean get() {
    // Boxes the primitive result to meet the Boolean type of Factory.
    return provideKeySet();
  }
}
