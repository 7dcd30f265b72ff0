/*
 * Holds typed references to the views of the dialog_buy layout: a RelativeLayout root with two
 * buttons, two text views and a plain View. inflate builds the layout without letting the inflater
 * attach it, adds it to the parent itself when asked to, and then calls bind. bind looks up each
 * child by id in a fixed order. The first id it cannot find stops the lookup, and bind throws a
 * NullPointerException that names that id's resource. popupErrorRelative is the root itself, not a
 * separate child.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class DialogBuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buyCancel;

  @NonNull
  public final Button buyConfirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout popupErrorRelative;

  @NonNull
  public final View popupHr;

  @NonNull
  public final TextView title;

  private DialogBuyBinding(@NonNull RelativeLayout rootView, @NonNull Button buyCancel,
      @NonNull Button buyConfirm, @NonNull TextView content, @NonNull RelativeLayout popupErrorRelative,
      @NonNull View popupHr, @NonNull TextView title) {
    this.rootView = rootView;
    this.buyCancel = buyCancel;
    this.buyConfirm = buyConfirm;
    this.content = content;
    this.popupErrorRelative = popupErrorRelative;
    this.popupHr = popupHr;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the inflated root; with true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.dialog_buy, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.buy_cancel;
      Button buyCancel = ViewBindings.findChildViewById(rootView, id);
      if (buyCancel == null) {
        break missingId;
      }

      id = R.id.buy_confirm;
      Button buyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buyConfirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout popupErrorRelative = (RelativeLayout) rootView;

      id = R.id.popup_hr;
      View popupHr = ViewBindings.findChildViewById(rootView, id);
      if (popupHr == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBuyBinding((RelativeLayout) rootView, buyCancel, buyConfirm, content,
          popupErrorRelative, popupHr, title);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point to
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
