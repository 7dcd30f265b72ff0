/*
 * Defines the typed binding for graft_ctl_text_3d: a SelTextView, three TextSeekBar fields, and
 * two bindable variables, a Text3DController and a DelegateObserver. The setters are abstract so
 * the subclass can register observers and set dirty bits. The getters just return the public
 * fields. All inflate overloads end in inflateInternal with R.layout.graft_ctl_text_3d, and both
 * bind overloads end in the library bind call. The default component is filled in wherever the
 * caller gives none.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.TextSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.Text3DController;

public abstract class GraftCtlText3dBinding extends ViewDataBinding {
    @NonNull
    public final SelTextView tool3dRefresh;
    @NonNull
    public final TextSeekBar tool3dXSeekbar;
    @NonNull
    public final TextSeekBar tool3dYSeekbar;
    @NonNull
    public final TextSeekBar tool3dZSeekbar;
    // variables
    @Bindable
    public Text3DController text3DController;
    /**
     * Assigning this field directly skips what the subclass setter does: registering the observer,
     * setting the dirty bit and requesting a rebind.
     */
    @Bindable
    public DelegateObserver delegateObserver;
    
    /**
     * The four views arrive already found and cast by the subclass. The order of the arguments
     * must match that subclass's slot mapping.
     */
    public GraftCtlText3dBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SelTextView tool3dRefresh, TextSeekBar tool3dXSeekbar, TextSeekBar tool3dYSeekbar
            , TextSeekBar tool3dZSeekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tool3dRefresh = tool3dRefresh;
        this.tool3dXSeekbar = tool3dXSeekbar;
        this.tool3dYSeekbar = tool3dYSeekbar;
        this.tool3dZSeekbar = tool3dZSeekbar;
    }
    /**
     * The implementation decides whether a new controller schedules a rebind.
     */
    public abstract void setText3DController(@Nullable Text3DController text3DController);
    @Nullable
    public Text3DController getText3DController() {
        return text3DController;
    }
    /**
     * The implementation must keep this field and the observer registration in step.
     */
    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);
    @Nullable
    public DelegateObserver getDelegateObserver() {
        return delegateObserver;
    }
    @NonNull
    public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Fills in the default component, so this overload differs from the deprecated one only in
        // that argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the root view itself.
        return ViewDataBinding.<GraftCtlText3dBinding>inflateInternal(inflater, R.layout.graft_ctl_text_3d, null, false, component);
    }
    @Deprecated
    @NonNull
    public static GraftCtlText3dBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GraftCtlText3dBinding>inflateInternal(inflater, R.layout.graft_ctl_text_3d, root, attachToRoot, component);
    }
    public static GraftCtlText3dBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GraftCtlText3dBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library pick the matching binding class for the view passed in.
        return (GraftCtlText3dBinding)bind(component, view, R.layout.graft_ctl_text_3d);
    }
}
