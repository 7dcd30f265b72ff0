/*
 * Holds typed references to the views of a text-style list item, obtained either by inflating the
 * item layout or by binding an existing view tree. Both inflate overloads end in bind, which looks
 * up each required child by id. If a child is missing, bind throws with that id's resource name.
 */
package com.ralbenex.design.databinding;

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

import com.ralbenex.design.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.common_ui.selection.SelImageView;

public final class RecyclerListTextStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpinKitView downPb;

  @NonNull
  public final SelImageView imgCommonly;

  @NonNull
  public final SelImageView imgDownload;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView textShowImg;

  @NonNull
  public final TextView textStyleItem;

  private RecyclerListTextStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinKitView downPb, @NonNull SelImageView imgCommonly,
      @NonNull SelImageView imgDownload, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView textShowImg, @NonNull TextView textStyleItem) {
    this.rootView = rootView;
    this.downPb = downPb;
    this.imgCommonly = imgCommonly;
    this.imgDownload = imgDownload;
    this.rootLayout = rootLayout;
    this.textShowImg = textShowImg;
    this.textStyleItem = textStyleItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListTextStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListTextStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout parameters, but returns the
    // item root itself. When attachToParent is true, the root is added manually, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.recycler_list_text_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListTextStyleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so when a lookup fails and breaks out of the
    // block, id names the first missing view.
    missingId: {
      id = R.id.down_pb;
      SpinKitView downPb = ViewBindings.findChildViewById(rootView, id);
      if (downPb == null) {
        break missingId;
      }

      id = R.id.img_commonly;
      SelImageView imgCommonly = ViewBindings.findChildViewById(rootView, id);
      if (imgCommonly == null) {
        break missingId;
      }

      id = R.id.img_download;
      SelImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      // The root itself serves as rootLayout without any lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_show_img;
      ImageView textShowImg = ViewBindings.findChildViewById(rootView, id);
      if (textShowImg == null) {
        break missingId;
      }

      id = R.id.text_style_item;
      TextView textStyleItem = ViewBindings.findChildViewById(rootView, id);
      if (textStyleItem == null) {
        break missingId;
      }

      return new RecyclerListTextStyleItemBinding((ConstraintLayout) rootView, downPb, imgCommonly,
          imgDownload, rootLayout, textShowImg, textStyleItem);
    }
    // getResourceName turns the numeric id into its package, type and name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
