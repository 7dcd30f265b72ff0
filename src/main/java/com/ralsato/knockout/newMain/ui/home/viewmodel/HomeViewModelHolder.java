/*
 * Holds a typed static HomeViewModel field and that class's fully qualified name, annotated so the
 * field type is kept and the string is treated as a class identifier.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeViewModelHolder {
    @KeepFieldType
    public static HomeViewModel viewModel;
    public static String viewModelClassName = "com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel";
}
