/*
 * Binds the activity_music_library_list layout: a LoadingIndicatorView, an ImageView, a
 * RecyclerView and a TextView, all under a ConstraintLayout root. Both inflate methods inflate the
 * layout without attaching it, add it to the parent if asked, then call bind. bind finds the four
 * children by ID in field order and builds the binding only when all are present.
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

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityMusicLibraryListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    private ActivityMusicLibraryListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LoadingIndicatorView indicator, @NonNull ImageView ivClose,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicLibraryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is called on it without a
     * check.
     */
    @NonNull
    public static ActivityMusicLibraryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_music_library_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicLibraryListBinding bind(@NonNull View rootView) {
        // id tracks the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            // Lookups stop at the first missing view. If indicator is present but iv_close is
            // absent, the block is left with id equal to R.id.iv_close, and recycler_view and
            // tv_title are never searched.
            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top view must be one.
            return new ActivityMusicLibraryListBinding((ConstraintLayout) rootView, indicator,
                    ivClose, recyclerView, tvTitle);
        }
        // Thrown only after a break. The message carries the full resource name of the missing ID,
        // resolved through the root's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
