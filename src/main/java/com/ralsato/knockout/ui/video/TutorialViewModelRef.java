package com.ralsato.knockout.ui.video;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Reference class to {@link TutorialViewModel}.
 *
 */
@dagger.internal.DaggerGenerated
@IdentifierNameString
public final class TutorialViewModelRef {

    /**
     * Class name of the ViewModel.
     */
    public static String viewModelClassName = "com.ralsato.knockout.ui.video.TutorialViewModel";
    /**
     * Keeps the {@link TutorialViewModel} type referenced.
     */
    @KeepFieldType
    public static TutorialViewModel instance;
}
