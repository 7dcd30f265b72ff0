/*
 * Abstract data-binding class for the activity_album_view_pager layout, holding six view
 * references, among them a ViewPager2 and a MagicIndicator. Its factories follow the same pattern
 * as ActivityAlbumBinding. The short overloads fill in DataBindingUtil's default component and end
 * in ViewDataBinding.bind or inflateInternal with R.layout.activity_album_view_pager, casting the
 * result to this type.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.ads.AdBannerView;
import com.ralsato.album.R;
import com.ralsato.common_ui.magicindicator.MagicIndicator;

public abstract class ActivityAlbumViewPagerBinding extends ViewDataBinding {
    @NonNull
    public final AdBannerView adBanner;
    @NonNull
    public final FrameLayout albumFragmentId;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final MagicIndicator foregroundBackgroundSelector;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Fields are assigned once here; in ActivityAlbumViewPagerBindingImpl, clTop is the layout's
     * root view, taken from bindings[0].
     */
    public ActivityAlbumViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdBannerView adBanner, FrameLayout albumFragmentId, ConstraintLayout clTop,
            MagicIndicator foregroundBackgroundSelector, ImageView ivBack, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.albumFragmentId = albumFragmentId;
        this.clTop = clTop;
        this.foregroundBackgroundSelector = foregroundBackgroundSelector;
        this.ivBack = ivBack;
        this.viewPager = viewPager;
    }

    /**
     * Uses an existing activity_album_view_pager hierarchy rather than inflating a new one; the
     * lookup runs with the default component.
     */
    public static ActivityAlbumViewPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAlbumViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the new views are
        // added to root or only take layout params from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAlbumViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAlbumViewPagerBinding) ViewDataBinding.bind(component, view, R.layout.activity_album_view_pager);
    }

    @Deprecated
    @NonNull
    public static ActivityAlbumViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (ActivityAlbumViewPagerBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_album_view_pager, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAlbumViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller places the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAlbumViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the top view's layout_ attributes are not turned into layout params.
        return (ActivityAlbumViewPagerBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_album_view_pager, null, false, component);
    }
}
