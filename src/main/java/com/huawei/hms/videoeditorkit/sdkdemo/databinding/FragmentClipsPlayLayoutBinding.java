/*
 * Holds typed references to the views of the fragment_clips_play_layout layout: two play control
 * views of different classes, a loading layout with its indicator, two LinearLayouts and two
 * TextViews. inflate creates the tree and passes its root to bind, which finds each child by id in
 * order and fails with a NullPointerException naming the first one missing. contentLayout is not
 * looked up by id: it is the root itself, so contentLayout and getRoot return the same object.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.DefaultPlayControlView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.FullScreenPlayControlView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentClipsPlayLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind checks this view against FullScreenPlayControlView, while topPlayControlView is checked
     * against DefaultPlayControlView.
     */
    @NonNull
    public final FullScreenPlayControlView bottomPlayControlView;

    /**
     * Same object as rootView; bind fills it by casting the root instead of looking up an id, so
     * it has no missing-view check.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final LinearLayout noCoverLayout;

    @NonNull
    public final TextView toastTime;

    @NonNull
    public final DefaultPlayControlView topPlayControlView;

    @NonNull
    public final TextView tvAudioRecorderCaption;

    @NonNull
    public final LinearLayout videoContentLayout;

    private FragmentClipsPlayLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull FullScreenPlayControlView bottomPlayControlView, @NonNull ConstraintLayout contentLayout,
        @NonNull LoadingIndicatorView indicator, @NonNull ConstraintLayout loadingLayout,
        @NonNull LinearLayout noCoverLayout, @NonNull TextView toastTime,
        @NonNull DefaultPlayControlView topPlayControlView, @NonNull TextView tvAudioRecorderCaption,
        @NonNull LinearLayout videoContentLayout) {
        this.rootView = rootView;
        this.bottomPlayControlView = bottomPlayControlView;
        this.contentLayout = contentLayout;
        this.indicator = indicator;
        this.loadingLayout = loadingLayout;
        this.noCoverLayout = noCoverLayout;
        this.toastTime = toastTime;
        this.topPlayControlView = topPlayControlView;
        this.tvAudioRecorderCaption = tvAudioRecorderCaption;
        this.videoContentLayout = videoContentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClipsPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is added with
     * parent.addView; the parent is otherwise used only to build the root's layout params.
     */
    @NonNull
    public static FragmentClipsPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_clips_play_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClipsPlayLayoutBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error reporting its resource name.
        int id;
        // Only a break leaves this block, with id still holding the failed lookup; if
        // no_cover_layout is missing, the message names no_cover_layout and the later lookups are
        // skipped.
        missingId: {
            id = R.id.bottom_play_control_view;
            FullScreenPlayControlView bottomPlayControlView = ViewBindings.findChildViewById(rootView, id);
            if (bottomPlayControlView == null) {
                break missingId;
            }

            // This cast runs between the first and second lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException before the remaining children are
            // checked, while a missing bottom_play_control_view is still reported first.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.no_cover_layout;
            LinearLayout noCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (noCoverLayout == null) {
                break missingId;
            }

            id = R.id.toast_time;
            TextView toastTime = ViewBindings.findChildViewById(rootView, id);
            if (toastTime == null) {
                break missingId;
            }

            id = R.id.top_play_control_view;
            DefaultPlayControlView topPlayControlView = ViewBindings.findChildViewById(rootView, id);
            if (topPlayControlView == null) {
                break missingId;
            }

            id = R.id.tv_audio_recorder_caption;
            TextView tvAudioRecorderCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioRecorderCaption == null) {
                break missingId;
            }

            id = R.id.video_content_layout;
            LinearLayout videoContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoContentLayout == null) {
                break missingId;
            }

            // This repeats the cast already made for contentLayout and so cannot fail once that
            // cast has passed.
            return new FragmentClipsPlayLayoutBinding((ConstraintLayout) rootView, bottomPlayControlView,
                    contentLayout, indicator, loadingLayout, noCoverLayout, toastTime, topPlayControlView,
                    tvAudioRecorderCaption, videoContentLayout);
        }
        // Reached only through a break; the resource name of the failed id becomes the suffix of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
