/*
 * Gives typed access to the views of the layout_share layout. inflate builds the view tree without
 * attaching it, adds it to a parent only when asked, then passes it to bind. bind looks up eight
 * child views by ID in a fixed order and passes them, with the root, to the constructor. If any
 * lookup finds nothing, bind throws a NullPointerException that names that view's resource. The
 * fields are final and set once, so each binding keeps the views of the tree it was built from.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.RadiusImageView;

/**
 * Each public field holds the view found for one ID under the root, and rootView holds the root
 * itself, which must be a ConstraintLayout.
 */
public final class LayoutShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvIns;

  @NonNull
  public final TextView tvRedBook;

  @NonNull
  public final TextView tvTikTok;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final RadiusImageView viewBg;

  public LayoutShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView textView2, @NonNull TextView tvAward, @NonNull TextView tvIns,
      @NonNull TextView tvRedBook, @NonNull TextView tvTikTok, @NonNull TextView tvWechat,
      @NonNull RadiusImageView viewBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.textView2 = textView2;
    this.tvAward = tvAward;
    this.tvIns = tvIns;
    this.tvRedBook = tvRedBook;
    this.tvTikTok = tvTikTok;
    this.tvWechat = tvWechat;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the XML are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true. LayoutInflater.inflate
    // returns the parent when it attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.layout_share, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the block, id still
    // holds the ID that was not found. The first missing view in this order is the one reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches the views below rootView, so a view carrying this ID on
      // rootView itself is not matched.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_award;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tv_ins;
      TextView tvIns = ViewBindings.findChildViewById(rootView, id);
      if (tvIns == null) {
        break missingId;
      }

      id = R.id.tv_red_book;
      TextView tvRedBook = ViewBindings.findChildViewById(rootView, id);
      if (tvRedBook == null) {
        break missingId;
      }

      id = R.id.tv_tik_tok;
      TextView tvTikTok = ViewBindings.findChildViewById(rootView, id);
      if (tvTikTok == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.view_bg;
      RadiusImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutShareBinding((ConstraintLayout) rootView, ivClose, textView2, tvAward,
          tvIns, tvRedBook, tvTikTok, tvWechat, viewBg);
    }
    // getResourceName turns the integer ID into its full resource name, so a layout without
    // iv_close is reported under that name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
