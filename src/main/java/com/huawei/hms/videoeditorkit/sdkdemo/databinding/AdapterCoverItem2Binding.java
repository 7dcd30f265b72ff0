/*
 * Wraps a layout whose root is a CoverTrackView and which has no child views to find. bind
 * therefore only casts the root and never searches by id. Both the private root and coveTrack hold
 * that same object.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverTrackView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterCoverItem2Binding implements ViewBinding {
    @NonNull
    private final CoverTrackView rootView;

    @NonNull
    public final CoverTrackView coveTrack;

    private AdapterCoverItem2Binding(@NonNull CoverTrackView rootView,
            @NonNull CoverTrackView coveTrack) {
        this.rootView = rootView;
        this.coveTrack = coveTrack;
    }

    @Override
    @NonNull
    public CoverTrackView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCoverItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCoverItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attachment is done below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_cover_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCoverItem2Binding bind(@NonNull View rootView) {
        // This is the only failure path for a null argument, since there are no child lookups and
        // so no missing-id error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the inflated root is not a CoverTrackView.
        CoverTrackView coveTrack = (CoverTrackView) rootView;

        return new AdapterCoverItem2Binding((CoverTrackView) rootView, coveTrack);
    }
}
