/*
 * Holds view-binding handles for a one-key login layout under a ConstraintLayout root. The handles
 * cover a back icon, its LinearLayout, an other-login TextView and several further LinearLayout
 * sections. inflate builds the tree from R.layout.ali_one_key_login and delegates to bind. bind
 * looks up nine child views by id in a fixed order and stops at the first one that is absent. A
 * returned binding therefore has every field set.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class AliOneKeyLoginBinding implements ViewBinding {

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView btnOtherLogin;

  @NonNull
  public final LinearLayout hwLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout oppoLayout;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout wxLayout;

  @NonNull
  public final LinearLayout xmLayout;

  /**
   * The nine view parameters follow id-name order and must line up with the call in bind. Seven of
   * them are LinearLayouts, so swapping two would still compile.
   */
  public AliOneKeyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOtherLogin, @NonNull ImageView ivBack, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llHw, @NonNull LinearLayout llOppo,
      @NonNull LinearLayout llOtherLogin, @NonNull LinearLayout llQq, @NonNull LinearLayout llWx,
      @NonNull LinearLayout llXm) {
    this.rootLayout = rootView;
    this.btnOtherLogin = btnOtherLogin;
    this.ivBack = ivBack;
    this.backLayout = llBack;
    this.hwLayout = llHw;
    this.oppoLayout = llOppo;
    this.otherLoginLayout = llOtherLogin;
    this.qqLayout = llQq;
    this.wxLayout = llWx;
    this.xmLayout = llXm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AliOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards. A null parent with attachToParent
    // true throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.ali_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliOneKeyLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is missing the break leaves id holding
    // that view's id. For example, if ll_oppo is absent, the message names ll_oppo and the later
    // views are never searched.
    missingId: {
      id = R.id.btn_other_login;
      TextView btnOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherLogin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // The same check repeats for each section, and the order only decides which missing id is
      // reported first.
      id = R.id.ll_hw;
      LinearLayout llHw = ViewBindings.findChildViewById(rootView, id);
      if (llHw == null) {
        break missingId;
      }

      id = R.id.ll_oppo;
      LinearLayout llOppo = ViewBindings.findChildViewById(rootView, id);
      if (llOppo == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.ll_xm;
      LinearLayout llXm = ViewBindings.findChildViewById(rootView, id);
      if (llXm == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new AliOneKeyLoginBinding((ConstraintLayout) rootView, btnOtherLogin, ivBack, llBack,
          llHw, llOppo, llOtherLogin, llQq, llWx, llXm);
    }
    // The id is resolved to its resource name, of the form package:id/name, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
