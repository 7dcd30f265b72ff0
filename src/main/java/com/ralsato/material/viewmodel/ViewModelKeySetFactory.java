/*
 * Dagger factory for the key set entry: get and provideKeySet both delegate to
 * ViewModelKeyModule.provideKeySetEnabled, and create returns one shared stateless instance.
 */
package com.ralsato.material.viewmodel;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static ViewModelKeySetFactory create() {
    // Lazy holder idiom: the single instance is built only when InstanceHolder is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return NewMaterialViewModelModule.ViewModelKeyModule.provideKeySetEnabled();
  }

  public static final class InstanceHolder {
    public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();
  }
}
