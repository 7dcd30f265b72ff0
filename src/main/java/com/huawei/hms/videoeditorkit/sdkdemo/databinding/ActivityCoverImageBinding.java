/*
 * Wraps the activity_cover_image layout, whose ConstraintLayout root has no child views referenced
 * here. inflate builds the root and bind only checks it for null and casts it.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityCoverImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityCoverImageBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoverImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoverImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cover_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCoverImageBinding bind(@NonNull View rootView) {
        // With no child lookups there is nothing else to catch a null root. Without this check,
        // casting null would succeed and getRoot would return null despite its NonNull annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new ActivityCoverImageBinding((ConstraintLayout) rootView);
    }
}
