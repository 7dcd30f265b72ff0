/*
 * Wraps the album share layout, whose root ConstraintLayout is its only bound view, so the binding
 * is just that root. The three-argument inflate always inflates without attaching and then adds
 * the root to the parent itself when asked. bind checks for null before casting.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsato.knockout.R;

public final class AlbumShareLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public AlbumShareLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return AlbumShareLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumShareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the inflater returns the layout's own root rather than the parent, which
        // is the view bind needs to cast.
        View root = inflater.inflate(R.layout.album_share_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AlbumShareLayoutBinding.bind(root);
    }

    @NonNull
    public static AlbumShareLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AlbumShareLayoutBinding((ConstraintLayout) rootView);
    }
}
