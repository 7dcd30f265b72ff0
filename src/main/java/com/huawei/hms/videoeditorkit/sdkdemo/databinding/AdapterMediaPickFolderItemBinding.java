/*
 * Binds the adapter_media_pick_folder_item layout. Under a ConstraintLayout root it finds a plain
 * View, a RoundImage and two TextViews by id and stores them in public final fields. inflate
 * builds the view tree and passes it to bind, which checks the four ids in order and throws on the
 * first one that is absent, so every returned object has all fields non-null.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.image.RoundImage;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterMediaPickFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class carrying bottom_line satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * The view carrying iv_media must be a RoundImage or a subclass of it; otherwise the assignment
   * in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RoundImage ivMedia;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvMediaCount;

  private AdapterMediaPickFolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull RoundImage ivMedia, @NonNull TextView tvFolderName,
      @NonNull TextView tvMediaCount) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivMedia = ivMedia;
    this.tvFolderName = tvFolderName;
    this.tvMediaCount = tvMediaCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMediaPickFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from a parent and stays detached, so callers attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMediaPickFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment is done separately below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_media_pick_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMediaPickFolderItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break leaves the block with id holding that view's id.
    int id;
    missingId: {
      // Example: with bottom_line and iv_media present but tv_folder_name absent, id is
      // R.id.tv_folder_name when the block is left, and tv_media_count goes unchecked.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_media;
      RoundImage ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_media_count;
      TextView tvMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCount == null) {
        break missingId;
      }

      return new AdapterMediaPickFolderItemBinding((ConstraintLayout) rootView, bottomLine,
          ivMedia, tvFolderName, tvMediaCount);
    }
    // Reached only through break, so the name is that of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
