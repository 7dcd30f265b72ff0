/*
 * Exposes the views of fragment_new_id_photo, including the nested bindings for the bottom and top
 * controller panels. The constructor stores each view and registers both nested bindings as
 * children, so their rebind requests go through this binding. The static inflate and bind resolve
 * the concrete binding from the layout id with the default component.
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.idphoto.IDPhotoView;

/**
 * Holds the bound views of R.layout.fragment_new_id_photo: the photo view, the tool bar, the save
 * button and the two included controller panels.
 */
public abstract class FragmentSelnoZoBinding extends ViewDataBinding {
  @NonNull
  public final LayoutControllerBottomBinding bottomControllerLayout;

  @NonNull
  public final IDPhotoView idPhotoView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvController;

  @NonNull
  public final LayoutControllerTopBinding topControllerLayout;

  @NonNull
  public final TextView tvSave;

  /**
   * The two panel arguments are already bindings of included layouts; the remaining arguments are
   * plain views.
   */
  public FragmentSelnoZoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutControllerBottomBinding bottomControllerLayout, IDPhotoView idPhotoView,
      ImageView ivBack, RelativeLayout relativeLayout, RecyclerView rvController,
      LayoutControllerTopBinding topControllerLayout, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControllerLayout = bottomControllerLayout;
    // Without this link the bottom panel would schedule its rebinds by itself instead of through
    // this binding.
    setContainedBinding(this.bottomControllerLayout);
    this.idPhotoView = idPhotoView;
    this.ivBack = ivBack;
    this.relativeLayout = relativeLayout;
    this.rvController = rvController;
    this.topControllerLayout = topControllerLayout;
    setContainedBinding(this.topControllerLayout);
    this.tvSave = tvSave;
  }

  @NonNull
  public static FragmentSelnoZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_new_id_photo and returns its binding; attachToRoot decides whether the
    // tree is added to root.
    return ViewDataBinding.<FragmentSelnoZoBinding>inflateInternal(inflater, R.layout.fragment_new_id_photo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSelnoZoBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_new_id_photo tree, because the lookup goes by that
    // layout id.
    return (FragmentSelnoZoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_new_id_photo);
  }
}
