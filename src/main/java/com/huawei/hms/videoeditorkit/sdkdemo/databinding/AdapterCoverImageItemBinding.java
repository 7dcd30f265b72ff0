/*
 * Binds the adapter_cover_image_item layout, a RelativeLayout root with one ShapeableImageView
 * child (iv_media), to typed fields. The inflate methods create the view tree and pass it to bind,
 * which also accepts an existing tree. The root itself becomes contentLayout, so only iv_media
 * needs a lookup, and its absence is the only case that throws a NullPointerException.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterCoverImageItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView: bind assigns it by casting the root, not by searching
     * children.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ShapeableImageView ivMedia;

    private AdapterCoverImageItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull ShapeableImageView ivMedia) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivMedia = ivMedia;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCoverImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCoverImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach; a non-null parent only contributes layout parameters.
        // Attaching is done on the next lines, which require a parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_cover_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCoverImageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast throws ClassCastException if the root is not a RelativeLayout, before the
            // iv_media lookup runs.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.iv_media;
            ShapeableImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivMedia == null) {
                break missingId;
            }

            return new AdapterCoverImageItemBinding((RelativeLayout) rootView, contentLayout,
                    ivMedia);
        }
        // The id can only be iv_media here, since that is the sole lookup. It is converted to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
