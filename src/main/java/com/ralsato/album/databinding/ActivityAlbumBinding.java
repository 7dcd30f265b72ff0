/*
 * Abstract data-binding class for the activity_album layout. It holds five view references, each
 * set once by a subclass constructor. Its static factories attach to or inflate that layout
 * through ViewDataBinding, filling in DataBindingUtil's default component whenever the caller
 * supplies none. Every other overload ends in the deprecated component-taking overloads.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.album.R;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
    @NonNull
    public final AdBannerView adBanner;
    @NonNull
    public final FrameLayout albumFragmentId;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvImageListView;
    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount is handed to ViewDataBinding unchanged; the views come from the caller,
     * such as ActivityAlbumBindingImpl's constructor.
     */
    public ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, AdBannerView adBanner,
            FrameLayout albumFragmentId, ImageView ivBack, RecyclerView rvImageListView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.albumFragmentId = albumFragmentId;
        this.ivBack = ivBack;
        this.rvImageListView = rvImageListView;
        this.tvTitle = tvTitle;
    }

    /**
     * Binds an already inflated activity_album view hierarchy instead of creating a new one.
     */
    public static ActivityAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAlbumBinding) ViewDataBinding.bind(component, view, R.layout.activity_album);
    }

    @Deprecated
    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params for the top view.
        return (ActivityAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_album, root,
                attachToRoot, component);
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the layout's root view gets no parent-derived layout params and
        // is not attached anywhere.
        return (ActivityAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_album, null,
                false, component);
    }
}
