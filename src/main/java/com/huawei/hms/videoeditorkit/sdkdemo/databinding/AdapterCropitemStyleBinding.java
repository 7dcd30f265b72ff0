/*
 * Binds the adapter_cropitem_style layout to typed fields: an ImageView (item_image_view), a
 * TextView (style) and the root ConstraintLayout. The inflate methods build the tree and delegate
 * to bind, which can also wrap an existing tree. bind looks up item_image_view, casts the root,
 * then looks up style. A missing id stops the work and is reported by name in a
 * NullPointerException.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterCropitemStyleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemImageView;

    /**
     * This differs from the private rootView only in letter case and holds the same object,
     * obtained in bind by casting the root.
     */
    @NonNull
    public final ConstraintLayout rootview;

    @NonNull
    public final TextView style;

    private AdapterCropitemStyleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemImageView, @NonNull ConstraintLayout rootview,
            @NonNull TextView style) {
        this.rootView = rootView;
        this.itemImageView = itemImageView;
        this.rootview = rootview;
        this.style = style;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCropitemStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCropitemStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the parent only supplies layout parameters. The manual
        // addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_cropitem_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCropitemStyleBinding bind(@NonNull View rootView) {
        // The id holds the id of the current lookup, so the message after the block names
        // whichever view was missing.
        int id;
        missingId: {
            id = R.id.item_image_view;
            ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemImageView == null) {
                break missingId;
            }

            // This cast comes after the first lookup, so a root of the wrong type throws
            // ClassCastException only once item_image_view has been found.
            ConstraintLayout rootview = (ConstraintLayout) rootView;

            id = R.id.style;
            TextView style = ViewBindings.findChildViewById(rootView, id);
            if (style == null) {
                break missingId;
            }

            return new AdapterCropitemStyleBinding((ConstraintLayout) rootView, itemImageView,
                    rootview, style);
        }
        // The id is turned into its resource name so the message reads as a view name rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
