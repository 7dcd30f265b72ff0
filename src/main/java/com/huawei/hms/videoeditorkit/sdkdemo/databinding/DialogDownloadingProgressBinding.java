/*
 * Binds the downloading progress dialog layout, exposing its ProgressBar, stop image, and name and
 * progress text views under a ConstraintLayout root. Each inflate overload ends in bind. bind
 * looks the four children up in order and constructs the instance only when none is missing.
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

public final class DialogDownloadingProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivStop;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProgress;

    private DialogDownloadingProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivStop, @NonNull ProgressBar progress, @NonNull TextView tvName,
            @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.ivStop = ivStop;
        this.progress = progress;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadingProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so it is what bind receives. When attachToParent is
        // true, addView attaches it afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_downloading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadingProgressBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it still holds the id that
        // failed; the code after this block uses it to build the error.
        missingId: {
            id = R.id.iv_stop;
            ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }

            id = R.id.progress;
            // A view with id progress that is not a ProgressBar throws a ClassCastException at
            // this assignment rather than breaking out.
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            return new DialogDownloadingProgressBinding((ConstraintLayout) rootView, ivStop,
                    progress, tvName, tvProgress);
        }
        // Example: a layout lacking tv_name fails after iv_stop and progress resolve. The message
        // names tv_name, and tv_progress is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
