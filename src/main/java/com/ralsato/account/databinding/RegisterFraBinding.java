/*
 * Declares typed view fields for the register_fra layout and the static entry points that build a
 * binding for it. Instances come from ViewDataBinding's inflateInternal or bind, keyed on
 * R.layout.register_fra. The overloads without a component fill in DataBindingUtil's default
 * component and forward to the deprecated overload that takes one explicitly.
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

public abstract class RegisterFraBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPsd;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvCountryCode;
    @NonNull
    public final TextView tvLogin;

    /**
     * Subclasses pass views in this exact positional order, so reordering the parameters silently
     * swaps the fields the views land in. _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    public RegisterFraBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etCode, EditText etName, EditText etPsd, TextView tvCode, TextView tvCountryCode, TextView tvLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etName = etName;
        this.etPsd = etPsd;
        this.tvCode = tvCode;
        this.tvCountryCode = tvCountryCode;
        this.tvLogin = tvLogin;
    }

    @NonNull
    public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.register_fra and returns the binding created for it;
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return (RegisterFraBinding)ViewDataBinding.<RegisterFraBinding>inflateInternal(inflater, R.layout.register_fra, root, attachToRoot, component);
    }

    @NonNull
    public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegisterFraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout is inflated detached and without parent layout params.
        return (RegisterFraBinding)ViewDataBinding.<RegisterFraBinding>inflateInternal(inflater, R.layout.register_fra, null, false, component);
    }

    public static RegisterFraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegisterFraBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already-inflated view, which must come from register_fra since the lookup is
        // keyed on that layout id.
        return (RegisterFraBinding)ViewDataBinding.bind(component, view, R.layout.register_fra);
    }
}
