/*
 * Binds the home list item layout, whose ConstraintLayout root holds seven required children. Both
 * inflate overloads funnel into bind. bind finds the children by id in a fixed order, stops at the
 * first one that is absent and throws with its resource name. Otherwise it builds an instance
 * whose fields are all non-null.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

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

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.image.RoundImage;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class HomeItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clipDelete;

  @NonNull
  public final ImageView clipMore;

  @NonNull
  public final TextView clipSize;

  @NonNull
  public final TextView clipTime;

  @NonNull
  public final TextView clipTitle;

  /**
   * This is not a separate child: bind fills it with the root itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayoutHomeItem;

  @NonNull
  public final RoundImage ivContent;

  @NonNull
  public final EditorTextView updateTime;

  private HomeItemListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clipDelete,
      @NonNull ImageView clipMore, @NonNull TextView clipSize, @NonNull TextView clipTime,
      @NonNull TextView clipTitle, @NonNull ConstraintLayout contentLayoutHomeItem,
      @NonNull RoundImage ivContent, @NonNull EditorTextView updateTime) {
    this.rootView = rootView;
    this.clipDelete = clipDelete;
    this.clipMore = clipMore;
    this.clipSize = clipSize;
    this.clipTime = clipTime;
    this.clipTitle = clipTitle;
    this.contentLayoutHomeItem = contentLayoutHomeItem;
    this.ivContent = ivContent;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the item root; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemListBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id, which is reported below.
    int id;
    // id is reassigned before every lookup so that after a break it names the missing child. For
    // example, with clip_size absent, both icons are found and the third check breaks with id set
    // to clip_size. clip_time and everything after it are never searched.
    missingId: {
      id = R.id.clip_delete;
      ImageView clipDelete = ViewBindings.findChildViewById(rootView, id);
      if (clipDelete == null) {
        break missingId;
      }

      id = R.id.clip_more;
      ImageView clipMore = ViewBindings.findChildViewById(rootView, id);
      if (clipMore == null) {
        break missingId;
      }

      id = R.id.clip_size;
      TextView clipSize = ViewBindings.findChildViewById(rootView, id);
      if (clipSize == null) {
        break missingId;
      }

      id = R.id.clip_time;
      TextView clipTime = ViewBindings.findChildViewById(rootView, id);
      if (clipTime == null) {
        break missingId;
      }

      id = R.id.clip_title;
      TextView clipTitle = ViewBindings.findChildViewById(rootView, id);
      if (clipTitle == null) {
        break missingId;
      }

      // contentLayoutHomeItem is taken from the root by a plain cast, with no lookup or null
      // check. The cast comes after five lookups, so a missing earlier child is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout contentLayoutHomeItem = (ConstraintLayout) rootView;

      id = R.id.iv_content;
      RoundImage ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.update_time;
      EditorTextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      return new HomeItemListBinding((ConstraintLayout) rootView, clipDelete, clipMore, clipSize,
          clipTime, clipTitle, contentLayoutHomeItem, ivContent, updateTime);
    }
    // This is reached only through a break, when id holds the first missing child; getResourceName
    // converts it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
