/*
 * Wraps the activity_module_detail layout, whose only bound view is its ConstraintLayout root. No
 * child views are looked up, so binding cannot fail over a missing ID.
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

public final class ActivityModuleDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityModuleDetailBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModuleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModuleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root itself, which is attached
        // by hand only when asked.
        View root = inflater.inflate(R.layout.activity_module_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModuleDetailBinding bind(@NonNull View rootView) {
        // This null check is the only validation here. A non-null root that is not a
        // ConstraintLayout fails at the cast below with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityModuleDetailBinding((ConstraintLayout) rootView);
    }
}
