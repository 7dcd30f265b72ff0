/*
 * Declares the binding type for the page_erase layout, with ten final fields: the blend view, a
 * card layout, the erase and rebuild layouts, the back image, two selection text views, the
 * adjustment text view, a constraint Group and the binding of an included graft controller layout.
 * The inflate overloads pass R.layout.page_erase to ViewDataBinding.inflateInternal and the bind
 * overloads pass it to ViewDataBinding.bind, using DataBindingUtil.getDefaultComponent() when no
 * component is given. The included controller is held as its own binding object rather than a
 * view, so callers reach its views through graftController.
 */
package com.ralsato.funindividuation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.funindividuation.R;
import com.ralsato.funindividuation.view.FunBlendView;
import com.ralsato.graft.databinding.IncludeGraftControllerBinding;

public abstract class PageEraseBinding extends ViewDataBinding {
  @NonNull
  public final FunBlendView blendView;

  @NonNull
  public final CardConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout eraseLayout;

  @NonNull
  public final ConstraintLayout rebuildLayout;

  @NonNull
  public final IncludeGraftControllerBinding graftController;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final SelTextView batchSaveText;

  @NonNull
  public final SelTextView replaceText;

  @NonNull
  public final TextView useAdjustmentText;

  @NonNull
  public final Group groupView;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass tracks; the
   * page_erase implementation below passes 1 for the graft controller.
   */
  public PageEraseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FunBlendView blendView, CardConstraintLayout cardConstraintLayout, ConstraintLayout clErase,
      ConstraintLayout clRebuild, IncludeGraftControllerBinding graftControllerIncludeLayout,
      ImageView ivBack, SelTextView tvBatchSave, SelTextView tvReplace, TextView tvUseAdjustment,
      Group viewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blendView = blendView;
    this.cardLayout = cardConstraintLayout;
    this.eraseLayout = clErase;
    this.rebuildLayout = clRebuild;
    this.graftController = graftControllerIncludeLayout;
    this.backImage = ivBack;
    this.batchSaveText = tvBatchSave;
    this.replaceText = tvReplace;
    this.useAdjustmentText = tvUseAdjustment;
    this.groupView = viewGroup;
  }

  @NonNull
  public static PageEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this overload shares the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks like Data Binding. Normal
   * usages should directly call {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static PageEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return PageEraseBinding without a cast.
    return ViewDataBinding.<PageEraseBinding>inflateInternal(inflater, R.layout.page_erase, root, attachToRoot, component);
  }

  @NonNull
  public static PageEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks like Data Binding. Normal
   * usages should directly call {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static PageEraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<PageEraseBinding>inflateInternal(inflater, R.layout.page_erase, null, false, component);
  }

  public static PageEraseBinding bind(@NonNull View view) {
    // Supplies the default component so both bind overloads share one path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method exists for compatibility with frameworks like Data Binding. Normal
   * usages should directly call {@link #bind(View)}
   */
  @Deprecated
  public static PageEraseBinding bind(@NonNull View view, @Nullable Object component) {
    // With three arguments (component, view, layout id) this resolves to ViewDataBinding's static
    // bind, not to the two-argument overload above, so it does not recurse.
    return (PageEraseBinding)bind(component, view, R.layout.page_erase);
  }
}
