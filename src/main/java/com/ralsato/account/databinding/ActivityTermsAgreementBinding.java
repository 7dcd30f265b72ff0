/*
 * Declares the typed view handles for the terms-agreement layout and the static factories that
 * create it. The handles cover an app icon, an app name, three agreement texts, a content frame
 * and the included toolbar binding. inflate overloads go through ViewDataBinding.inflateInternal
 * with R.layout.activity_terms_agreement, and bind overloads go through the library's bind for the
 * same layout. The overloads without a component argument use DataBindingUtil's default component.
 * A subclass supplies the views through the constructor, whose parameter names follow the layout
 * ids.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public abstract class ActivityTermsAgreementBinding extends ViewDataBinding {

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView purchaseNotesText;

  /**
   * Binding of the included toolbar layout, not a plain view. The subclass forwards lifecycle,
   * invalidation and rebinds to it.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final TextView userAgreementText;

  /**
   * Parameters arrive in id-name order and are stored under the readable field names. The argument
   * order must match the subclass's super call, since four of them are TextViews and a swap would
   * still compile.
   */
  public ActivityTermsAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout idContent, ImageView ivApp,
      ToolbarLayoutBinding llToolbarLayout, TextView tvAppName, TextView tvPrivacyPolicy,
      TextView tvPurchaseNotes, TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = idContent;
    this.appIcon = ivApp;
    this.toolbarLayout = llToolbarLayout;
    this.appNameText = tvAppName;
    this.privacyPolicyText = tvPrivacyPolicy;
    this.purchaseNotesText = tvPurchaseNotes;
    this.userAgreementText = tvUserAgreement;
  }

  @NonNull
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, giving a detached view tree.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false returns a tree that is not added to any view group.
    return (ActivityTermsAgreementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_terms_agreement, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root before the binding is returned.
    return (ActivityTermsAgreementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_terms_agreement, root, attachToRoot, bindingComponent);
  }

  public static ActivityTermsAgreementBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTermsAgreementBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The library's bind creates the binding class registered for
    // R.layout.activity_terms_agreement over the given view.
    return (ActivityTermsAgreementBinding)bind(bindingComponent, view, R.layout.activity_terms_agreement);
  }
}
