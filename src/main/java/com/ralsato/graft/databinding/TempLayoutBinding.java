/*
 * Wraps the temp_layout view, whose root is a ConstraintLayout with no child fields, so the
 * binding only gives typed access to the root. inflate creates the view and passes it to bind,
 * which wraps it.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsato.graft.R;

public final class TempLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public TempLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TempLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach set to false, the inflated view stays detached and takes
        // no layout params from any parent.
        return inflate(inflater, null, false
        );
    }

    @NonNull
    public static TempLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.temp_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TempLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a ConstraintLayout throws a ClassCastException here.
        return new TempLayoutBinding((ConstraintLayout) rootView
        );
    }
}
