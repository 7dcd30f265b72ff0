/*
 * Wraps one inflated mask-effect list item and gives typed, non-null access to its download icon,
 * preview image, name label, progress bar and selection view. The inflate methods build the layout
 * and hand its root to bind. bind can also take a root inflated elsewhere. It looks the five
 * children up in a fixed order and throws on the first one it cannot find. Only when all five are
 * present does it call the private constructor, so a finished binding never holds a null view.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddMaskEffectItemBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemDownloadViewMaskEffect;

    @NonNull
    public final ImageView itemImageViewMaskEffect;

    @NonNull
    public final TextView itemNameMaskEffect;

    @NonNull
    public final ProgressBar itemProgressMaskEffect;

    @NonNull
    public final View itemSelectViewMaskEffect;

    /**
     * Private so the only way in is bind, which has already checked each argument for null.
     */
    private AdapterAddMaskEffectItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView itemDownloadViewMaskEffect, @NonNull ImageView itemImageViewMaskEffect,
        @NonNull TextView itemNameMaskEffect, @NonNull ProgressBar itemProgressMaskEffect,
        @NonNull View itemSelectViewMaskEffect) {
        this.rootView = rootView;
        this.itemDownloadViewMaskEffect = itemDownloadViewMaskEffect;
        this.itemImageViewMaskEffect = itemImageViewMaskEffect;
        this.itemNameMaskEffect = itemNameMaskEffect;
        this.itemProgressMaskEffect = itemProgressMaskEffect;
        this.itemSelectViewMaskEffect = itemSelectViewMaskEffect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddMaskEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the item detached, with no container to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddMaskEffectItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the item root itself. When attachToParent is true the root is
        // added by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.adapter_add_mask_effect_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddMaskEffectItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out so its id can be reported.
        int id;
        missingId: {
            // The lookup order decides which id is reported. If both the download icon and the
            // progress bar are missing, only the download icon's id appears in the message.
            id = R.id.item_download_view_mask_effect;
            ImageView itemDownloadViewMaskEffect = ViewBindings.findChildViewById(rootView, id);
            if (itemDownloadViewMaskEffect == null) {
                break missingId;
            }

            id = R.id.item_image_view_mask_effect;
            ImageView itemImageViewMaskEffect = ViewBindings.findChildViewById(rootView, id);
            if (itemImageViewMaskEffect == null) {
                break missingId;
            }

            id = R.id.item_name_mask_effect;
            TextView itemNameMaskEffect = ViewBindings.findChildViewById(rootView, id);
            if (itemNameMaskEffect == null) {
                break missingId;
            }

            id = R.id.item_progress_mask_effect;
            ProgressBar itemProgressMaskEffect = ViewBindings.findChildViewById(rootView, id);
            if (itemProgressMaskEffect == null) {
                break missingId;
            }

            id = R.id.item_select_view_mask_effect;
            View itemSelectViewMaskEffect = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectViewMaskEffect == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout or the cast throws ClassCastException. That
            // happens only after all five lookups succeed.
            return new AdapterAddMaskEffectItemBinding((ConstraintLayout) rootView, itemDownloadViewMaskEffect,
                itemImageViewMaskEffect, itemNameMaskEffect, itemProgressMaskEffect, itemSelectViewMaskEffect);
        }
        // getResourceName turns the int id into a readable package:id/entry string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
