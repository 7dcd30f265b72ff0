/*
 * Declares typed references for reset_phone_layout: its LinearLayout root, code and name inputs,
 * several labels and the included toolbar's binding. Static inflate and bind entry points resolve
 * the concrete binding through ViewDataBinding by that layout id. Overloads lacking a component
 * fill in DataBindingUtil's default and forward to the deprecated variant.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ResetPhoneLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView confirmView;
    @NonNull
    public final TextView tvCountryCode;
    @NonNull
    public final TextView tvStatus;
    /**
     * Binding of the included toolbar layout rather than a view.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbarBinding;

    /**
     * Parameters are in alphabetical order by name, not field order: clRoot, etCode, etName, the
     * toolbar include, tvCode, tvConfirm, tvCountryCode, tvStatus. Subclasses pass them by
     * position, so a mismatch assigns views to the wrong fields.
     */
    public ResetPhoneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clRoot, EditText etCode, EditText etName, ToolbarLayoutBinding includeToobarLayout, TextView tvCode, TextView tvConfirm, TextView tvCountryCode, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = clRoot;
        this.etCode = etCode;
        this.etName = etName;
        this.toolbarBinding = includeToobarLayout;
        this.tvCode = tvCode;
        this.confirmView = tvConfirm;
        this.tvCountryCode = tvCountryCode;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static ResetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return (ResetPhoneLayoutBinding)ViewDataBinding.<ResetPhoneLayoutBinding>inflateInternal(inflater, R.layout.reset_phone_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ResetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent layout params.
        return (ResetPhoneLayoutBinding)ViewDataBinding.<ResetPhoneLayoutBinding>inflateInternal(inflater, R.layout.reset_phone_layout, null, false, component);
    }

    public static ResetPhoneLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResetPhoneLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a reset_phone_layout tree, since the lookup is keyed on that
        // layout id.
        return (ResetPhoneLayoutBinding)ViewDataBinding.bind(component, view, R.layout.reset_phone_layout);
    }
}
