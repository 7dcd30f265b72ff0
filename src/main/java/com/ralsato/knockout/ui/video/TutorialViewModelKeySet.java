/*
 * Dagger factory that returns the key-set flag for TutorialViewModel as a boxed Boolean by
 * delegating to ViewModelKeyProvider. create hands out one shared, stateless instance.
 */
package com.ralsato.knockout.ui.video;

import dagger.internal.Factory;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@dagger.internal.ScopeMetadata
public final class TutorialViewModelKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static TutorialViewModelKeySet create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always true, delegating to TutorialViewModelHiltModule.ViewModelKeyProvider.
   */
  public static boolean provideKeySet() {
    return TutorialViewModelHiltModule.ViewModelKeyProvider.provideEnabled();
  }

  /**
   * Holder idiom: INSTANCE is built the first time this nested class is used, which is on the
   * first call to create.
   */
  public static final class InstanceHolder {
    public static final TutorialViewModelKeySet INSTANCE = new TutorialViewModelKeySet();
  }
}
