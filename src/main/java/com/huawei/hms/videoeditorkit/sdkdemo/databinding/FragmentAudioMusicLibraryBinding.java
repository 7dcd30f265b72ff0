/*
 * Binds the R.layout.fragment_audio_music_library layout to a loading indicator and a RecyclerView
 * under its ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up indicator and then recycler_view, and builds the binding
 * only when both are found. Otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAudioMusicLibraryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and recyclerView are always non-null, because bind returns early with an
     * exception before construction if either lookup fails.
     */
    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentAudioMusicLibraryBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull LoadingIndicatorView indicator,
                                             @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout's own root for bind; parent, if given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_audio_music_library, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioMusicLibraryBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // If indicator is absent, the break leaves id as R.id.indicator and recycler_view is never
        // searched; if only recycler_view is absent, that ID is the one reported.
        missingId: {
            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the layout's top view is
            // another type.
            return new FragmentAudioMusicLibraryBinding((ConstraintLayout) rootView, indicator,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
