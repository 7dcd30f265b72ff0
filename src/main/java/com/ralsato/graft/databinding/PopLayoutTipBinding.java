/*
 * Wraps a tip popup layout whose root is itself a CardTextView, giving typed access to that single
 * view through getRoot. inflate builds the view from pop_layout_tip and hands it to bind, which
 * wraps an existing view.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.graft.R;

public final class PopLayoutTipBinding implements ViewBinding {

    @NonNull
    public final CardTextView rootView;

    public PopLayoutTipBinding(@NonNull CardTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopLayoutTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false
        );
    }

    @NonNull
    public static PopLayoutTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand afterwards, so the same bind
        // path runs whether or not a parent is given.
        View root = inflater.inflate(R.layout.pop_layout_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopLayoutTipBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CardTextView fails here with a ClassCastException.
        return new PopLayoutTipBinding((CardTextView) rootView
        );
    }
}
