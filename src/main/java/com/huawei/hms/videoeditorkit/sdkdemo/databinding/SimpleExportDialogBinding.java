/*
 * Binds the simple_export_dialog layout, exposing a close image, a progress bar and two text views
 * for the export progress and tips. inflate creates the tree from the layout resource, optionally
 * adds it to a parent, and then passes it to bind. bind resolves the four children by id under the
 * root and builds the binding only if all of them are found. The fields are final and set once in
 * the private constructor, so a binding always refers to the views it was built with.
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

public final class SimpleExportDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvExportProgress;

    @NonNull
    public final TextView tvExportTips;

    /**
     * Only bind calls this, after each argument has been checked for null.
     */
    private SimpleExportDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
        @NonNull ProgressBar progressBar, @NonNull TextView tvExportProgress,
        @NonNull TextView tvExportTips) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.progressBar = progressBar;
        this.tvExportProgress = tvExportProgress;
        this.tvExportTips = tvExportTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleExportDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToParent false here makes the inflater return the layout root. Passing
        // true would make it return parent instead, and bind would then receive parent rather than
        // the layout root.
        View root = inflater.inflate(R.layout.simple_export_dialog, parent, false);
        // A non-null parent is required whenever attachToParent is true, since addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleExportDialogBinding bind(@NonNull View rootView) {
        int id;
        // Example: if iv_close and progress_bar resolve but tv_export_progress does not, id holds
        // R.id.tv_export_progress when the block is left, and tv_export_tips is never looked up.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_export_progress;
            TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvExportProgress == null) {
                break missingId;
            }

            id = R.id.tv_export_tips;
            TextView tvExportTips = ViewBindings.findChildViewById(rootView, id);
            if (tvExportTips == null) {
                break missingId;
            }

            // If the root is not a ConstraintLayout, this cast ends in ClassCastException rather
            // than the missing-view exception.
            return new SimpleExportDialogBinding((ConstraintLayout) rootView, ivClose, progressBar,
                tvExportProgress, tvExportTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
