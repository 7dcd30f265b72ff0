/*
 * Wraps one inflated hair-dyeing list item and exposes its image, name label and selection view as
 * typed, non-null fields. Callers either inflate the layout through one of the two inflate methods
 * or pass an existing root to bind. Both paths end in bind, which resolves each child by id and
 * only then calls the private constructor. All fields are final and set once, so a binding keeps
 * pointing at the views it was built with.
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

public final class AdapterAddHairDyeingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemImageViewAiHair;

    @NonNull
    public final TextView itemNameAiHair;

    @NonNull
    public final View itemSelectViewAiHair;

    /**
     * Private so that instances come only from bind, after every child has been found.
     */
    private AdapterAddHairDyeingItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView itemImageViewAiHair, @NonNull TextView itemNameAiHair,
        @NonNull View itemSelectViewAiHair) {
        this.rootView = rootView;
        this.itemImageViewAiHair = itemImageViewAiHair;
        this.itemNameAiHair = itemNameAiHair;
        this.itemSelectViewAiHair = itemSelectViewAiHair;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddHairDyeingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddHairDyeingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the return value the layout's own root rather than parent, while a
        // non-null parent still supplies layout params. A true attachToParent needs a non-null
        // parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.adapter_add_hair_dyeing_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddHairDyeingItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out so its id can be reported.
        int id;
        missingId: {
            id = R.id.item_image_view_ai_hair;
            ImageView itemImageViewAiHair = ViewBindings.findChildViewById(rootView, id);
            if (itemImageViewAiHair == null) {
                break missingId;
            }

            id = R.id.item_name_ai_hair;
            TextView itemNameAiHair = ViewBindings.findChildViewById(rootView, id);
            if (itemNameAiHair == null) {
                break missingId;
            }

            id = R.id.item_select_view_ai_hair;
            View itemSelectViewAiHair = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectViewAiHair == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all three lookups have succeeded.
            return new AdapterAddHairDyeingItemBinding((ConstraintLayout) rootView, itemImageViewAiHair,
                itemNameAiHair, itemSelectViewAiHair);
        }
        // id still holds the last id tried, so the message names the first missing child; with
        // only the label absent, it ends in id/item_name_ai_hair.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
