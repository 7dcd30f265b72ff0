/*
 * Static holder pairing VideoTutorialViewModel's qualified class name string with a field of that
 * type, annotated so the field type is kept.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

@dagger.internal.DaggerGenerated
@dagger.internal.IdentifierNameString
public final class VideoTutorialViewModelHolder2 {
  public static String className = "com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel";

  public static @dagger.internal.KeepFieldType VideoTutorialViewModel viewModel;
}
