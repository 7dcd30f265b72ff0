/*
 * Binds the item_fun_template layout without data binding: inflate builds the view tree, and bind
 * finds the more-template image, the template RecyclerView and the title text among the root's
 * children, wrapping them with the root in a new instance. A lookup that finds nothing ends in a
 * NullPointerException naming the missing resource id.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.funindividuation.R;

public final class ItemFunTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView moreTemplateImage;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final TextView titleText;

  public ItemFunTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMoreTemplateNew, @NonNull RecyclerView rvTemplateNew,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.moreTemplateImage = ivMoreTemplateNew;
    this.templateList = rvTemplateNew;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemFunTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself; if it attached
    // here, LayoutInflater would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_fun_template, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the lookup that failed;
    // if rv_template_new is missing, the message names rv_template_new.
    missingId: {
      id = R.id.iv_more_template_new;
      ImageView ivMoreTemplateNew = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTemplateNew == null) {
        break missingId;
      }

      id = R.id.rv_template_new;
      RecyclerView rvTemplateNew = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateNew == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemFunTemplateBinding((ConstraintLayout) rootView, ivMoreTemplateNew,
          rvTemplateNew, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
