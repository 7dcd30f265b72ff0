/*
 * Gives typed access to the views of the activity_crop_new layout: three image views, four text
 * views, a seek bar, a recycler view, a CropView and several container layouts. Both inflate
 * overloads inflate the layout and hand its root to bind, which can also be called on its own with
 * a root inflated elsewhere. bind resolves twelve children by id in a fixed order and uses the
 * root itself as a thirteenth view. It throws on the first id it cannot find. Instances do not
 * change after the private constructor stores every reference.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.crop.CropView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityCropNewBinding implements ViewBinding {
    /**
     * Backing value for getRoot; bind passes the same instance into the public rootview field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backCropVideo;

    @NonNull
    public final ImageView containCropVideo;

    @NonNull
    public final CropView imageCropView;

    @NonNull
    public final ImageView playbtn;

    @NonNull
    public final RelativeLayout preview;

    @NonNull
    public final RecyclerView recyclerviewCropVideo;

    @NonNull
    public final TextView resetCropVideo;

    /**
     * Same object as rootView. bind fills it by casting the root rather than by an id lookup, so
     * it can never cause the missing-view error.
     */
    @NonNull
    public final ConstraintLayout rootview;

    @NonNull
    public final TextView rotateCropVideo;

    @NonNull
    public final TextView seekTotal;

    @NonNull
    public final TextView starttime;

    @NonNull
    public final SeekBar videoseekbar;

    @NonNull
    public final LinearLayout viewpreview;

    private ActivityCropNewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backCropVideo,
            @NonNull ImageView containCropVideo,
            @NonNull CropView imageCropView,
            @NonNull ImageView playbtn,
            @NonNull RelativeLayout preview,
            @NonNull RecyclerView recyclerviewCropVideo,
            @NonNull TextView resetCropVideo,
            @NonNull ConstraintLayout rootview,
            @NonNull TextView rotateCropVideo,
            @NonNull TextView seekTotal,
            @NonNull TextView starttime,
            @NonNull SeekBar videoseekbar,
            @NonNull LinearLayout viewpreview) {
        this.rootView = rootView;
        this.backCropVideo = backCropVideo;
        this.containCropVideo = containCropVideo;
        this.imageCropView = imageCropView;
        this.playbtn = playbtn;
        this.preview = preview;
        this.recyclerviewCropVideo = recyclerviewCropVideo;
        this.resetCropVideo = resetCropVideo;
        this.rootview = rootview;
        this.rotateCropVideo = rotateCropVideo;
        this.seekTotal = seekTotal;
        this.starttime = starttime;
        this.videoseekbar = videoseekbar;
        this.viewpreview = viewpreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate(inflater, null, false): the result is detached and its root
        // carries no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropNewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that bind always works on a detached root. Attaching
        // happens afterwards only when requested, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_crop_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropNewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each search, so after a break it names the view that failed.
        // For example, with back_crop_video present but contain_crop_video missing, the message
        // names contain_crop_video and none of the later ids are searched.
        missingId: {
            id = R.id.back_crop_video;
            ImageView backCropVideo = ViewBindings.findChildViewById(rootView, id);
            if (backCropVideo == null) {
                break missingId;
            }

            id = R.id.contain_crop_video;
            ImageView containCropVideo = ViewBindings.findChildViewById(rootView, id);
            if (containCropVideo == null) {
                break missingId;
            }

            id = R.id.image_crop_view;
            CropView imageCropView = ViewBindings.findChildViewById(rootView, id);
            if (imageCropView == null) {
                break missingId;
            }

            id = R.id.playbtn;
            ImageView playbtn = ViewBindings.findChildViewById(rootView, id);
            if (playbtn == null) {
                break missingId;
            }

            id = R.id.preview;
            RelativeLayout preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.recyclerview_crop_video;
            RecyclerView recyclerviewCropVideo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewCropVideo == null) {
                break missingId;
            }

            id = R.id.reset_crop_video;
            TextView resetCropVideo = ViewBindings.findChildViewById(rootView, id);
            if (resetCropVideo == null) {
                break missingId;
            }

            // This cast happens midway through the lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException here even if a later id such as
            // seek_total is also absent. id is left at reset_crop_video, but this failure does not
            // use it.
            ConstraintLayout rootview = (ConstraintLayout) rootView;

            id = R.id.rotate_crop_video;
            TextView rotateCropVideo = ViewBindings.findChildViewById(rootView, id);
            if (rotateCropVideo == null) {
                break missingId;
            }

            id = R.id.seek_total;
            TextView seekTotal = ViewBindings.findChildViewById(rootView, id);
            if (seekTotal == null) {
                break missingId;
            }

            id = R.id.starttime;
            TextView starttime = ViewBindings.findChildViewById(rootView, id);
            if (starttime == null) {
                break missingId;
            }

            id = R.id.videoseekbar;
            SeekBar videoseekbar = ViewBindings.findChildViewById(rootView, id);
            if (videoseekbar == null) {
                break missingId;
            }

            id = R.id.viewpreview;
            LinearLayout viewpreview = ViewBindings.findChildViewById(rootView, id);
            if (viewpreview == null) {
                break missingId;
            }

            // Every argument is non-null at this point, which matches the @NonNull fields;
            // rootView and rootview are passed as the same instance.
            return new ActivityCropNewBinding((ConstraintLayout) rootView, backCropVideo,
                    containCropVideo, imageCropView, playbtn, preview, recyclerviewCropVideo,
                    resetCropVideo, rootview, rotateCropVideo, seekTotal, starttime, videoseekbar,
                    viewpreview);
        }
        // Reached only through a break. Resolving the name turns the numeric id into its
        // package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
