/*
 * Holds typed references to the views of the product_fragment_phone_category layout: four
 * material-choice buttons, a back ImageView, the root RelativeLayout and an inner RelativeLayout.
 * Callers obtain an instance through inflate, which builds the view tree from this layout, or
 * through bind, which attaches to a view that is already inflated. Each shorter overload adds the
 * default binding component and ends in ViewDataBinding with this layout id. The concrete subclass
 * that comes back supplies the views to the constructor.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

/**
 * Every field is final and marked NonNull, so each view must exist in the layout for construction
 * to succeed.
 */
public abstract class ProductFragmentPhoneCategoryBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCreativeScale;

    @NonNull
    public final Button btnGrindArenaceousMetal;

    @NonNull
    public final Button btnRubberSoftShell;

    @NonNull
    public final Button btnTransparentSoftShell;

    @NonNull
    public final ImageView ivChooseMaterialBack;

    @NonNull
    public final RelativeLayout productRootContainer;

    @NonNull
    public final RelativeLayout rlChoosePhoneMaterial;

    /**
     * _localFieldCount tells the base class how many observable fields to track; the subclass
     * passes 0 because nothing here is observed.
     */
    public ProductFragmentPhoneCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCreativeScale, Button btnGrindArenaceousMetal, Button btnRubberSoftShell, Button btnTransparentSoftShell, ImageView ivChooseMaterialBack, RelativeLayout productRootContainer, RelativeLayout rlChoosePhoneMaterial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreativeScale = btnCreativeScale;
        this.btnGrindArenaceousMetal = btnGrindArenaceousMetal;
        this.btnRubberSoftShell = btnRubberSoftShell;
        this.btnTransparentSoftShell = btnTransparentSoftShell;
        this.ivChooseMaterialBack = ivChooseMaterialBack;
        this.productRootContainer = productRootContainer;
        this.rlChoosePhoneMaterial = rlChoosePhoneMaterial;
    }

    @NonNull
    public static ProductFragmentPhoneCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProductFragmentPhoneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params from a container are not applied to the
        // returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProductFragmentPhoneCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.product_fragment_phone_category, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ProductFragmentPhoneCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here or in the overload above it, both using
        // product_fragment_phone_category as the layout to inflate.
        return ViewDataBinding.inflateInternal(inflater, R.layout.product_fragment_phone_category, root, attachToRoot, component);
    }

    public static ProductFragmentPhoneCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProductFragmentPhoneCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind call picks the binding for product_fragment_phone_category, so the result
        // can be cast to this type.
        return (ProductFragmentPhoneCategoryBinding) bind(component, view, R.layout.product_fragment_phone_category);
    }
}
