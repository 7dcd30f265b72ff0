/*
 * Holds the views of the free-deformation control layout: four mode buttons, a reset button with
 * its image and a header view, plus the panel controller variable. A subclass passes the views in
 * and implements setController. The static inflate and bind methods create an instance from
 * graft_ctl_free_deformation through ViewDataBinding, using the default component when none is
 * given.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.free_deformation.FreeDeformationPanel;

/**
 * グラフト用のコントロールパネル。
 *
 */
public abstract class GraftCtlFreeDeformationBinding extends ViewDataBinding {
    
    /**
     * Written by setController and read by getController; the subclass reads it when wiring button
     * clicks.
     */
    @Bindable
    public FreeDeformationPanel mController;

    // クリックボタン
    @NonNull
    public final com.ralsato.common_ui.textView.SuperTextView btnFree;
    @NonNull
    public final com.ralsato.common_ui.textView.SuperTextView btnPerspective;
    @NonNull
    public final com.ralsato.common_ui.textView.SuperTextView btnSkew;
    @NonNull
    public final com.ralsato.common_ui.textView.SuperTextView btnStretching;
    @NonNull
    public final android.widget.ImageView resetImageView;
    @NonNull
    public final android.widget.LinearLayout btnReset;

    @NonNull
    public final View headerView;

  /** Also under their layout ids, the names the code reads. */
  public final com.ralsato.common_ui.textView.SuperTextView tvBtnFree;

    /**
     * Arguments come in binding order, not field order: the reset image, the reset container, then
     * the free, perspective, skew and stretching buttons, then the header.
     */
    public GraftCtlFreeDeformationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView iv_reset
            , LinearLayout llBtnReset
            , com.ralsato.common_ui.textView.SuperTextView tvBtnFree
            , com.ralsato.common_ui.textView.SuperTextView tvBtnPerspective
            , com.ralsato.common_ui.textView.SuperTextView tvBtnSkew
            , com.ralsato.common_ui.textView.SuperTextView tvBtnStretching
            , View vHd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    // Set from the same argument as btnFree, so both fields refer to one view.
    this.tvBtnFree = tvBtnFree;
        this.resetImageView = iv_reset;
        this.btnReset = llBtnReset;
        this.btnFree = tvBtnFree;
        this.btnPerspective = tvBtnPerspective;
        this.btnSkew = tvBtnSkew;
        this.btnStretching = tvBtnStretching;
        this.headerView = vHd;
    }
    
    @NonNull
    public static GraftCtlFreeDeformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static GraftCtlFreeDeformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The inflated view is not attached to any parent.
        return ViewDataBinding.<GraftCtlFreeDeformationBinding>inflateInternal(inflater, R.layout.graft_ctl_free_deformation, null, false, component);
    }
    
    @NonNull
    public static GraftCtlFreeDeformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static GraftCtlFreeDeformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GraftCtlFreeDeformationBinding>inflateInternal(inflater, R.layout.graft_ctl_free_deformation, root, attachToRoot, component);
    }
    
    public static GraftCtlFreeDeformationBinding bind(@NonNull View view) {
        return bindInternal(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static GraftCtlFreeDeformationBinding bindInternal(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from graft_ctl_free_deformation.
        return (GraftCtlFreeDeformationBinding) ViewDataBinding.bind(component, view, R.layout.graft_ctl_free_deformation);
    }

    /**
     * The subclass stores the panel in mController, marks it dirty and requests a rebind so the
     * buttons pick it up on the next pass.
     */
    public abstract void setController(@Nullable com.ralsato.graft.controller.free_deformation.FreeDeformationPanel controller);
    @Nullable
    public FreeDeformationPanel getController() {
        return mController;
    }
}
