/*
 * Holds typed references to the two buttons and two text views of the include_privacy_policy
 * layout. It also offers static bind and inflate entry points that get a concrete binding from the
 * data binding runtime. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the @Deprecated overload that takes one.
 * That overload passes R.layout.include_privacy_policy to ViewDataBinding.bind or inflateInternal.
 * The constructor only stores the views it is given, so finding them in the hierarchy is left to
 * the subclass that calls it.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public abstract class IncludePrivacyPolicyBinding extends ViewDataBinding {
    @NonNull
    public final Button agreePrivacyPolicyButton;

    @NonNull
    public final Button disagreePrivacyPolicyButton;

    @NonNull
    public final TextView privacyPolicyContent;

    @NonNull
    public final TextView welcomeTitle;

    /**
     * The views arrive already resolved and must come in this order: agree button, disagree
     * button, content text, title text. _localFieldCount is handed to ViewDataBinding unchanged.
     */
    public IncludePrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnAgreePrivacyPolicy, Button btnDisagreePrivacyPolicy,
        TextView tvPrivacyPolicyContent, TextView tvWelcomeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreePrivacyPolicyButton = btnAgreePrivacyPolicy;
        this.disagreePrivacyPolicyButton = btnDisagreePrivacyPolicy;
        this.privacyPolicyContent = tvPrivacyPolicyContent;
        this.welcomeTitle = tvWelcomeTitle;
    }

    public static IncludePrivacyPolicyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludePrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
        // The runtime returns a ViewDataBinding for this layout id, and the cast narrows it to
        // this type, so the view must come from include_privacy_policy.
        return (IncludePrivacyPolicyBinding)bind(component, view, R.layout.include_privacy_policy);
    }

    @NonNull
    public static IncludePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are passed through unchanged, only the component is filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((IncludePrivacyPolicyBinding)inflateInternal(inflater, R.layout.include_privacy_policy, root, attachToRoot, component));
    }

    @NonNull
    public static IncludePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the XML root's layout params are not resolved
        // against a container, and the caller must add the returned view itself.
        return ((IncludePrivacyPolicyBinding)inflateInternal(inflater, R.layout.include_privacy_policy, null, false, component));
    }
}
