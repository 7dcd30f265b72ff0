/*
 * Binds the activity_picture_pick layout: a RecyclerView, an ImageView and a TextView under a
 * ConstraintLayout root. The inflate methods inflate the layout unattached, optionally add it to a
 * parent, and hand it to bind. bind looks the three children up by ID and returns a binding only
 * if none is missing. Otherwise it throws naming the first absent ID.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityPicturePickBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView choiceRecyclerview;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    private ActivityPicturePickBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView choiceRecyclerview, @NonNull ImageView ivClose,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.choiceRecyclerview = choiceRecyclerview;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without container layout params and is left
     * unattached.
     */
    @NonNull
    public static ActivityPicturePickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPicturePickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the view passed to bind is the layout root, not the parent.
        // A true attachToParent then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_picture_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPicturePickBinding bind(@NonNull View rootView) {
        // id holds the ID of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        // A break skips construction and reaches the throw below. Lookups run choice_recyclerview,
        // iv_close, tv_title and stop at the first miss.
        missingId: {
            id = R.id.choice_recyclerview;
            RecyclerView choiceRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (choiceRecyclerview == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three views were found. The root must be a ConstraintLayout
            // for this cast to succeed.
            return new ActivityPicturePickBinding((ConstraintLayout) rootView, choiceRecyclerview,
                    ivClose, tvTitle);
        }
        // Example: if only tv_title is absent, id equals R.id.tv_title here, and the message ends
        // with its resource name in the form package:id/tv_title.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
