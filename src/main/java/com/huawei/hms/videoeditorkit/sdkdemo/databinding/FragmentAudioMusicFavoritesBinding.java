/*
 * Binds the R.layout.fragment_audio_music_favorites layout, whose only exposed view is its
 * ConstraintLayout root. bind performs no child lookups: it rejects a null view and casts the
 * rest.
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

public final class FragmentAudioMusicFavoritesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentAudioMusicFavoritesBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioMusicFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioMusicFavoritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audio_music_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioMusicFavoritesBinding bind(@NonNull View rootView) {
        // The explicit check throws before the cast with the message rootView when a null slips
        // past the @NonNull annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the given view is not a ConstraintLayout.
        return new FragmentAudioMusicFavoritesBinding((ConstraintLayout) rootView);
    }
}
