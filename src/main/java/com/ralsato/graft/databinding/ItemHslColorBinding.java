/*
 * Binds the item_hsl_color layout: a ConstraintLayout root with a ShapeableImageView showing a
 * color and an ImageView named ivSelect. Inflating funnels into bind, which finds both children by
 * id and builds the binding only if both exist.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHslColorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ShapeableImageView sivColor;

    public ItemHslColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
                                @NonNull ShapeableImageView sivColor) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.sivColor = sivColor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating detached, with no parent.
     */
    @NonNull
    public static ItemHslColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater sees parent only for layout params; addView does the attaching, so
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ItemHslColorBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hsl_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * iv_select is looked up before siv_color, and id is updated before each lookup, so a missing
     * view breaks out with its own id and the message names it; for instance, siv_color is
     * reported if only the selection image exists.
     */
    @NonNull
    public static ItemHslColorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.siv_color;
            ShapeableImageView sivColor = ViewBindings.findChildViewById(rootView, id);
            if (sivColor == null) {
                break missingId;
            }

            // Both children were found; the root must be a ConstraintLayout for this cast to
            // succeed.
            return new ItemHslColorBinding((ConstraintLayout) rootView, ivSelect, sivColor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
