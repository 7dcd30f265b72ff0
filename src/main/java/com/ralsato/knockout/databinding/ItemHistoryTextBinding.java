/*
 * Wraps the item_history_text layout, whose root is itself a Chip with no children to look up.
 * inflate creates it detached, adds it to the parent only when asked, and then calls bind, which
 * checks for null and casts the root.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.knockout.R;
import com.google.android.material.chip.Chip;

public final class ItemHistoryTextBinding implements ViewBinding {
    @NonNull
    public final Chip rootChip;

    public ItemHistoryTextBinding(@NonNull Chip rootView) {
        this.rootChip = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootChip;
    }

    @NonNull
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.item_history_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryTextBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast and be stored, because casting null
        // succeeds in Java.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Chip throws a ClassCastException here.
        return new ItemHistoryTextBinding((Chip) rootView);
    }
}
