/*
 * Binds an edit layout with a RelativeLayout root, an EditText and an ImageView. The inflate
 * overloads inflate the layout and then call bind, which finds both children by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class LayoutEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextTemplate;

  @NonNull
  public final ImageView imgCertain;

  /**
   * Private, so only bind creates instances, and only after both children have been found.
   */
  private LayoutEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText editTextTemplate,
      @NonNull ImageView imgCertain) {
    this.rootView = rootView;
    this.editTextTemplate = editTextTemplate;
    this.imgCertain = imgCertain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit_text_template;
      EditText editTextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (editTextTemplate == null) {
        break missingId;
      }

      // This lookup runs only after edit_text_template was found, so an exception naming
      // img_certain means the EditText was present.
      id = R.id.img_certain;
      ImageView imgCertain = ViewBindings.findChildViewById(rootView, id);
      if (imgCertain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutEditBinding((RelativeLayout) rootView, editTextTemplate, imgCertain);
    }
    // The message carries the full resource name of the one id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
