/*
 * Binds the customize_btn_item layout, a ConstraintLayout root holding an ImageView, a Material
 * ShapeableImageView and a SelTextView. The root is not exposed under a second name, so bind only
 * resolves the three children, in declaration order, before casting the root.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CustomizeBtnItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCustomize;

    @NonNull
    public final ShapeableImageView rivItemImg;

    /**
     * The id must refer to a SelTextView; a view of another type makes the typed assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final SelTextView stvItemTitle;

    public CustomizeBtnItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCustomize, @NonNull ShapeableImageView rivItemImg,
            @NonNull SelTextView stvItemTitle) {
        this.rootView = rootView;
        this.ivCustomize = ivCustomize;
        this.rivItemImg = rivItemImg;
        this.stvItemTitle = stvItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomizeBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomizeBtnItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root is what bind receives.
        View root = inflater.inflate(R.layout.customize_btn_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomizeBtnItemBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the exception can name it.
        int id;
        missingId: {
            id = R.id.iv_customize;
            // Returns null when no descendant has this id, which sends control past the return to
            // the exception.
            ImageView ivCustomize = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomize == null) {
                break missingId;
            }

            id = R.id.riv_item_img;
            ShapeableImageView rivItemImg = ViewBindings.findChildViewById(rootView, id);
            if (rivItemImg == null) {
                break missingId;
            }

            id = R.id.stv_item_title;
            SelTextView stvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (stvItemTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root must be a ConstraintLayout or
            // the cast throws.
            return new CustomizeBtnItemBinding((ConstraintLayout) rootView, ivCustomize,
                    rivItemImg, stvItemTitle);
        }
        // For example, a layout without the title view leaves id at R.id.stv_item_title, and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
