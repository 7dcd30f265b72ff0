/*
 * Holds typed references to the views of the dialog_hw_login layout: a ConstraintLayout root, one
 * Button and four TextViews. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent when asked, and then pass the root to bind. bind is the one place that looks up
 * each child by ID. It either returns an instance with every field set or throws, so callers never
 * get a partly filled binding from it.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class DialogHwLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final TextView btnNotNeed;

  @NonNull
  public final TextView btnNotRemindAgain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  public DialogHwLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoLogin,
      @NonNull TextView btnNotNeed, @NonNull TextView btnNotRemindAgain,
      @NonNull TextView tvContent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.btnNotNeed = btnNotNeed;
    this.btnNotRemindAgain = btnNotRemindAgain;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHwLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the new root detached, for callers such as dialogs
    // that set the content view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHwLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false so it returns the new root rather than
    // the parent. Attaching is done by hand below, and with attachToParent true the parent must be
    // non-null because it is dereferenced there.
    View root = inflater.inflate(R.layout.dialog_hw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHwLoginBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up. After a break it names the first view that was not
    // found, because the lookups run in this fixed order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.btn_go_login;
      Button btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.btn_not_need;
      TextView btnNotNeed = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNeed == null) {
        break missingId;
      }

      id = R.id.btn_not_remind_again;
      TextView btnNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnNotRemindAgain == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DialogHwLoginBinding((ConstraintLayout) rootView, btnGoLogin, btnNotNeed,
          btnNotRemindAgain, tvContent, tvTip);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
