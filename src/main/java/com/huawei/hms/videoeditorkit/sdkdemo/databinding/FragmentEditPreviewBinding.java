/*
 * Binds the fragment_edit_preview layout to typed fields: inflate delegates to bind, and bind
 * looks up seven view ids in turn. It either builds the binding with all of them or throws naming
 * the first id not found. The hierarchy holds a MainHorizontalScrollView and an MLTimelineView
 * from the editor UI library alongside two RecyclerViews and plain views, all under a
 * ConstraintLayout root.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentEditPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addVideo;

    @NonNull
    public final RecyclerView imageTrackLayout;

    /**
     * imageTrackLayout and imageTrackLayout1 are both RecyclerViews, told apart only by the
     * trailing 1 in their ids, so which field gets which list depends solely on those ids.
     */
    @NonNull
    public final RecyclerView imageTrackLayout1;

    /**
     * lineView and pickBg are bound as plain View, so any view class at those ids is accepted.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final MainHorizontalScrollView mainLayout;

    @NonNull
    public final MLTimelineView mainTimeLine;

    @NonNull
    public final View pickBg;

    private FragmentEditPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView addVideo, @NonNull RecyclerView imageTrackLayout,
            @NonNull RecyclerView imageTrackLayout1, @NonNull View lineView,
            @NonNull MainHorizontalScrollView mainLayout, @NonNull MLTimelineView mainTimeLine,
            @NonNull View pickBg) {
        this.rootView = rootView;
        this.addVideo = addVideo;
        this.imageTrackLayout = imageTrackLayout;
        this.imageTrackLayout1 = imageTrackLayout1;
        this.lineView = lineView;
        this.mainLayout = mainLayout;
        this.mainTimeLine = mainTimeLine;
        this.pickBg = pickBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches directly; addView below does it, so bind always receives the
        // layout root rather than the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_edit_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditPreviewBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that a break leaves the failing id behind for the error
        // message; lookups run in field order and stop at the first null.
        int id;
        missingId: {
            id = R.id.add_video;
            ImageView addVideo = ViewBindings.findChildViewById(rootView, id);
            if (addVideo == null) {
                break missingId;
            }

            id = R.id.imageTrack_layout;
            RecyclerView imageTrackLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageTrackLayout == null) {
                break missingId;
            }

            id = R.id.imageTrack_layout1;
            RecyclerView imageTrackLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (imageTrackLayout1 == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            // A view of another class at this id fails with ClassCastException on assignment, not
            // with the missing-view error.
            MainHorizontalScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.mainTimeLine;
            MLTimelineView mainTimeLine = ViewBindings.findChildViewById(rootView, id);
            if (mainTimeLine == null) {
                break missingId;
            }

            id = R.id.pick_bg;
            View pickBg = ViewBindings.findChildViewById(rootView, id);
            if (pickBg == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; rootView must be a ConstraintLayout
            // or the cast throws.
            return new FragmentEditPreviewBinding((ConstraintLayout) rootView, addVideo,
                    imageTrackLayout, imageTrackLayout1, lineView, mainLayout, mainTimeLine,
                    pickBg);
        }
        // The resource name, in package:type/entry form, tells which id in fragment_edit_preview
        // was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
