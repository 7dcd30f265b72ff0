/*
 * Binds the item_outline layout, whose ConstraintLayout root serves as both rootView and clMain,
 * plus one ImageView found by id. Inflation ends in bind, which fails with a NullPointerException
 * naming iv_main if that child is absent.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.graft.R;

public final class ItemOutlineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ImageView ivMain;

    public ItemOutlineBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout clMain, @NonNull ImageView ivMain) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.ivMain = ivMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater sees parent only for layout params; attaching is done with addView, so a true
     * attachToParent requires a non-null parent.
     */
    @NonNull
    public static ItemOutlineBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_outline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only iv_main is searched. clMain is the root cast directly, so a root that is not a
     * ConstraintLayout throws ClassCastException at that line before any lookup.
     */
    @NonNull
    public static ItemOutlineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.iv_main;
            ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) {
                break missingId;
            }

            // rootView and clMain are the same object here.
            return new ItemOutlineBinding((ConstraintLayout) rootView, clMain, ivMain);
        }
        // getResourceName gives the full name of iv_main, the only id that can reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
