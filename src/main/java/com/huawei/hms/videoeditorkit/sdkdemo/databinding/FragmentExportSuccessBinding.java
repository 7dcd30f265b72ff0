/*
 * Gives typed access to the nine required child views of the fragment_export_success layout plus
 * its ConstraintLayout root. inflate builds the view tree and hands the root to bind. bind
 * resolves each id in a fixed order and throws with the resource name of the first missing one, so
 * a returned instance always has every field set. The fields are public and final, so callers read
 * views straight from the binding without doing their own lookups.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentExportSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout coverLayout;

    @NonNull
    public final Button exportDone;

    @NonNull
    public final Button exportShare;

    /**
     * A ConstraintLayout Guideline is a View subclass, so it is found by id like any other child
     * even though it draws nothing.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView tvExportSuccess;

    @NonNull
    public final ImageView videoCover;

    @NonNull
    public final ConstraintLayout videoLayout;

    @NonNull
    public final ImageView videoPlayButton;

    /**
     * Declared as a plain FrameLayout; any view placed inside it later is not held by this
     * binding.
     */
    @NonNull
    public final FrameLayout videoView;

    /**
     * Stores each reference as given. All validation happened in bind before this call.
     */
    private FragmentExportSuccessBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout coverLayout, @NonNull Button exportDone, @NonNull Button exportShare,
        @NonNull Guideline guideline, @NonNull TextView tvExportSuccess, @NonNull ImageView videoCover,
        @NonNull ConstraintLayout videoLayout, @NonNull ImageView videoPlayButton, @NonNull FrameLayout videoView) {
        this.rootView = rootView;
        this.coverLayout = coverLayout;
        this.exportDone = exportDone;
        this.exportShare = exportShare;
        this.guideline = guideline;
        this.tvExportSuccess = tvExportSuccess;
        this.videoCover = videoCover;
        this.videoLayout = videoLayout;
        this.videoPlayButton = videoPlayButton;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is built without a parent's layout
     * params and stays detached.
     */
    @NonNull
    public static FragmentExportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches the root itself. The optional addView afterwards is the only
     * attach, and it needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static FragmentExportSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_export_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExportSuccessBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each id is assigned before its lookup, so after a break id names the missing view. For
        // example, if export_share is absent, id stays R.id.export_share, and only cover_layout
        // and export_done have been found.
        missingId: {
            id = R.id.cover_layout;
            ConstraintLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.export_done;
            Button exportDone = ViewBindings.findChildViewById(rootView, id);
            if (exportDone == null) {
                break missingId;
            }

            id = R.id.export_share;
            Button exportShare = ViewBindings.findChildViewById(rootView, id);
            if (exportShare == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.tv_export_success;
            TextView tvExportSuccess = ViewBindings.findChildViewById(rootView, id);
            if (tvExportSuccess == null) {
                break missingId;
            }

            id = R.id.video_cover;
            ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
            if (videoCover == null) {
                break missingId;
            }

            id = R.id.video_layout;
            ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.video_play_button;
            ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayButton == null) {
                break missingId;
            }

            id = R.id.video_view;
            FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only when all nine lookups return non-null. rootView must be a
            // ConstraintLayout or this cast throws.
            return new FragmentExportSuccessBinding((ConstraintLayout) rootView, coverLayout, exportDone,
                exportShare, guideline, tvExportSuccess, videoCover, videoLayout, videoPlayButton, videoView);
        }
        // The message carries the resource name, such as "<package>:id/video_view", not the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
