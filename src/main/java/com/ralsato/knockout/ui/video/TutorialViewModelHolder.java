/*
 * Holds TutorialViewModel's fully qualified class name and a static field of its type, with no
 * value assigned in this class.
 */
package com.ralsato.knockout.ui.video;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The holder of TutorialViewModel
 *
 */
@dagger.internal.DaggerGenerated
@IdentifierNameString
public final class TutorialViewModelHolder {
    public static String viewModelClassName = "com.ralsato.knockout.ui.video.TutorialViewModel";
    @KeepFieldType
    public static TutorialViewModel instance;
}
