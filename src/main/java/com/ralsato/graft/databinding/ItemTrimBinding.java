/*
 * Gives typed access to the item_trim layout: a ConstraintLayout root with an image, an
 * AppCompatTextView title and a plain View. inflate creates the tree and passes it to bind, which
 * finds the three children by id, in order, inside a labeled block. The first null result breaks
 * out of the block and raises a NullPointerException naming that id. The binding therefore exists
 * only when all three views were found.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.graft.R;

public final class ItemTrimBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView toolImage;

    @NonNull
    public final AppCompatTextView toolTitle;

    @NonNull
    public final View newView;

    public ItemTrimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toolImage,
        @NonNull AppCompatTextView toolTitle, @NonNull View newView) {
        this.rootView = rootView;
        this.toolImage = toolImage;
        this.toolTitle = toolTitle;
        this.newView = newView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrimBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent-derived layout params are applied and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrimBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that fit the
        // parent; attachment happens only when requested, and that case requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_trim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrimBinding bind(@NonNull View rootView) {
        // On leaving the block, id holds the first view id that was not found.
        int id;
        // The order of the lookups decides the error: if iv_tool_img and view_new are both
        // missing, only iv_tool_img is reported.
        missingId: {
            id = R.id.iv_tool_img;
            ImageView toolImage = ViewBindings.findChildViewById(rootView, id);
            if (toolImage == null) {
                break missingId;
            }

            id = R.id.tv_tool_title;
            AppCompatTextView toolTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolTitle == null) {
                break missingId;
            }

            // view_new is looked up as a plain View, so any view type with that id satisfies the
            // lookup.
            id = R.id.view_new;
            View newView = ViewBindings.findChildViewById(rootView, id);
            if (newView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemTrimBinding((ConstraintLayout) rootView, toolImage, toolTitle, newView);
        }
        // Resolves the failing id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
