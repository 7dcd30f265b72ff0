/*
 * Binds the value_item layout: an image, a name text, and the root container itself, exposed as
 * layoutValueItem. inflate creates the tree and passes it to bind. bind checks the image and name
 * children by id and throws with the missing id's name if either lookup returns null. rootView and
 * layoutValueItem end up as the same ConstraintLayout object, so either field reaches the
 * container.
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

/**
 * class of value item binding
 */
public final class ValueItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageValueItem;

    /**
     * Same object as rootView; bind assigns it from the root rather than from a child lookup.
     */
    @NonNull
    public final ConstraintLayout layoutValueItem;

    @NonNull
    public final TextView nameValueItem;

    private ValueItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageValueItem,
            @NonNull ConstraintLayout layoutValueItem,
            @NonNull TextView nameValueItem
    ) {
        this.rootView = rootView;
        this.imageValueItem = imageValueItem;
        this.layoutValueItem = layoutValueItem;
        this.nameValueItem = nameValueItem;
    }

    @NonNull@Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ValueItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ValueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attachment is handled by the check below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.value_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ValueItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so the message after the block names the view that was
        // absent.
        missingId: {
            id = R.id.image_value_item;
            ImageView imageValueItem = ViewBindings.findChildViewById(rootView, id);
            if (imageValueItem == null) {
                break missingId;
            }

            // No lookup is made for this field because the root itself serves as layoutValueItem,
            // and findChildViewById searches only below the root. A root of another type therefore
            // throws ClassCastException here rather than taking the missing-id path.
            ConstraintLayout layoutValueItem = (ConstraintLayout) rootView;

            id = R.id.name_value_item;
            TextView nameValueItem = ViewBindings.findChildViewById(rootView, id);
            if (nameValueItem == null) {
                break missingId;
            }

            return new ValueItemBinding((ConstraintLayout) rootView, imageValueItem,
                    layoutValueItem, nameValueItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
