/*
 * Wraps the item_history_text layout, whose root view is itself a material Chip with no children
 * bound, so the binding holds only that chip.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.graft.R;
import com.google.android.material.chip.Chip;

public final class ItemHistoryTextBinding implements ViewBinding {
    @NonNull
    public final Chip rootView;

    public ItemHistoryTextBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and added to parent by hand when attachToParent is true, which
     * then requires a non-null parent.
     */
    @NonNull
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_history_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only a null check and a cast are done: a null view raises a NullPointerException with the
     * message rootView, and a root that is not a Chip raises ClassCastException.
     */
    @NonNull
    public static ItemHistoryTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemHistoryTextBinding((Chip) rootView);
    }
}
