package com.ralsato.knockout.newMain.ui;

import dagger.internal.u2cb;
import dagger.internal.u2d1;

@dagger.internal.u2bf_2
@u2cb
public final class MainViewModelHolder {


    /**
     * Holds MainViewModel's qualified name as plain text, so renaming or moving that class leaves
     * this value stale.
     */
    public static String mainViewModelClassName = "com.ralsato.knockout.newMain.ui.MainViewModel";
    @u2d1
    public static MainViewModel mainViewModel;
}
