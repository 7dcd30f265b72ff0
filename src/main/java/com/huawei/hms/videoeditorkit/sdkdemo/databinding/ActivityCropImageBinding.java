/*
 * Holds typed references to the views of the activity_crop_image layout, so callers avoid repeated
 * id lookups. Both inflate overloads inflate the layout and pass its root to bind, which can also
 * be called directly on a root inflated elsewhere. bind finds six child views by id and builds the
 * binding only when all of them exist; the first absent id aborts with an exception that names it.
 * Every field is final and set once in the private constructor.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.cropimage.CropImageLayout;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityCropImageBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind casts it to ConstraintLayout, so a layout with
     * any other root type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CropImageLayout cropImage;

    @NonNull
    public final ConstraintLayout include;

    @NonNull
    public final RelativeLayout preview;

    @NonNull
    public final RelativeLayout previewParent;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final LinearLayout viewpreview;

    private ActivityCropImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CropImageLayout cropImage,
            @NonNull ConstraintLayout include,
            @NonNull RelativeLayout preview,
            @NonNull RelativeLayout previewParent,
            @NonNull TextView tvTip,
            @NonNull LinearLayout viewpreview) {
        this.rootView = rootView;
        this.cropImage = cropImage;
        this.include = include;
        this.preview = preview;
        this.previewParent = previewParent;
        this.tvTip = tvTip;
        this.viewpreview = viewpreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here and attachment is always false; attaching is
        // done by addView below, so attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropImageBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. After a break, it still holds the failing id, so
        // the message below names exactly the absent view.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so if both crop_image
            // and tv_tip are absent only crop_image is reported.
            id = R.id.crop_image;
            CropImageLayout cropImage = ViewBindings.findChildViewById(rootView, id);
            if (cropImage == null) {
                break missingId;
            }

            id = R.id.include;
            ConstraintLayout include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }

            id = R.id.preview;
            RelativeLayout preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.preview_parent;
            RelativeLayout previewParent = ViewBindings.findChildViewById(rootView, id);
            if (previewParent == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.viewpreview;
            LinearLayout viewpreview = ViewBindings.findChildViewById(rootView, id);
            if (viewpreview == null) {
                break missingId;
            }

            return new ActivityCropImageBinding((ConstraintLayout) rootView, cropImage, include,
                    preview, previewParent, tvTip, viewpreview);
        }
        // getResourceName returns the package:id/entry form, so a missing tv_tip gives a message
        // ending in :id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
