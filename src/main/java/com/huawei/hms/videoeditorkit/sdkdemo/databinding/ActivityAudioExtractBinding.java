/*
 * Holds direct references to the views of the activity_audio_extract layout so callers do not have
 * to look them up again. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * checks that all four required child views exist, casts the root to ConstraintLayout and returns
 * a binding whose fields never change afterwards. getRoot hands back that root, for example to
 * pass to setContentView.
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

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityAudioExtractBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView choiceRecyclerview;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditorTextView tvAudioExtract;

    @NonNull
    public final View viewBg;

    private ActivityAudioExtractBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull RecyclerView choiceRecyclerview, @NonNull ImageView ivBack,
                                        @NonNull EditorTextView tvAudioExtract, @NonNull View viewBg) {
        this.rootView = rootView;
        this.choiceRecyclerview = choiceRecyclerview;
        this.ivBack = ivBack;
        this.tvAudioExtract = tvAudioExtract;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root that gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attaching happens separately below so that this call returns the layout root itself
        // rather than the parent, which is what bind expects. When attachToParent is true, parent
        // must not be null or addView throws.
        View root = inflater.inflate(R.layout.activity_audio_extract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAudioExtractBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.choice_recyclerview;
            // Returns null rather than throwing when no view has this id, and that null is what
            // triggers the break.
            RecyclerView choiceRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (choiceRecyclerview == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_audio_extract;
            EditorTextView tvAudioExtract = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioExtract == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
            return new ActivityAudioExtractBinding((ConstraintLayout) rootView, choiceRecyclerview,
                    ivBack, tvAudioExtract, viewBg);
        }
        // Reached only through a break, so id still holds the first missing view's id. For
        // example, if choice_recyclerview is found but iv_back is not, the remaining lookups are
        // skipped and the message ends with the resource name of iv_back, of the form
        // package:id/iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
