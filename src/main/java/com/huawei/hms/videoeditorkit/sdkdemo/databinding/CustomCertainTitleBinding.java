package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * A view binding for layouts inflated from the R.layout.custom_certain_title layout file.
 */
public final class CustomCertainTitleBinding implements ViewBinding {
  /**
   * Set only through bind, so getRoot always returns the view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbApply;

  @NonNull
  public final ImageView ivCertain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private CustomCertainTitleBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbApply,
      @NonNull ImageView ivCertain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbApply = cbApply;
    this.ivCertain = ivCertain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates CustomCertainTitleBinding from its own layout file.
   *
   * @param inflater The LayoutInflater used to inflate the layout file.
   * @return A new instance of CustomCertainTitleBinding.
   */
  @NonNull
  public static CustomCertainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the layout file are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates CustomCertainTitleBinding from its own layout file.
   *
   * @param inflater The LayoutInflater used to inflate the layout file.
   * @param parent The parent which the newly-inflated layout will be attached to.
   * @param attachToParent Whether the newly-inflated layout will be immediately attached to parent.
   * @return A new instance of CustomCertainTitleBinding.
   * @see LayoutInflater#inflate(int, ViewGroup, boolean)
   */
  @NonNull
  public static CustomCertainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent still supplies layout parameters. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_certain_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view hierarchy with a CustomCertainTitleBinding. No inflation is necessary.
   *
   * @param rootView A view with a hierarchy that matches the layout file.
   * @return A new instance of CustomCertainTitleBinding.
   */
  @NonNull
  public static CustomCertainTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early leaves id holding the first missing view, which the throw below
    // names.
    missingId: {
      id = R.id.cb_apply;
      CheckBox cbApply = ViewBindings.findChildViewById(rootView, id);
      if (cbApply == null) {
        break missingId;
      }

      id = R.id.iv_certain;
      ImageView ivCertain = ViewBindings.findChildViewById(rootView, id);
      if (ivCertain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Any ConstraintLayout-rooted hierarchy with these three ids binds, including one that also
      // has iv_close. Any other root type fails with ClassCastException.
      return new CustomCertainTitleBinding((ConstraintLayout) rootView, cbApply, ivCertain,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
