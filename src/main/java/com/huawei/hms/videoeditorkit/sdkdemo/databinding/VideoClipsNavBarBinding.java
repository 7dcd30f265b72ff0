/*
 * Gives typed access to the video_clips_nav_bar layout: a back image, a save image, a save text of
 * type EditorTextView, and the RelativeLayout root. The root is exposed twice, as rootView and as
 * clVideoClipsNavBar. inflate builds the tree and passes it to bind. bind casts the root first,
 * then looks up the three children by id in order, stopping at the first null with an exception
 * that names that id.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * class of Video Clips navigation bar binding
 */
public final class VideoClipsNavBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Always the same view as rootView, taken from the root in bind.
     */
    @NonNull
    public final RelativeLayout clVideoClipsNavBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSave;

    /**
     * The typed assignment in bind means a different widget class under tv_save fails with
     * ClassCastException rather than being stored.
     */
    @NonNull
    public final EditorTextView tvSave;

    private VideoClipsNavBarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout clVideoClipsNavBar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivSave,
            @NonNull EditorTextView tvSave
    ) {
        this.rootView = rootView;
        this.clVideoClipsNavBar = clVideoClipsNavBar;
        this.ivBack = ivBack;
        this.ivSave = ivSave;
        this.tvSave = tvSave;
    }

    @NonNull@Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoClipsNavBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoClipsNavBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root for bind; the manual addView below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_clips_nav_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoClipsNavBarBinding bind(@NonNull View rootView) {
        // The cast happens before any id check, so a root that is not a RelativeLayout throws
        // ClassCastException even if all children exist. The root is taken directly because the
        // child search never includes the root itself.
        RelativeLayout clVideoClipsNavBar = (RelativeLayout) rootView;

        int id;
        // The lookups go back image, save image, save text; the first one that returns null leaves
        // the block with id set to it.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_save;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.tv_save;
            EditorTextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // rootView is cast again here, giving the same object already held in
            // clVideoClipsNavBar.
            return new VideoClipsNavBarBinding((RelativeLayout) rootView, clVideoClipsNavBar,
                    ivBack, ivSave, tvSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
