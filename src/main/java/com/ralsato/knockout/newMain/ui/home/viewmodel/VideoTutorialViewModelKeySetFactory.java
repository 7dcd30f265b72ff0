/*
 * Dagger factory that reports whether the video tutorial view model's map key is enabled by asking
 * the Hilt module's key module; get and provideKeySet return the same answer, and create hands out
 * one shared factory.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@dagger.internal.ScopeMetadata
public final class VideoTutorialViewModelKeySetFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static VideoTutorialViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return VideoTutorialViewModelHiltModule.VideoTutorialViewModelKeyModule.isEnabled();
  }

  /**
   * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens on the
   * first create call, without explicit locking.
   */
  public static final class InstanceHolder {
    public static final VideoTutorialViewModelKeySetFactory INSTANCE = new VideoTutorialViewModelKeySetFactory();
  }
}
