/*
 * Typed view references for the fragment_shape layout, plus one bindable variable, mFragment,
 * which holds the ShapeFragment that handles clicks. Factory overloads without a component use
 * DataBindingUtil's default component and end in ViewDataBinding's bind or inflateInternal with
 * R.layout.fragment_shape. setFragment is abstract so the concrete binding can mark its dirty bit
 * and rebind, while getFragment just returns the field.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralsato.cutout.R;
import com.ralsato.shapecutout.ShapeFragment;

public abstract class FragmentShapeBinding extends ViewDataBinding {
    @NonNull
    public final com.example.ads.AdBannerView adBanner;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvShapeTitle;
    @NonNull
    public final com.ralsato.shapecutout.widget.ShapeView shapeView;
    @NonNull
    public final TextView tvConfirm1;
    @NonNull
    public final ViewPager2 vpShapeContent;
    /**
     * Set this through setFragment. Assigning the field directly sets no dirty bit, so nothing on
     * screen changes until some other change triggers a rebind.
     */
    @Bindable
    public ShapeFragment mFragment;

    /**
     * The constraintLayout3 and ivBack1 arguments are stored as constraintLayout and ivBack; the
     * other views keep their names.
     */
    public FragmentShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.example.ads.AdBannerView adBanner,
        androidx.constraintlayout.widget.ConstraintLayout constraintLayout3, ImageView ivBack1,
        RecyclerView rvShapeTitle, com.ralsato.shapecutout.widget.ShapeView shapeView,
        TextView tvConfirm1, ViewPager2 vpShapeContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.constraintLayout = constraintLayout3;
        this.ivBack = ivBack1;
        this.rvShapeTitle = rvShapeTitle;
        this.shapeView = shapeView;
        this.tvConfirm1 = tvConfirm1;
        this.vpShapeContent = vpShapeContent;
    }

    /**
     * The concrete subclass stores the value, sets dirty bit 0x1, notifies BR.fragment and
     * requests a rebind.
     */
    public abstract void setFragment(@Nullable ShapeFragment fragment);
    @Nullable
    public ShapeFragment getFragment() {
        return mFragment;
    }

    public static FragmentShapeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShapeBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentShapeBinding)bind(bindingComponent, view, R.layout.fragment_shape);
    }

    @NonNull
    public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates detached from any parent, so the caller adds the root view itself.
        return (FragmentShapeBinding)inflateInternal(inflater, R.layout.fragment_shape, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentShapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
        // supplies layout parameters.
        return (FragmentShapeBinding)inflateInternal(inflater, R.layout.fragment_shape, root, attachToRoot, bindingComponent);
    }
}
