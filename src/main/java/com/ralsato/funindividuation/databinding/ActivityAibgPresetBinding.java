/*
 * Holds typed references to the views of the activity_aibg_preset layout and offers static entry
 * points that either inflate that layout or attach to a view already inflated from it. Each
 * inflate and bind overload without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil's default component. Those twins hand the layout id to ViewDataBinding, which
 * builds the concrete subclass. The constructor receives the views in one fixed parameter order,
 * so a subclass must pass them in that order. Four views are stored under two field names each,
 * and both names hold the same object.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.funindividuation.R;

public abstract class ActivityAibgPresetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout batchSaveLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout rebuildLayout;

  @NonNull
  public final ConstraintLayout undoneLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView imageView2;

  /**
   * This is the binding of the included layout, not a plain view, so the pager, title and buttons
   * inside that layout are reached through its own fields.
   */
  @NonNull
  public final ImageViewLayoutBinding imageViewLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final TextView adjustmentText;

  @NonNull
  public final SelTextView batchSaveText;

  @NonNull
  public final SelTextView replaceText;

  @NonNull
  public final TextView saveText;

  /** The layout-id names that AIBgPresetActivity reads, for the same views. */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clUndone;

  @NonNull
  public final TextView tvAdjustment;

  @NonNull
  public final TextView tvSave;

  /**
   * Parameters carry layout-id names and are renamed on assignment. clBottom, clUndone,
   * tvAdjustment and tvSave are each stored twice, so bottomLayout == clBottom holds for every
   * instance. Two parameters of the same type passed in swapped order would compile and wire the
   * wrong view.
   */
  public ActivityAibgPresetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBatchSave, ConstraintLayout clBottom, ConstraintLayout clRebuild,
      ConstraintLayout clUndone, FrameLayout flContainer, ImageView imageView2,
      ImageViewLayoutBinding imageViewLayout, ImageView ivBack, RecyclerView rvMain,
      RecyclerView rvPreview, TextView tvAdjustment, SelTextView tvBatchSave, SelTextView tvReplace,
      TextView tvSave) {
    // A local field count of 0 means the base class keeps no table of observed fields for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.batchSaveLayout = clBatchSave;
    this.bottomLayout = clBottom;
    this.rebuildLayout = clRebuild;
    this.undoneLayout = clUndone;
    this.containerLayout = flContainer;
    this.imageView2 = imageView2;
    this.imageViewLayout = imageViewLayout;
    this.backButton = ivBack;
    this.mainList = rvMain;
    this.previewList = rvPreview;
    this.adjustmentText = tvAdjustment;
    this.batchSaveText = tvBatchSave;
    this.replaceText = tvReplace;
    this.saveText = tvSave;
    this.clBottom = clBottom;
    this.clUndone = clUndone;
    this.tvAdjustment = tvAdjustment;
    this.tvSave = tvSave;
  }

  @NonNull
  public static ActivityAibgPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component so that the deprecated overload remains the single
    // inflation path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityAibgPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    // ViewDataBinding looks up the layout id to construct the concrete binding.
    return ViewDataBinding.<ActivityAibgPresetBinding>inflateInternal(inflater, R.layout.activity_aibg_preset, null, false, component);
  }

  @NonNull
  public static ActivityAibgPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller supply a parent for layout params and choose whether the root is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityAibgPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAibgPresetBinding>inflateInternal(inflater, R.layout.activity_aibg_preset, root, attachToRoot, component);
  }

  public static ActivityAibgPresetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAibgPresetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_aibg_preset, because
    // ViewDataBinding.bind picks the binding class by layout id.
    return (ActivityAibgPresetBinding)bind(component, view, R.layout.activity_aibg_preset);
  }
}
