/*
 * Declares the views of the text-font item layout as public final fields and offers static bind
 * and inflate entry points that return the typed binding for that layout. Each overload without a
 * component argument forwards to the matching deprecated overload with DataBindingUtil's default
 * component. Those overloads call ViewDataBinding, which builds the concrete subclass and casts it
 * back to this type. Subclasses supply the views through the constructor in a fixed argument
 * order.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.graft.R;

public abstract class GraftItemNewTextFontBinding extends ViewDataBinding {
    @NonNull
    public final SpinKitView downPb;
    @NonNull
    public final AppCompatImageView imgCommonly;
    @NonNull
    public final AppCompatImageView imgDownload;
    @NonNull
    public final SpinKitView imgLoading;
    @NonNull
    public final ImageView ivVipFlag;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView textShowImg;
    @NonNull
    public final TextView textStyleItem;

    /**
     * Arguments are stored as given. The subclass reads each one from its bindings array, so
     * reordering these parameters must be matched in its super call.
     */
    public GraftItemNewTextFontBinding(Object _bindingComponent, View _root, int _localFieldCount, SpinKitView downPb,
            AppCompatImageView imgCommonly, AppCompatImageView imgDownload, SpinKitView imgLoading, ImageView ivVipFlag,
            ConstraintLayout rootLayout, ImageView textShowImg, TextView textStyleItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downPb = downPb;
        this.imgCommonly = imgCommonly;
        this.imgDownload = imgDownload;
        this.imgLoading = imgLoading;
        this.ivVipFlag = ivVipFlag;
        this.rootLayout = rootLayout;
        this.textShowImg = textShowImg;
        this.textStyleItem = textStyleItem;
    }

    public static GraftItemNewTextFontBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftItemNewTextFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftItemNewTextFontBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from graft_item_new_text_font; the layout id
        // tells ViewDataBinding which binding to build.
        return (GraftItemNewTextFontBinding) ViewDataBinding.bind(component, view, R.layout.graft_item_new_text_font);
    }

    @Deprecated
    @NonNull
    public static GraftItemNewTextFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters. With true, the inflated
        // view is added to root.
        return (GraftItemNewTextFontBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.graft_item_new_text_font, root, attachToRoot, component);
    }

    @NonNull
    public static GraftItemNewTextFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftItemNewTextFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the view gets no parent layout parameters until
        // something adds it.
        return (GraftItemNewTextFontBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.graft_item_new_text_font, null, false, component);
    }
}
