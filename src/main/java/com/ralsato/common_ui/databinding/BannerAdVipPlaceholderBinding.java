/*
 * Abstract data binding for the banner_ad_vip_placeholder layout, exposing one ImageView and three
 * AutoFitTextView fields. Each overload without a component argument adds
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload gives
 * the layout id to ViewDataBinding to bind an existing view or inflate a new one.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public abstract class BannerAdVipPlaceholderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVipFlag;
    @NonNull
    public final AutoFitTextView tvSubscribe;
    @NonNull
    public final AutoFitTextView tvSubscribeContentOne;
    @NonNull
    public final AutoFitTextView tvSubscribeContentTwo;

    /**
     * Argument order matters. The subclass passes slots 1 to 4, which are assigned in that order
     * to ivVipFlag, tvSubscribe, tvSubscribeContentOne and tvSubscribeContentTwo.
     */
    public BannerAdVipPlaceholderBinding(final Object dataBindingComponent, final View view, final int n, final ImageView imageView, final AutoFitTextView autoFitTextView, final AutoFitTextView autoFitTextView2, final AutoFitTextView autoFitTextView3) {
        super(dataBindingComponent, view, n);
        ivVipFlag = imageView;
        tvSubscribe = autoFitTextView;
        tvSubscribeContentOne = autoFitTextView2;
        tvSubscribeContentTwo = autoFitTextView3;
    }

    public static BannerAdVipPlaceholderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BannerAdVipPlaceholderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerAdVipPlaceholderBinding bind(@NonNull final View view, @Nullable final Object o) {
        // Binds a view already inflated from banner_ad_vip_placeholder; the cast holds only for
        // that layout.
        return (BannerAdVipPlaceholderBinding) ViewDataBinding.bind(o, view, R.layout.banner_ad_vip_placeholder);
    }

    @Deprecated
    @NonNull
    public static BannerAdVipPlaceholderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // b decides whether the new view is attached to viewGroup; otherwise a non-null viewGroup
        // only supplies layout params.
        return (BannerAdVipPlaceholderBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.banner_ad_vip_placeholder, viewGroup, b, o);
    }

    @NonNull
    public static BannerAdVipPlaceholderBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BannerAdVipPlaceholderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object o) {
        // With no parent, the root takes no layout params from any container.
        return (BannerAdVipPlaceholderBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.banner_ad_vip_placeholder, null, false, o);
    }
}
