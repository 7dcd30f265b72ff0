/*
 * Binds the dialog_color_picker_new layout with view binding rather than data binding. inflate
 * creates the view tree and hands its root to bind. bind looks up the single ComposeView child and
 * fails fast, naming the missing id's resource, when that child is absent.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;

public final class DialogColorPickerNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView colorPickerComposeView;

  public DialogColorPickerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView colorPickerComposeView) {
    this.rootView = rootView;
    this.colorPickerComposeView = colorPickerComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, using parent only for layout params, then adds the view by
    // hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_color_picker_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerNewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a found child returns from inside the block, and a null lookup breaks out to
    // the throw below.
    missingId: {
      id = R.id.colorPickerComposeView;
      ComposeView colorPickerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerComposeView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new DialogColorPickerNewBinding((ConstraintLayout) rootView, colorPickerComposeView);
    }
    // For example, a root without colorPickerComposeView yields a NullPointerException whose
    // message holds the full resource name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
