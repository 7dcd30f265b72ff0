/*
 * Holds typed references to the views of the product_fragment_edit_phone_rotate layout: a
 * LinearLayout container, a SeekBar and four ImageView tools for rotating and flipping. The static
 * inflate and bind methods are the way in. Each shorter overload adds the default binding
 * component, and a null parent where none is given, then calls ViewDataBinding.inflateInternal or
 * bind with this layout id. That call returns the concrete subclass, which fills these fields.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public abstract class ProductFragmentEditPhoneRotateBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rotateTool;

    @NonNull
    public final SeekBar sbRotate;

    @NonNull
    public final ImageView toolFlip1;

    @NonNull
    public final ImageView toolFlip2;

    @NonNull
    public final ImageView toolRotateLeft;

    @NonNull
    public final ImageView toolRotateRight;

    /**
     * The subclass resolves the views before this runs. Each one is stored once in a final field,
     * so callers read it directly instead of searching the hierarchy with findViewById.
     */
    public ProductFragmentEditPhoneRotateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rotateTool, SeekBar sbRotate, ImageView toolFlip1, ImageView toolFlip2, ImageView toolRotateLeft, ImageView toolRotateRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rotateTool = rotateTool;
        this.sbRotate = sbRotate;
        this.toolFlip1 = toolFlip1;
        this.toolFlip2 = toolFlip2;
        this.toolRotateLeft = toolRotateLeft;
        this.toolRotateRight = toolRotateRight;
    }

    @NonNull
    public static ProductFragmentEditPhoneRotateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Only the binding component is added here; the parent and attachToRoot choice pass
        // through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProductFragmentEditPhoneRotateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProductFragmentEditPhoneRotateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root comes back detached, so the
        // caller must add it to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.product_fragment_edit_phone_rotate, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ProductFragmentEditPhoneRotateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.product_fragment_edit_phone_rotate, root, attachToRoot, component);
    }

    public static ProductFragmentEditPhoneRotateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProductFragmentEditPhoneRotateBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here is what lets the library choose the binding class for this
        // layout, which is why the plain ViewDataBinding result can be cast down to this type.
        return (ProductFragmentEditPhoneRotateBinding) bind(component, view, R.layout.product_fragment_edit_phone_rotate);
    }
}
