/*
 * Binds a FrameLayout-rooted item layout whose only required child is a RecyclerView. The inflate
 * methods inflate the layout and then call bind, which fails with the child's resource name if
 * that view is absent.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class MusicLibraryBannerItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private MusicLibraryBannerItemBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicLibraryBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicLibraryBannerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. A non-null parent only supplies layout params, and
        // addView below does the attaching, so attachToParent true with a null parent fails on
        // that call.
        View root = inflater.inflate(R.layout.music_library_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicLibraryBannerItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets the single failed lookup jump to the shared error path, with id
        // still holding R.id.recycler_view.
        missingId: {
            id = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so binding a view of another class throws
            // ClassCastException here instead of returning.
            return new MusicLibraryBannerItemBinding((FrameLayout) rootView, recyclerView);
        }
        // The resource name is resolved only on failure, so the lookup cost is paid only when a
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
