/*
 * Gives typed access to the video tutorial include: the full-screen, picture-in-picture and sound
 * images and the two top control rows. The root ConstraintLayout is held twice, as rootView and as
 * tutorialLayout. inflate always inflates without attaching and, when asked, adds the view to the
 * parent itself, then hands the result to bind. bind looks up each required child by id in a fixed
 * order and builds the binding only if all five are found. The first absent child stops the search
 * and is reported by its resource name.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.knockout.R;

public final class IncludeVideoTutorialBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView fullScreenImage;

    @NonNull
    public final ImageView pipImage;

    @NonNull
    public final SelImageView soundImage;

    @NonNull
    public final LinearLayout topLeftControls;

    @NonNull
    public final LinearLayout topRightControls;

    @NonNull
    public final ConstraintLayout tutorialLayout;

    /**
     * Each argument is stored as given; when built by bind, rootView and videoTutorial are the
     * same object.
     */
    public IncludeVideoTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivVideoFullScreen, @NonNull ImageView ivVideoPip,
            @NonNull SelImageView ivVideoSound, @NonNull LinearLayout llTopLeftCtl,
            @NonNull LinearLayout llTopRightCtl, @NonNull ConstraintLayout videoTutorial) {
        this.rootView = rootView;
        this.fullScreenImage = ivVideoFullScreen;
        this.pipImage = ivVideoPip;
        this.soundImage = ivVideoSound;
        this.topLeftControls = llTopLeftCtl;
        this.topRightControls = llTopRightCtl;
        this.tutorialLayout = videoTutorial;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container and the
        // view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps the returned root as the
        // inflated view, which bind needs. parent still supplies layout params. It must be
        // non-null when attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.include_video_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeVideoTutorialBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and falls through to the error below,
        // with id still holding the id being looked up.
        missingId: {
            id = R.id.iv_video_full_screen;
            ImageView ivVideoFullScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_video_pip;
            ImageView ivVideoPip = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoPip == null) {
                break missingId;
            }

            id = R.id.iv_video_sound;
            SelImageView ivVideoSound = (SelImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoSound == null) {
                break missingId;
            }

            id = R.id.ll_top_left_ctl;
            LinearLayout llTopLeftCtl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTopLeftCtl == null) {
                break missingId;
            }

            id = R.id.ll_top_right_ctl;
            LinearLayout llTopRightCtl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTopRightCtl == null) {
                break missingId;
            }

            // The root itself serves as the tutorial layout, so no child lookup is done for it.
            // The cast throws a ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout videoTutorial = (ConstraintLayout) rootView;

            return new IncludeVideoTutorialBinding((ConstraintLayout) rootView, ivVideoFullScreen,
                    ivVideoPip, ivVideoSound, llTopLeftCtl, llTopRightCtl, videoTutorial);
        }
        // getResourceName gives the full package:type/entry name. If iv_video_pip is absent, id
        // still holds R.id.iv_video_pip, the message names that id, and the three later ids are
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
