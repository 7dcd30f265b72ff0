/*
 * Exposes the views of the fragment_long_picture_stitching layout as typed final fields, including
 * the custom views editViewH and editViewV. It also offers static bind and inflate entry points.
 * Each entry point funnels into ViewDataBinding with that layout id and casts the result back to
 * this abstract type, so callers receive the subclass tied to that layout. The constructor assigns
 * the fields once and they never change.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.longpictures.R;
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView;
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH;

public abstract class FragmentLordeVoStitchingBinding extends ViewDataBinding {
  /**
   * Every field is annotated NonNull but filled straight from the constructor arguments without a
   * check, so the annotation depends on the caller passing a view for each.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final LordeVoStitchingViewH editViewH;

  @NonNull
  public final LordeVoStitchingView editViewV;

  @NonNull
  public final View headBg;

  @NonNull
  public final CardTextView help;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final MagicIndicator materialIndicator;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSort;

  /**
   * The subclass passes views positionally, so this parameter order must match its slot list;
   * swapping two parameters of the same type, such as tvAdd and tvDelete, would compile and
   * mislabel the fields.
   */
  public FragmentLordeVoStitchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomBg, LordeVoStitchingViewH editViewH,
      LordeVoStitchingView editViewV, View headBg, CardTextView help, ImageView ivAdd,
      ImageView ivBack, ImageView ivDelete, ImageView ivSort, MagicIndicator materialIndicator,
      ConstraintLayout rootLayout, TextView tvAdd, TextView tvDelete, TextView tvSave,
      TextView tvSort) {
    // The local field count is forwarded unchanged; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBg = bottomBg;
    this.editViewH = editViewH;
    this.editViewV = editViewV;
    this.headBg = headBg;
    this.help = help;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSort = ivSort;
    this.materialIndicator = materialIndicator;
    this.rootLayout = rootLayout;
    this.tvAdd = tvAdd;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
    this.tvSort = tvSort;
  }

  public static FragmentLordeVoStitchingBinding bind(@NonNull View view) {
    // The default component is null unless one has been set through DataBindingUtil, so this
    // matches the deprecated overload called with null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLordeVoStitchingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id here is fragment_long_picture_stitching; the cast assumes the binding returned
    // for it is of this type.
    return (FragmentLordeVoStitchingBinding)bind(component, view, R.layout.fragment_long_picture_stitching);
  }

  @NonNull
  public static FragmentLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
    // tree is also added to it, as with LayoutInflater.
    return (FragmentLordeVoStitchingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_long_picture_stitching, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLordeVoStitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the returned root has no container layout parameters
    // until the caller adds it somewhere.
    return (FragmentLordeVoStitchingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_long_picture_stitching, null, false, component);
  }
}
