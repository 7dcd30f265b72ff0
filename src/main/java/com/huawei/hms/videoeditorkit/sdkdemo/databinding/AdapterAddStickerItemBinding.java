/*
 * Wraps one inflated sticker list item and exposes its content container, download icon, image,
 * name label, progress bar and selection view as typed, non-null fields. The inflate methods
 * create the layout and pass its root to bind. bind can also take a root inflated elsewhere. bind
 * casts the root for the content container, then resolves five children by id in order and throws
 * on the first one missing. The private constructor runs only once all of them are found.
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

public final class AdapterAddStickerItemBinding implements ViewBinding {
    /**
     * Returned by getRoot, whose ConstraintLayout return type narrows the interface's View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind assigns it by casting the root rather than by id lookup.
     */
    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final ImageView itemDownloadView;

    @NonNull
    public final ImageView itemImageView;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final ProgressBar itemProgress;

    @NonNull
    public final View itemSelectView;

    /**
     * Private, so each instance comes from bind with every view already checked.
     */
    private AdapterAddStickerItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout itemContent, @NonNull ImageView itemDownloadView,
        @NonNull ImageView itemImageView, @NonNull TextView itemName,
        @NonNull ProgressBar itemProgress, @NonNull View itemSelectView) {
        this.rootView = rootView;
        this.itemContent = itemContent;
        this.itemDownloadView = itemDownloadView;
        this.itemImageView = itemImageView;
        this.itemName = itemName;
        this.itemProgress = itemProgress;
        this.itemSelectView = itemSelectView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddStickerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the sticker root itself; a true attachToParent then adds it
        // manually and needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_add_sticker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddStickerItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out so its id can be reported.
        int id;
        missingId: {
            // Casting first means a root that is not a ConstraintLayout throws ClassCastException
            // before any lookup runs.
            ConstraintLayout itemContent = (ConstraintLayout) rootView;

            // The order of the five lookups fixes which id is named when several children are
            // absent.
            id = R.id.item_download_view;
            ImageView itemDownloadView = ViewBindings.findChildViewById(rootView, id);
            if (itemDownloadView == null) {
                break missingId;
            }

            id = R.id.item_image_view;
            ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemImageView == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_progress;
            ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemProgress == null) {
                break missingId;
            }

            id = R.id.item_select_view;
            View itemSelectView = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectView == null) {
                break missingId;
            }

            // itemContent and the root field end up as the same ConstraintLayout instance.
            return new AdapterAddStickerItemBinding((ConstraintLayout) rootView, itemContent,
                itemDownloadView, itemImageView, itemName, itemProgress, itemSelectView);
        }
        // id still holds the failing lookup's id, so getResourceName reports exactly that child,
        // for example one ending in id/item_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
