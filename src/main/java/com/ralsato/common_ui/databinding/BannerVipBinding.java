/*
 * View binding for the banner_vip layout. The inflate overloads inflate the layout without letting
 * the inflater attach it, optionally add it to the parent by hand, and pass the root to bind. bind
 * looks up each required child by ID and wraps the root and children in an instance whose fields
 * are final view references. The root itself serves as the banner container, so it is cast rather
 * than looked up. If any child is absent, bind throws before building an instance, so a returned
 * binding always has every field set.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.banner.view.BannerViewPager;

public final class BannerVipBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * As bind builds it, this is the same object as rootView, because the layout's root is the
     * container.
     */
    @NonNull
    public final RelativeLayout bannerContainer;

    @NonNull
    public final ImageView bannerDefaultImage;

    @NonNull
    public final TextView bannerTag;

    @NonNull
    public final TextView bannerTitle;

    @NonNull
    public final BannerViewPager bannerViewPager;

    @NonNull
    public final LinearLayout circleIndicator;

    @NonNull
    public final LinearLayout indicatorInside;

    @NonNull
    public final TextView numIndicator;

    @NonNull
    public final TextView numIndicatorInside;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout titleView;

    /**
     * Stores the references without checking them; bind is what ensures none is null before
     * calling this.
     */
    public BannerVipBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bannerContainer,
            @NonNull ImageView bannerDefaultImage, @NonNull TextView bannerTag, @NonNull TextView bannerTitle,
            @NonNull BannerViewPager bannerViewPager, @NonNull LinearLayout circleIndicator,
            @NonNull LinearLayout indicatorInside, @NonNull TextView numIndicator,
            @NonNull TextView numIndicatorInside,
            @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout titleView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.bannerDefaultImage = bannerDefaultImage;
        this.bannerTag = bannerTag;
        this.bannerTitle = bannerTitle;
        this.bannerViewPager = bannerViewPager;
        this.circleIndicator = circleIndicator;
        this.indicatorInside = indicatorInside;
        this.numIndicator = numIndicator;
        this.numIndicatorInside = numIndicatorInside;
        this.relativeLayout = relativeLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The ViewBinding contract: callers hand this view to setContentView or add it to a
        // parent.
        return rootView;
    }

    @NonNull
    public static BannerVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root is never attached and gets no layout params
        // generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true the view is added
        // here instead, so parent must then be non-null.
        View root = inflater.inflate(R.layout.banner_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerVipBinding bind(@NonNull View rootView) {
        // The root is used directly as the container. A root that is not a RelativeLayout makes
        // this cast throw ClassCastException before any child lookup.
        RelativeLayout bannerContainer2 = (RelativeLayout) rootView;
        // Set before each lookup so that, after leaving the block, it names the lookup that
        // failed.
        int id;
        // Leaving the block means a required child view is missing; id then holds its ID.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. If bannerTag and
            // titleView are both absent, the error names bannerTag only.
            id = R.id.bannerDefaultImage;
            // findChildViewById searches below rootView and returns null when nothing matches,
            // which is the case checked next.
            ImageView bannerDefaultImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerDefaultImage == null) {
                break missingId;
            }

            id = R.id.bannerTag;
            TextView bannerTag = ViewBindings.findChildViewById(rootView, id);
            if (bannerTag == null) {
                break missingId;
            }

            id = R.id.bannerTitle;
            TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerTitle == null) {
                break missingId;
            }

            id = R.id.bannerViewPager;
            BannerViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }

            id = R.id.circleIndicator;
            LinearLayout circleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circleIndicator == null) {
                break missingId;
            }

            id = R.id.indicatorInside;
            LinearLayout indicatorInside = ViewBindings.findChildViewById(rootView, id);
            if (indicatorInside == null) {
                break missingId;
            }

            id = R.id.numIndicator;
            TextView numIndicator = ViewBindings.findChildViewById(rootView, id);
            if (numIndicator == null) {
                break missingId;
            }

            id = R.id.numIndicatorInside;
            TextView numIndicatorInside = ViewBindings.findChildViewById(rootView, id);
            if (numIndicatorInside == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.titleView;
            LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The root is passed twice, as rootView
            // and as bannerContainer.
            return new BannerVipBinding((RelativeLayout) rootView, bannerContainer2, bannerDefaultImage, bannerTag,
                    bannerTitle, bannerViewPager, circleIndicator, indicatorInside, numIndicator, numIndicatorInside,
                    relativeLayout, titleView);
        }
        // Converts the numeric ID into its full resource name, so the error message reads as a
        // readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
