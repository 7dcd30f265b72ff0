/*
 * Declares the views of dialog_album_size_ratio plus one bindable variable holding the
 * AlbumSizeRatioDialog that the layout refers to. Width and height are edited through two EditText
 * fields, alongside ivLock and the confirm and cancel text views. Static inflate and bind
 * overloads follow the default-component path to ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_album_size_ratio. The variable is read with getDialog and written through the
 * abstract setDialog, so a concrete subclass decides how a new value reaches the views.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.dialog.AlbumSizeRatioDialog;

public abstract class DialogAlbumSizeRatioBinding extends ViewDataBinding {
  @NonNull
  public final EditText edHeight;

  @NonNull
  public final EditText edWidth;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWidth;

  @Bindable
  public AlbumSizeRatioDialog mDialog;

  /**
   * Unlike the view fields, mDialog is not a constructor argument and starts null.
   */
  public DialogAlbumSizeRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edHeight, EditText edWidth, ImageView ivLock, TextView title, TextView tvCancel,
      TextView tvConfirm, TextView tvHeight, TextView tvWidth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edHeight = edHeight;
    this.edWidth = edWidth;
    this.ivLock = ivLock;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
  }

  @NonNull
  public static DialogAlbumSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlbumSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAlbumSizeRatioBinding>inflateInternal(inflater, R.layout.dialog_album_size_ratio, root, attachToRoot, component);
  }

  /**
   * Detached inflate: null parent, not attached.
   */
  @NonNull
  public static DialogAlbumSizeRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAlbumSizeRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAlbumSizeRatioBinding>inflateInternal(inflater, R.layout.dialog_album_size_ratio, null, false, component);
  }

  public static DialogAlbumSizeRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlbumSizeRatioBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAlbumSizeRatioBinding)bind(component, view, R.layout.dialog_album_size_ratio);
  }

  @Nullable
  public AlbumSizeRatioDialog getDialog() {
    return mDialog;
  }

  /**
   * Implemented by the concrete binding, which decides how a new value is stored in mDialog and
   * passed on to the views.
   */
  public abstract void setDialog(@Nullable AlbumSizeRatioDialog dialog);
}
