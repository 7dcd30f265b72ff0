/*
 * Turns the fragment_hw_gallery layout into an object whose public final fields hold its nine
 * named child views, so callers reach them without their own findViewById calls. Callers either
 * use an inflate overload, which creates the view tree and hands it to bind, or call bind directly
 * on a tree that already exists. bind resolves the views in a fixed order and builds the object
 * only when all nine are found. Otherwise it throws with the resource name of the first view it
 * could not find. The root view must be a ConstraintLayout, since bind casts it to that type.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentHwGalleryBinding implements ViewBinding {
    /**
     * Held apart from the child fields because getRoot must return the top of the tree, and bind
     * never searches for that view by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout choiceVideoPicture;

    @NonNull
    public final FrameLayout fragmentContent;

    @NonNull
    public final View indicatorPicture;

    @NonNull
    public final View indicatorVideo;

    @NonNull
    public final TextView rotationSelect;

    @NonNull
    public final LinearLayout rotationSelectView;

    @NonNull
    public final TextView tvPicture;

    @NonNull
    public final TextView tvVideo;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Private so instances come only from bind, which constructs one only after every lookup has
     * succeeded; that is why every public field is non-null.
     */
    private FragmentHwGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout choiceVideoPicture, @NonNull FrameLayout fragmentContent,
            @NonNull View indicatorPicture, @NonNull View indicatorVideo,
            @NonNull TextView rotationSelect, @NonNull LinearLayout rotationSelectView,
            @NonNull TextView tvPicture, @NonNull TextView tvVideo,
            @NonNull Guideline verticalGuideline) {
        this.rootView = rootView;
        this.choiceVideoPicture = choiceVideoPicture;
        this.fragmentContent = fragmentContent;
        this.indicatorPicture = indicatorPicture;
        this.indicatorVideo = indicatorVideo;
        this.rotationSelect = rotationSelect;
        this.rotationSelectView = rotationSelectView;
        this.tvPicture = tvPicture;
        this.tvVideo = tvVideo;
        this.verticalGuideline = verticalGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHwGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot resolve the root's layout params against a
        // container, and nothing is attached; the caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHwGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root rather than the parent,
        // which bind needs; attaching is done by hand below, so parent must be non-null when
        // attachToParent is true or addView throws.
        View root = inflater.inflate(R.layout.fragment_hw_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHwGalleryBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.choice_video_picture;
            // findChildViewById searches below rootView and its generic return is cast to the
            // declared type, so a view with this id but another class fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout choiceVideoPicture = ViewBindings.findChildViewById(rootView, id);
            if (choiceVideoPicture == null) {
                break missingId;
            }

            id = R.id.fragment_content;
            FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContent == null) {
                break missingId;
            }

            id = R.id.indicator_picture;
            View indicatorPicture = ViewBindings.findChildViewById(rootView, id);
            if (indicatorPicture == null) {
                break missingId;
            }

            id = R.id.indicator_video;
            View indicatorVideo = ViewBindings.findChildViewById(rootView, id);
            if (indicatorVideo == null) {
                break missingId;
            }

            id = R.id.rotation_select;
            TextView rotationSelect = ViewBindings.findChildViewById(rootView, id);
            if (rotationSelect == null) {
                break missingId;
            }

            id = R.id.rotation_select_view;
            LinearLayout rotationSelectView = ViewBindings.findChildViewById(rootView, id);
            if (rotationSelectView == null) {
                break missingId;
            }

            id = R.id.tv_picture;
            TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
            if (tvPicture == null) {
                break missingId;
            }

            id = R.id.tv_video;
            TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvVideo == null) {
                break missingId;
            }

            id = R.id.vertical_guideline;
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new FragmentHwGalleryBinding((ConstraintLayout) rootView, choiceVideoPicture,
                    fragmentContent, indicatorPicture, indicatorVideo, rotationSelect,
                    rotationSelectView, tvPicture, tvVideo, verticalGuideline);
        }
        // Reached only by a break, so id still holds the first id in lookup order that was not
        // found; getResourceName yields it in package:id/name form, for example ending in
        // id/tv_video when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
