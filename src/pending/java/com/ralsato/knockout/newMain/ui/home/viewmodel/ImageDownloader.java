package com.ralsato.knockout.newMain.ui.home.viewmodel;

@dagger.internal.u2bf_2
@dagger.internal.u2071("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@dagger.internal.ufe73
public final class ImageDownloader implements dagger.internal.u2c9_2<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  /**
   * Always returns the one instance held by InstanceHolder. It is created when that class is first
   * loaded.
   */
  public static ImageDownloader create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The result comes straight from VideoTutorialViewModelKeyModule.isEnabled(), and get() returns
   * this same value.
   */
  public static boolean provideKeySet() {
    return VideoTutorialViewModelHiltModule.VideoTutorialViewModelKeyModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final ImageDownloader INSTANCE = new ImageDownloader();
  }
}
