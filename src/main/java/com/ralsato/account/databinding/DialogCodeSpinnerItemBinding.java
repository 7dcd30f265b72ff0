/*
 * Wraps the spinner row layout, whose root is a single CheckedTextView. inflate hands the inflated
 * root to bind. bind performs no id lookups; it reuses the root view as the text field, so the
 * same object appears under both names.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsato.account.R;

public final class DialogCodeSpinnerItemBinding implements ViewBinding {
  @NonNull
  public final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text;

  public DialogCodeSpinnerItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent must be non-null whenever attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_code_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeSpinnerItemBinding bind(@NonNull View rootView) {
    // Null input is rejected explicitly, with the parameter name as the message, before any cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the text view, so no child lookup is needed. A root of any other type
    // throws ClassCastException.
    CheckedTextView text = (CheckedTextView) rootView;

    return new DialogCodeSpinnerItemBinding((CheckedTextView) rootView, text);
  }
}
