package com.ralsato.knockout.ui.video;

import dagger.internal.u2cb;
import dagger.internal.u2d1;

/**
 * Reference class to {@link TutorialViewModel}.
 *
 */
@dagger.internal.u2bf_2
@u2cb
public final class TutorialViewModelRef {

    /**
     * Class name of the ViewModel.
     */
    public static String viewModelClassName = "com.ralsato.knockout.ui.video.TutorialViewModel";
    /**
     * Keeps the {@link TutorialViewModel} type referenced.
     */
    @u2d1
    public static TutorialViewModel instance;
}
