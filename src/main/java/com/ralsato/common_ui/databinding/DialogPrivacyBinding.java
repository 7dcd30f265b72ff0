/*
 * Holds typed references to the views of the dialog_privacy layout: a ConstraintLayout root and
 * four TextViews, two of which are the agree and disagree controls. The inflate overloads inflate
 * the layout detached, optionally add it to a parent, and defer to bind. bind looks each child up
 * by ID and returns only a fully populated instance. If any view is absent it throws and reports
 * which one.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgreePrivacyPolicy;

  @NonNull
  public final TextView btnDisagreePrivacyPolicy;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  public DialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAgreePrivacyPolicy, @NonNull TextView btnDisagreePrivacyPolicy,
      @NonNull TextView tvContent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAgreePrivacyPolicy = btnAgreePrivacyPolicy;
    this.btnDisagreePrivacyPolicy = btnDisagreePrivacyPolicy;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root free for the caller to place, for example as
    // a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root itself. When
    // attachToParent is true the parent is dereferenced below and must not be null.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. Because the lookups run in this order and stop at the first
    // miss, after a break id names the first missing view.
    missingId: {
      id = R.id.btn_agree_privacy_policy;
      TextView btnAgreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_disagree_privacy_policy;
      TextView btnDisagreePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagreePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires dialog_privacy's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, btnAgreePrivacyPolicy,
          btnDisagreePrivacyPolicy, tvContent, tvTip);
    }
    // This line runs only after a break. The resource name of the missing ID, in
    // package:type/entry form, is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
