/*
 * Binds a LinearLayout-rooted layout that exposes no child views, so the binding only carries and
 * types the root. bind does no child lookups.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ProgressWaitingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ProgressWaitingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressWaitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, and attaching is done by hand, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.progress_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressWaitingBinding bind(@NonNull View rootView) {
        // This is the only check bind makes. A null view gets a NullPointerException whose message
        // is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-null view that is not a LinearLayout fails this cast with ClassCastException.
        return new ProgressWaitingBinding((LinearLayout) rootView);
    }
}
