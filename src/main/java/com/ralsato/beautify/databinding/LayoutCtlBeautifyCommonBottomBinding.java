/*
 * Typed access to the views of the layout_ctl_beautify_common_bottom layout: close and confirm
 * image buttons, a function title, a sub-control category row and five part labels. A concrete
 * subclass fills the final fields through the constructor. The static inflate overloads create the
 * binding by inflating that layout, and the bind overloads attach it to a view that already
 * exists. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * to its deprecated twin, so every path ends in inflateInternal or the framework bind.
 */
package com.ralsato.beautify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

public abstract class LayoutCtlBeautifyCommonBottomBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned exactly once in the constructor, so a field never
     * changes for the life of the binding.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final LinearLayout subControlCategory;

    @NonNull
    public final TextView functionTitle;

    @NonNull
    public final TextView eyeLabel;

    @NonNull
    public final TextView eyebrowLabel;

    @NonNull
    public final TextView faceLabel;

    @NonNull
    public final TextView mouthLabel;

    @NonNull
    public final TextView noseLabel;

    /**
     * The parameter order must match the subclass's super call, which casts each slot of its
     * mapped view array to the type it expects here.
     */
    public LayoutCtlBeautifyCommonBottomBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivBeautifyBottomClose, ImageView ivBeautifyBottomConfirm,
        LinearLayout llSubControlCategory, TextView tvBeautifyBottomFunctionTitle,
        TextView tvBeautifyEye, TextView tvBeautifyEyebrow, TextView tvBeautifyFace,
        TextView tvBeautifyMouth, TextView tvBeautifyNose) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = ivBeautifyBottomClose;
        this.confirmButton = ivBeautifyBottomConfirm;
        this.subControlCategory = llSubControlCategory;
        this.functionTitle = tvBeautifyBottomFunctionTitle;
        this.eyeLabel = tvBeautifyEye;
        this.eyebrowLabel = tvBeautifyEyebrow;
        this.faceLabel = tvBeautifyFace;
        this.mouthLabel = tvBeautifyMouth;
        this.noseLabel = tvBeautifyNose;
    }

    @NonNull
    public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent with attachToRoot false returns a detached tree, and
        // LayoutInflater then ignores the root element's layout params.
        return ViewDataBinding.<LayoutCtlBeautifyCommonBottomBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_common_bottom, null, false, component);
    }

    @NonNull
    public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCtlBeautifyCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is false, root supplies only the layout params,
        // and the caller must add the view itself.
        return ViewDataBinding.<LayoutCtlBeautifyCommonBottomBinding>inflateInternal(inflater, R.layout.layout_ctl_beautify_common_bottom, root, attachToRoot, component);
    }

    public static LayoutCtlBeautifyCommonBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCtlBeautifyCommonBottomBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if view is the root of a layout_ctl_beautify_common_bottom
        // inflation, because the layout id selects which binding class is built.
        return (LayoutCtlBeautifyCommonBottomBinding)bind(component, view, R.layout.layout_ctl_beautify_common_bottom);
    }
}
