package com.ralsato.selnozo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the id_photo_header layout: the title of a screen's header. */
public abstract class IdPhotoHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  protected IdPhotoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
}
