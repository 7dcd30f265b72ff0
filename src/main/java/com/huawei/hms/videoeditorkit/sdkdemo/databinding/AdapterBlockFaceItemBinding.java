/*
 * Wraps one inflated face-list item and exposes its check box, three image views, root layout and
 * selection view as typed, non-null fields. Both inflate methods send their root through bind,
 * which can also take a root inflated elsewhere. bind looks up four children by id, casts the root
 * for rootLayout, and then looks up the last child. It throws on the first missing child, so the
 * private constructor only sees non-null views.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.image.RoundImage;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterBlockFaceItemBinding implements ViewBinding {
    /**
     * Returned by getRoot, which narrows the interface's View return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final RoundImage itemImageView;

    @NonNull
    public final RoundImage ivBlur;

    @NonNull
    public final RoundImage ivSticker;

    /**
     * Same object as rootView; bind fills it by casting the root, not by finding a child.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View viewSelectFace;

    /**
     * Private so instances exist only after bind's null checks.
     */
    private AdapterBlockFaceItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
        @NonNull RoundImage itemImageView, @NonNull RoundImage ivBlur, @NonNull RoundImage ivSticker,
        @NonNull ConstraintLayout rootLayout, @NonNull View viewSelectFace) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.itemImageView = itemImageView;
        this.ivBlur = ivBlur;
        this.ivSticker = ivSticker;
        this.rootLayout = rootLayout;
        this.viewSelectFace = viewSelectFace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterBlockFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterBlockFaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the return value the item root; parent, when given, only supplies
        // layout params here. With attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.adapter_block_face_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBlockFaceItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out so its id can be reported.
        int id;
        missingId: {
            // The lookup order sets which id appears in the error; with checkBox and iv_blur both
            // missing, only checkBox is named.
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.item_image_view;
            RoundImage itemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemImageView == null) {
                break missingId;
            }

            id = R.id.iv_blur;
            RoundImage ivBlur = ViewBindings.findChildViewById(rootView, id);
            if (ivBlur == null) {
                break missingId;
            }

            id = R.id.iv_sticker;
            RoundImage ivSticker = ViewBindings.findChildViewById(rootView, id);
            if (ivSticker == null) {
                break missingId;
            }

            // The cast comes after four lookups, so a missing check box is reported before a wrong
            // root type could throw ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.view_select_face;
            View viewSelectFace = ViewBindings.findChildViewById(rootView, id);
            if (viewSelectFace == null) {
                break missingId;
            }

            return new AdapterBlockFaceItemBinding((ConstraintLayout) rootView, checkBox, itemImageView, ivBlur,
                ivSticker, rootLayout, viewSelectFace);
        }
        // id is the failing lookup's value, turned into a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
