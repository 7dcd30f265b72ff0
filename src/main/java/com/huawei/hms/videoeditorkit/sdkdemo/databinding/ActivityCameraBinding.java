/*
 * Wraps the activity_camera layout, whose root is a LinearLayout, and exposes its fragment
 * container and its view_safety_area view. inflate builds the hierarchy and hands the root to
 * bind. bind requires both children, and if one is missing it throws an exception naming the first
 * one it could not find.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityCameraBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Typed as plain View, so any widget class under view_safety_area satisfies bind.
     */
    @NonNull
    public final View viewSafetyArea;

    private ActivityCameraBinding(@NonNull LinearLayout rootView,
                                  @NonNull FrameLayout fragmentContainer, @NonNull View viewSafetyArea) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.viewSafetyArea = viewSafetyArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's LinearLayout root, not the parent, is what
        // reaches bind. The parent, when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.fragment_container;
            // fragment_container is checked first, so if both views are missing the exception
            // names fragment_container.
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.view_safety_area;
            View viewSafetyArea = ViewBindings.findChildViewById(rootView, id);
            if (viewSafetyArea == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is anything other than a
            // LinearLayout, even when both children were found.
            return new ActivityCameraBinding((LinearLayout) rootView, fragmentContainer,
                    viewSafetyArea);
        }
        // getResourceName turns the numeric id back into a readable package:id/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
