/*
 * Declares typed references for reset_info_layout: a name EditText, a confirm TextView and the
 * binding of an included toolbar layout. Static inflate and bind entry points resolve the concrete
 * binding through ViewDataBinding by that layout id. Overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated overload.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ResetInfoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView confirmView;
    /**
     * This is the binding of the included toolbar layout, not a view; the toolbar's own views are
     * reached through it.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbarBinding;

    /**
     * Argument order differs from field order: the toolbar binding comes second and the confirm
     * view third, and subclasses must pass them in that order.
     */
    public ResetInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etName, ToolbarLayoutBinding includeToolbar, TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.toolbarBinding = includeToolbar;
        this.confirmView = tvConfirm;
    }

    @NonNull
    public static ResetInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate; a null root gives no parent
        // layout params.
        return (ResetInfoLayoutBinding)ViewDataBinding.<ResetInfoLayoutBinding>inflateInternal(inflater, R.layout.reset_info_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ResetInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ResetInfoLayoutBinding)ViewDataBinding.<ResetInfoLayoutBinding>inflateInternal(inflater, R.layout.reset_info_layout, null, false, component);
    }

    public static ResetInfoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResetInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a reset_info_layout tree, since the lookup is keyed on that
        // layout id.
        return (ResetInfoLayoutBinding)ViewDataBinding.bind(component, view, R.layout.reset_info_layout);
    }
}
