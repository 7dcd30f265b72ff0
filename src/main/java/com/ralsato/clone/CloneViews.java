/*
 * Declares the accessors an implementer must supply for title, edit, bottom, selector and header
 * views and for wrapper and body containers, all marked non-null.
 */
package com.ralsato.clone;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface CloneViews {
    @NotNull
    View getTitleView();

    @NotNull
    View getEditView();

    @NotNull
    ViewGroup getWrapperContainer();

    @NotNull
    ViewGroup getBodyContainer();

    /**
     * Returns an int position for the given view; the result for a view that is not present is
     * left to the implementer.
     */
    int indexOfView(@NotNull View view);

    @NotNull
    View getBottomView();

    @NotNull
    View getSelectorView();

    @NotNull
    View getHeaderView();
}
