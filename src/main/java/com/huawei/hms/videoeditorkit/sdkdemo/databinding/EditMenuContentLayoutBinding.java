/*
 * Binds the views of the edit_menu_content_layout resource to typed fields, so callers can reach
 * the first-level menu, the back-operation controls and the two menu lists without calling
 * findViewById themselves. Both inflate overloads create the view tree and hand it to bind. bind
 * resolves each required child by id and builds the instance through the private constructor.
 * Every field is final, so one instance stays tied to the tree it was built from, and a missing
 * child stops binding with a NullPointerException that names its resource id.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuFirstLayout;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class EditMenuContentLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree, cast to LinearLayout in bind and read only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditMenuFirstLayout firstMenuView;

  @NonNull
  public final ImageView ivBackOperate;

  @NonNull
  public final LinearLayout layoutBackOperate;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final RecyclerView operateMenuRecyclerview;

  @NonNull
  public final RecyclerView secondMenuRecyclerview;

  private EditMenuContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditMenuFirstLayout firstMenuView, @NonNull ImageView ivBackOperate,
      @NonNull LinearLayout layoutBackOperate, @NonNull LinearLayout operateLayout,
      @NonNull RecyclerView operateMenuRecyclerview, @NonNull RecyclerView secondMenuRecyclerview) {
    this.rootView = rootView;
    this.firstMenuView = firstMenuView;
    this.ivBackOperate = ivBackOperate;
    this.layoutBackOperate = layoutBackOperate;
    this.operateLayout = operateLayout;
    this.operateMenuRecyclerview = operateMenuRecyclerview;
    this.secondMenuRecyclerview = secondMenuRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMenuContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMenuContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters suited to it, but
    // attaching is left to the explicit addView below. When attachToParent is true, parent must
    // therefore be non-null.
    View root = inflater.inflate(R.layout.edit_menu_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMenuContentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.first_menu_view;
      EditMenuFirstLayout firstMenuView = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuView == null) {
        break missingId;
      }

      id = R.id.iv_back_operate;
      ImageView ivBackOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOperate == null) {
        break missingId;
      }

      id = R.id.layout_back_operate;
      LinearLayout layoutBackOperate = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackOperate == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.operate_menu_recyclerview;
      RecyclerView operateMenuRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (operateMenuRecyclerview == null) {
        break missingId;
      }

      id = R.id.second_menu_recyclerview;
      RecyclerView secondMenuRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (secondMenuRecyclerview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a root of another
      // type fails with ClassCastException rather than the missing-id message.
      return new EditMenuContentLayoutBinding((LinearLayout) rootView, firstMenuView, ivBackOperate,
          layoutBackOperate, operateLayout, operateMenuRecyclerview, secondMenuRecyclerview);
    }
    // This is reached only through a break, and id still holds the lookup that returned null. For
    // example, if iv_back_operate is absent, the message names that id and the four later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
