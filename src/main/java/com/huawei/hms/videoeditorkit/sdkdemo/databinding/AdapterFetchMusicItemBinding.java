/*
 * Binds the adapter_fetch_music_item layout to typed fields: the RelativeLayout root, also exposed
 * as contentLayout, two ImageViews, a plain mask View, a duration TextView and a LinearLayout. The
 * inflate methods create the view tree and hand it to bind. bind casts the root, then looks up
 * iv_media, iv_select, mask_view, tv_duration and tv_index_layout in that order. The first id not
 * found aborts the lookups and is named in a NullPointerException, so a returned object has all
 * six public fields set.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterFetchMusicItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This refers to the root view itself, obtained in bind by a cast, and is the same object
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView ivMedia;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final View maskView;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final LinearLayout tvIndexLayout;

    /**
     * Only bind reaches this, after all five child lookups succeed, so no argument is null.
     */
    private AdapterFetchMusicItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull ImageView ivMedia,
            @NonNull ImageView ivSelect, @NonNull View maskView, @NonNull TextView tvDuration,
            @NonNull LinearLayout tvIndexLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivMedia = ivMedia;
        this.ivSelect = ivSelect;
        this.maskView = maskView;
        this.tvDuration = tvDuration;
        this.tvIndexLayout = tvIndexLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFetchMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with a null parent and attachToParent false, so the root is neither
        // attached nor given container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFetchMusicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters here. The root is added to it by hand below,
        // which needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_fetch_music_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFetchMusicItemBinding bind(@NonNull View rootView) {
        // The id always holds the id of the lookup in progress, so a break leaves the missing
        // view's id for the error message.
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a RelativeLayout fails with
            // ClassCastException before any missing-id check.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.iv_media;
            ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivMedia == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // tv_index_layout is the last lookup. Getting past it means every required child was
            // found.
            id = R.id.tv_index_layout;
            LinearLayout tvIndexLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvIndexLayout == null) {
                break missingId;
            }

            return new AdapterFetchMusicItemBinding((RelativeLayout) rootView, contentLayout,
                    ivMedia, ivSelect, maskView, tvDuration, tvIndexLayout);
        }
        // The id is turned into its resource name; for example, a missing mask_view is reported as
        // its package name followed by :id/mask_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
