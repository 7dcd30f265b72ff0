/*
 * Linear layout manager for RecyclerView, vertical and not reversed by default. It wraps the base
 * layout pass so an IndexOutOfBoundsException is printed and swallowed instead of reaching the
 * caller.
 */
package com.ralsato.knockout.pager.template;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import v6.Nullable;

/**
 * LinearLayoutManager that swallows IndexOutOfBoundsException thrown while laying out children.
 */
@StabilityInferred(parameters = 0)
public final class MyLinearLayoutManager extends LinearLayoutManager {
    public static final int STABLE_FLAGS = 8;

    public MyLinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(@Nullable Context context) {
        // Vertical orientation, with items placed from the start rather than reversed.
        this(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(@Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }
}
