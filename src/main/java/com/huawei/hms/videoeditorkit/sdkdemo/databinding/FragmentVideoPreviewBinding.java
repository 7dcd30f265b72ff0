/*
 * Binds the preview layout (R.layout.fragment_video_preview), whose root is a RelativeLayout, to
 * four typed fields: an ImageView, a TextureView and two RelativeLayouts. inflate hands the
 * inflated root to bind. bind looks up iv_video_first_bitmap, page_video, play_layout and
 * rl_video_play_button_page in that order and builds the instance only when all four are present.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivVideoFirstBitmap;

    /**
     * pageVideo is held as a TextureView. This class attaches no surface listener to it.
     */
    @NonNull
    public final TextureView pageVideo;

    @NonNull
    public final RelativeLayout playLayout;

    @NonNull
    public final RelativeLayout rlVideoPlayButtonPage;

    private FragmentVideoPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivVideoFirstBitmap, @NonNull TextureView pageVideo,
            @NonNull RelativeLayout playLayout, @NonNull RelativeLayout rlVideoPlayButtonPage) {
        this.rootView = rootView;
        this.ivVideoFirstBitmap = ivVideoFirstBitmap;
        this.pageVideo = pageVideo;
        this.playLayout = playLayout;
        this.rlVideoPlayButtonPage = rlVideoPlayButtonPage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Follows the same order: a detached inflate, then addView. A true attachToParent needs a
     * non-null parent, and the root stays attached if bind then throws.
     */
    @NonNull
    public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * On the first null lookup, the break leaves id set to that view's ID. For example, a layout
     * without page_video passes the first check and breaks at the second, so the message names
     * page_video. The cast to RelativeLayout at the return fails with ClassCastException for any
     * other root type.
     */
    @NonNull
    public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_video_first_bitmap;
            ImageView ivVideoFirstBitmap = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoFirstBitmap == null) {
                break missingId;
            }

            id = R.id.page_video;
            TextureView pageVideo = ViewBindings.findChildViewById(rootView, id);
            if (pageVideo == null) {
                break missingId;
            }

            id = R.id.play_layout;
            RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.rl_video_play_button_page;
            RelativeLayout rlVideoPlayButtonPage = ViewBindings.findChildViewById(rootView, id);
            if (rlVideoPlayButtonPage == null) {
                break missingId;
            }

            return new FragmentVideoPreviewBinding((RelativeLayout) rootView, ivVideoFirstBitmap,
                    pageVideo, playLayout, rlVideoPlayButtonPage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
