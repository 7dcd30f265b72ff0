package com.ralsato.knockout.ui.video;

import dagger.internal.u2cb;
import dagger.internal.u2d1;

/**
 * The holder of TutorialViewModel
 *
 */
@dagger.internal.u2bf_2
@u2cb
public final class TutorialViewModelHolder {
    /**
     * Must equal TutorialViewModel's fully qualified name; renaming or moving that class requires
     * updating this string.
     */
    public static String viewModelClassName = "com.ralsato.knockout.ui.video.TutorialViewModel";
    @u2d1
    public static TutorialViewModel instance;
}
