/*
 * Wraps one inflated material list item whose root is a RelativeLayout. It exposes the preview
 * image, full-screen image, download icon, progress bar, mask, duration, import and index labels
 * as typed, non-null fields. Both inflate methods feed their root into bind, which can also take a
 * root inflated elsewhere. bind reuses the root as contentLayout and then finds eight children by
 * id in a fixed order. Any missing child stops the build with an exception naming its id, so a
 * finished binding holds no null views.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddMaterialItemBinding implements ViewBinding {
    /**
     * Returned by getRoot, which narrows ViewBinding's View return type to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView: bind fills it by casting the root, not by an id
     * lookup.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageFilterView ifFull;

    @NonNull
    public final ImageView itemDownloadView;

    @NonNull
    public final ImageFilterView itemImageView;

    @NonNull
    public final ProgressBar itemProgress;

    @NonNull
    public final View maskView;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvHasImport;

    @NonNull
    public final TextView tvIndex;

    /**
     * Private so that construction goes through bind's checks; the first two arguments are the
     * same view.
     */
    private AdapterAddMaterialItemBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout contentLayout, @NonNull ImageFilterView ifFull,
        @NonNull ImageView itemDownloadView, @NonNull ImageFilterView itemImageView,
        @NonNull ProgressBar itemProgress, @NonNull View maskView, @NonNull TextView tvDuration,
        @NonNull TextView tvHasImport, @NonNull TextView tvIndex) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ifFull = ifFull;
        this.itemDownloadView = itemDownloadView;
        this.itemImageView = itemImageView;
        this.itemProgress = itemProgress;
        this.maskView = maskView;
        this.tvDuration = tvDuration;
        this.tvHasImport = tvHasImport;
        this.tvIndex = tvIndex;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the item with no parent, so no container layout params apply and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the item root rather than parent. When
        // attachToParent is true, parent is added to directly and must be non-null.
        View root = inflater.inflate(R.layout.adapter_add_material_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddMaterialItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out so its id can be reported.
        int id;
        missingId: {
            // This cast is the first step, so a root that is not a RelativeLayout throws
            // ClassCastException before any child lookup. It cannot produce the missing-view
            // error.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // From here on, the lookup order decides which id is reported if several children are
            // absent. With both if_full and tv_index missing, only if_full is named.
            id = R.id.if_full;
            ImageFilterView ifFull = ViewBindings.findChildViewById(rootView, id);
            if (ifFull == null) {
                break missingId;
            }

            id = R.id.item_download_view;
            ImageView itemDownloadView = ViewBindings.findChildViewById(rootView, id);
            if (itemDownloadView == null) {
                break missingId;
            }

            id = R.id.item_image_view;
            ImageFilterView itemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemImageView == null) {
                break missingId;
            }

            id = R.id.item_progress;
            ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemProgress == null) {
                break missingId;
            }

            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_has_import;
            TextView tvHasImport = ViewBindings.findChildViewById(rootView, id);
            if (tvHasImport == null) {
                break missingId;
            }

            id = R.id.tv_index;
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so contentLayout and getRoot() return the
            // same instance.
            return new AdapterAddMaterialItemBinding((RelativeLayout) rootView, contentLayout, ifFull,
                itemDownloadView, itemImageView, itemProgress, maskView, tvDuration, tvHasImport,
                tvIndex);
        }
        // id holds the failing lookup's id, which getResourceName turns into a package:id/entry
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
