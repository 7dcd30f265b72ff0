/*
 * Binds the adapter_canvas_style_item layout to typed fields: the root ConstraintLayout, exposed a
 * second time as itemContent, plus a download ImageView, an ImageFilterView, a ProgressBar, a
 * plain View and a second ImageView. The inflate methods create the tree and delegate to bind,
 * which can also wrap an already inflated tree. bind casts the root first and then looks up five
 * children in order. The first id not found ends the lookups and is reported in a
 * NullPointerException, so any returned object has all seven references set.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterCanvasStyleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is not a child: it refers to the root view itself, obtained by a cast in bind.
     */
    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final ImageView itemDownloadView;

    @NonNull
    public final ImageFilterView itemImageView;

    @NonNull
    public final ProgressBar itemProgress;

    @NonNull
    public final View itemSelectView;

    @NonNull
    public final ImageView progressCenterIv;

    /**
     * Only bind reaches this, after all five lookups succeed, so each argument is non-null.
     */
    private AdapterCanvasStyleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemContent, @NonNull ImageView itemDownloadView,
            @NonNull ImageFilterView itemImageView, @NonNull ProgressBar itemProgress,
            @NonNull View itemSelectView, @NonNull ImageView progressCenterIv) {
        this.rootView = rootView;
        this.itemContent = itemContent;
        this.itemDownloadView = itemDownloadView;
        this.itemImageView = itemImageView;
        this.itemProgress = itemProgress;
        this.itemSelectView = itemSelectView;
        this.progressCenterIv = progressCenterIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCanvasStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with a null parent and no attachment, so the root carries no container
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCanvasStyleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters, and the root is added to it by hand below.
        // That step requires a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_canvas_style_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCanvasStyleItemBinding bind(@NonNull View rootView) {
        // The id records each id just before its lookup, so a break leaves the missing one in it
        // for the error message.
        int id;
        missingId: {
            // This cast runs before any lookup. A root of another type therefore fails with
            // ClassCastException before any missing-id check can happen.
            ConstraintLayout itemContent = (ConstraintLayout) rootView;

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

            id = R.id.item_select_view;
            View itemSelectView = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectView == null) {
                break missingId;
            }

            // progress_center_iv is the last required child. Reaching the constructor means all
            // five lookups returned a view.
            id = R.id.progress_center_iv;
            ImageView progressCenterIv = ViewBindings.findChildViewById(rootView, id);
            if (progressCenterIv == null) {
                break missingId;
            }

            return new AdapterCanvasStyleItemBinding((ConstraintLayout) rootView, itemContent,
                    itemDownloadView, itemImageView, itemProgress, itemSelectView, progressCenterIv);
        }
        // The int id is mapped to its resource name (package, type id, entry) so the exception
        // text shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
