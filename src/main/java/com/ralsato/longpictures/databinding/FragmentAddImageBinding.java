/*
 * Gives typed access to the four named views of the add-image screen: a close ImageView, an
 * image-count TextView, a submit ImageView and an AddRecyclerView. It also offers the static
 * factories for R.layout.fragment_add_image. The inflate overloads converge on the four-argument
 * form, which calls ViewDataBinding.inflateInternal with the default component unless one is
 * passed. The bind overloads convert a view already inflated from that layout. The protected
 * constructor is the only place the fields are set.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralsato.longpictures.fragment.add.AddRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.longpictures.R;

/**
 * Typed view holder for R.layout.fragment_add_image.
 */
public abstract class FragmentAddImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvImageNum;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final AddRecyclerView rvAdd;

  /**
   * Arguments arrive in slot order 1 to 4 of the subclass's mapped array, so reordering these
   * parameters would break its casts or swap the two ImageViews.
   */
  protected FragmentAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvImageNum, ImageView ivSubmit, AddRecyclerView rvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvImageNum = tvImageNum;
    this.ivSubmit = ivSubmit;
    this.rvAdd = rvAdd;
  }

  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddImageBinding>inflateInternal(inflater, R.layout.fragment_add_image, root, attachToRoot, component);
  }

  /**
   * Passing a null parent with attachToRoot false returns a detached root view that the caller
   * attaches, for example from a fragment's view creation.
   */
  @NonNull
  public static FragmentAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only when view is this layout's root.
   */
  @Deprecated
  public static FragmentAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddImageBinding)bind(component, view, R.layout.fragment_add_image);
  }
}
