/*
 * Binds the adapter_block_face_sticker_item layout to typed fields: a download ImageView, a
 * RoundImage, a ProgressBar, a delete ImageView, the root RelativeLayout and a plain View with id
 * view_no_click. Both inflate methods create the view tree and hand it to bind, and bind can also
 * be called on a tree that is already inflated. bind looks each child up by id in a fixed order
 * and stops at the first one not found, throwing an error that names that id. A returned object
 * therefore has every field filled.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.image.RoundImage;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterBlockFaceStickerItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView itemDownloadView;

    @NonNull
    public final RoundImage itemImageView;

    @NonNull
    public final ProgressBar itemProgress;

    @NonNull
    public final ImageView ivDelete;

    /**
     * This is the same object as the private rootView, because bind gets it by casting the root
     * rather than by a child lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final View viewNoClick;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is ever
     * null.
     */
    private AdapterBlockFaceStickerItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView itemDownloadView, @NonNull RoundImage itemImageView,
            @NonNull ProgressBar itemProgress, @NonNull ImageView ivDelete,
            @NonNull RelativeLayout rootLayout, @NonNull View viewNoClick) {
        this.rootView = rootView;
        this.itemDownloadView = itemDownloadView;
        this.itemImageView = itemImageView;
        this.itemProgress = itemProgress;
        this.ivDelete = ivDelete;
        this.rootLayout = rootLayout;
        this.viewNoClick = viewNoClick;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterBlockFaceStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterBlockFaceStickerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the parent only supplies layout parameters for the
        // root. Attaching is done by hand on the next lines, which need a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_block_face_sticker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBlockFaceStickerItemBinding bind(@NonNull View rootView) {
        // The id is set before each lookup, so after a break it still holds the id of the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.item_download_view;
            ImageView itemDownloadView = ViewBindings.findChildViewById(rootView, id);
            if (itemDownloadView == null) {
                break missingId;
            }

            id = R.id.item_image_view;
            RoundImage itemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemImageView == null) {
                break missingId;
            }

            id = R.id.item_progress;
            ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemProgress == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is used. The cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.view_no_click;
            View viewNoClick = ViewBindings.findChildViewById(rootView, id);
            if (viewNoClick == null) {
                break missingId;
            }

            // The root is cast again for the private rootView, so rootView and rootLayout end up
            // as the same object.
            return new AdapterBlockFaceStickerItemBinding((RelativeLayout) rootView, itemDownloadView,
                    itemImageView, itemProgress, ivDelete, rootLayout, viewNoClick);
        }
        // getResourceName turns the int id into a readable name, so a missing item_progress is
        // reported as its package name followed by :id/item_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
