/*
 * Keeps MainViewModel's class name as a string alongside a static field whose declared type must
 * stay MainViewModel.
 */
package com.ralsato.knockout.newMain.ui;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@dagger.internal.DaggerGenerated
@IdentifierNameString
public final class MainViewModelHolder {


    /**
     * The string must match MainViewModel's fully qualified name if that class is moved or
     * renamed.
     */
    public static String mainViewModelClassName = "com.ralsato.knockout.newMain.ui.MainViewModel";
    @KeepFieldType
    public static MainViewModel mainViewModel;
}
