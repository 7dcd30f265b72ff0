/*
 * Wraps the save-progress dialog layout, whose only named view is a CircleProgressBar. It also
 * supplies the static factories that inflate or bind R.layout.dialog_save_progress. All inflate
 * overloads end in the four-argument one, which goes through ViewDataBinding.inflateInternal. Both
 * bind overloads end in the two-argument one, which casts the result of the base bind call.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.ralsato.longpictures.fragment.save.CircleProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

/**
 * Typed view holder for R.layout.dialog_save_progress.
 */
public abstract class DialogSaveProgressBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar saveProgress;

  /**
   * saveProgress is assigned once here; the concrete subclass passes it from slot 1 of its mapped
   * view array.
   */
  protected DialogSaveProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleProgressBar saveProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveProgress = saveProgress;
  }

  @NonNull
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSaveProgressBinding>inflateInternal(inflater, R.layout.dialog_save_progress, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static DialogSaveProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSaveProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSaveProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSaveProgressBinding)bind(component, view, R.layout.dialog_save_progress);
  }
}
