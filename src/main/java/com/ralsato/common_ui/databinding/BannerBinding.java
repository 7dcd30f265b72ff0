/*
 * View binding for the banner layout, whose root is a RelativeLayout. inflate always inflates
 * without attaching and then hands the view to bind. bind looks up nine child views by id in a
 * fixed order and builds the binding only if all of them are found. The root itself fills both
 * rootView and bannerContainer.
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

public final class BannerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Same object as rootView, because bind passes the root view for both.
     */
    @NonNull
    public final RelativeLayout bannerContainer;
    @NonNull
    public final ImageView bannerDefaultImage;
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
     * Only stores references; bind is the checked way to build one, since this constructor does no
     * lookups.
     */
    public BannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bannerContainer,
            @NonNull ImageView bannerDefaultImage, @NonNull TextView bannerTitle,
            @NonNull BannerViewPager bannerViewPager, @NonNull LinearLayout circleIndicator,
            @NonNull LinearLayout indicatorInside, @NonNull TextView numIndicator, @NonNull TextView numIndicatorInside,
            @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout titleView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.bannerDefaultImage = bannerDefaultImage;
        this.bannerTitle = bannerTitle;
        this.bannerViewPager = bannerViewPager;
        this.circleIndicator = circleIndicator;
        this.indicatorInside = indicatorInside;
        this.numIndicator = numIndicator;
        this.numIndicatorInside = numIndicatorInside;
        this.relativeLayout = relativeLayout;
        this.titleView = titleView;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View view) {
        // Throws ClassCastException if the layout's root is not a RelativeLayout. The root is
        // never looked up by id.
        RelativeLayout bannerContainer = (RelativeLayout) view;
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // view's id for the error message.
        int id = R.id.bannerDefaultImage;
        // findChildViewById searches inside the root's children, not the root itself.
        ImageView bannerDefaultImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (bannerDefaultImage != null) {
            id = R.id.bannerTitle;
            TextView bannerTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (bannerTitle != null) {
                id = R.id.bannerViewPager;
                // Each cast assumes the found view has the declared type; a view of the wrong type
                // throws ClassCastException instead of the missing-view error.
                BannerViewPager bannerViewPager = (BannerViewPager) ViewBindings.findChildViewById(view, id);
                if (bannerViewPager != null) {
                    id = R.id.circleIndicator;
                    LinearLayout circleIndicator = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (circleIndicator != null) {
                        id = R.id.indicatorInside;
                        LinearLayout indicatorInside = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (indicatorInside != null) {
                            id = R.id.numIndicator;
                            TextView numIndicator = (TextView) ViewBindings.findChildViewById(view, id);
                            if (numIndicator != null) {
                                id = R.id.numIndicatorInside;
                                TextView numIndicatorInside = (TextView) ViewBindings.findChildViewById(view, id);
                                if (numIndicatorInside != null) {
                                    id = R.id.relativeLayout;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (relativeLayout != null) {
                                        id = R.id.titleView;
                                        LinearLayout titleView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        // Reached only when all nine lookups succeed.
                                        if (titleView != null) {
                                            return new BannerBinding(bannerContainer, bannerContainer, bannerDefaultImage,
                                                    bannerTitle, bannerViewPager, circleIndicator, indicatorInside,
                                                    numIndicator, numIndicatorInside, relativeLayout, titleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if bannerViewPager is absent, the first two lookups pass, id holds
        // R.id.bannerViewPager, and the message ends with that id's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the root gets no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean b) {
        // Inflates with attachToRoot false, so a given viewGroup only supplies layout params and
        // the view is attached by hand below.
        View view = layoutInflater.inflate(R.layout.banner, viewGroup, false);
        if (b) {
            // viewGroup must be non-null whenever b is true, or this throws NullPointerException.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
