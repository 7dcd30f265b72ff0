/*
 * Wraps the material edit layout, a FrameLayout root holding a content container and a
 * ReferenceLineView, in an object with typed references to both. inflate creates the tree and
 * passes its root to bind. bind requires both children and otherwise throws an exception naming
 * the first one missing.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.materialedit.ReferenceLineView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentMaterialEditLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ReferenceLineView referenceLineView;

  /**
   * Only bind calls this, once both children are found, so neither field is null.
   */
  private FragmentMaterialEditLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ReferenceLineView referenceLineView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.referenceLineView = referenceLineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that the returned view is the FrameLayout root that
    // bind casts, not parent.
    View root = inflater.inflate(R.layout.fragment_material_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialEditLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // content_layout is checked before reference_line_view, so if both are absent the message
      // names content_layout.
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.reference_line_view;
      ReferenceLineView referenceLineView = ViewBindings.findChildViewById(rootView, id);
      if (referenceLineView == null) {
        break missingId;
      }

      return new FragmentMaterialEditLayoutBinding((FrameLayout) rootView, contentLayout,
          referenceLineView);
    }
    // Reached only by a break; the resource name of the failed ID, not its number, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
