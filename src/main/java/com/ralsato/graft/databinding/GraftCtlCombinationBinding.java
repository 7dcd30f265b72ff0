/*
 * Holds typed references to every view of the graft_ctl_combination layout plus the
 * GraftGroupController bound to it, and gives callers static inflate and bind entry points. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.graft_ctl_combination,
 * and each bind overload ends in the library bind lookup for that same layout. Because of that,
 * the concrete subclass returned is chosen by the layout resource, not by this class. The subclass
 * supplies the views through the constructor and implements setGroupController.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.group.GraftGroupController;

/**
 * can be bound for the layout resource <code>@layout/graft_ctl_combination</code>.
 *
 * Layout Parameters:
 * <ul>
 *     <li><strong>clAlignment</strong> — {@link ConstraintLayout}</li>
 *     <li><strong>clDistribution</strong> — {@link ConstraintLayout}</li>
 *     <li><strong>clGroup</strong> — {@link ConstraintLayout}</li>
 *     <li><strong>clLayer</strong> — {@link ConstraintLayout}</li>
 *     <li><strong>glAlignmentCenter</strong> — {@link Guideline}</li>
 *     <li><strong>glCenter</strong> — {@link Guideline}</li>
 *     <li><strong>glDistributionCenter</strong> — {@link Guideline}</li>
 *     <li><strong>sivBtnAll</strong> — {@link SelImageView}</li>
 *     <li><strong>sivBtnIncludeSelection</strong> — {@link SelImageView}</li>
 *     <li><strong>sivBtnTouchEdgeSelection</strong> — {@link SelImageView}</li>
 *     <li><strong>sivBtnUncheck</strong> — {@link SelImageView}</li>
 *     <li><strong>stvAlignmentTag</strong> — {@link SelTextView}</li>
 *     <li><strong>stvBtnAlign</strong> — {@link SelTextView}</li>
 *     <li><strong>stvBtnAlignBottom</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnAlignLeft</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnAlignLrCenter</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnAlignRight</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnAlignTbCenter</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnAlignTop</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnCombination</strong> — {@link SelTextView}</li>
 *     <li><strong>stvBtnDistributionHorizontal</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnDistributionPitch</strong> — {@link SelTextView}</li>
 *     <li><strong>stvBtnDistributionVertical</strong> — {@link SelImageView}</li>
 *     <li><strong>stvBtnGroup</strong> — {@link SelTextView}</li>
 *     <li><strong>stvBtnUngroup</strong> — {@link SelTextView}</li>
 *     <li><strong>stvDistributionTag</strong> — {@link SelTextView}</li>
 *     <li><strong>stvGroupTag</strong> — {@link SelTextView}</li>
 * </ul>
 * @see GraftCtlCombinationBinding.inflate
 * @see GraftCtlCombinationBinding.bind
 */
@SuppressWarnings("all")
public abstract class GraftCtlCombinationBinding extends androidx.databinding.ViewDataBinding {
  /**
   * View references are filled once by the constructor, are final, and stay valid for the life of
   * this binding; the subclass passes them in already cast to these types.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAlignment;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDistribution;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clGroup;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clLayer;
  /**
   * The three guidelines get no values or listeners from the subclass; they are held so code can
   * reach them by field.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline glAlignmentCenter;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline glCenter;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline glDistributionCenter;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView sivBtnAll;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView sivBtnIncludeSelection;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView sivBtnTouchEdgeSelection;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView sivBtnUncheck;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvAlignmentTag;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvBtnAlign;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnAlignBottom;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnAlignLeft;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnAlignLrCenter;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnAlignRight;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnAlignTbCenter;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnAlignTop;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvBtnCombination;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnDistributionHorizontal;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvBtnDistributionPitch;
  @NonNull
  public final com.ralsato.common_ui.selection.SelImageView stvBtnDistributionVertical;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvBtnGroup;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvBtnUngroup;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvDistributionTag;
  @NonNull
  public final com.ralsato.common_ui.selection.SelTextView stvGroupTag;
  /**
   * The divider fields take the constructor's vHd and vHd1 arguments, so field names and parameter
   * names differ; keep them paired in this order when the constructor changes.
   */
  @NonNull
  public final View dividerHd;
  @NonNull
  public final View dividerHd1;
  /**
   * Last controller passed to setGroupController, null until one is set; the subclass reads it
   * both while binding and on each click.
   */
  @Bindable
  public GraftGroupController mGroupController;

  /**
   * Argument order must match the subclass's super call exactly, because the subclass passes
   * positional casts from its lookup array; swapping two views of the same type here would wire
   * listeners to the wrong buttons without any error.
   */
  public GraftCtlCombinationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAlignment, ConstraintLayout clDistribution, ConstraintLayout clGroup,
      ConstraintLayout clLayer, Guideline glAlignmentCenter, Guideline glCenter,
      Guideline glDistributionCenter, SelImageView sivBtnAll, SelImageView sivBtnIncludeSelection,
      SelImageView sivBtnTouchEdgeSelection, SelImageView sivBtnUncheck,
      SelTextView stvAlignmentTag, SelTextView stvBtnAlign, SelImageView stvBtnAlignBottom,
      SelImageView stvBtnAlignLeft, SelImageView stvBtnAlignLrCenter, SelImageView stvBtnAlignRight,
      SelImageView stvBtnAlignTbCenter, SelImageView stvBtnAlignTop, SelTextView stvBtnCombination,
      SelImageView stvBtnDistributionHorizontal, SelTextView stvBtnDistributionPitch,
      SelImageView stvBtnDistributionVertical, SelTextView stvBtnGroup, SelTextView stvBtnUngroup,
      SelTextView stvDistributionTag, SelTextView stvGroupTag, View vHd, View vHd1) {
    // The local field count tells the base class how many observable slots to track; the subclass
    // passes 2, one per ObservableField it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAlignment = clAlignment;
    this.clDistribution = clDistribution;
    this.clGroup = clGroup;
    this.clLayer = clLayer;
    this.glAlignmentCenter = glAlignmentCenter;
    this.glCenter = glCenter;
    this.glDistributionCenter = glDistributionCenter;
    this.sivBtnAll = sivBtnAll;
    this.sivBtnIncludeSelection = sivBtnIncludeSelection;
    this.sivBtnTouchEdgeSelection = sivBtnTouchEdgeSelection;
    this.sivBtnUncheck = sivBtnUncheck;
    this.stvAlignmentTag = stvAlignmentTag;
    this.stvBtnAlign = stvBtnAlign;
    this.stvBtnAlignBottom = stvBtnAlignBottom;
    this.stvBtnAlignLeft = stvBtnAlignLeft;
    this.stvBtnAlignLrCenter = stvBtnAlignLrCenter;
    this.stvBtnAlignRight = stvBtnAlignRight;
    this.stvBtnAlignTbCenter = stvBtnAlignTbCenter;
    this.stvBtnAlignTop = stvBtnAlignTop;
    this.stvBtnCombination = stvBtnCombination;
    this.stvBtnDistributionHorizontal = stvBtnDistributionHorizontal;
    this.stvBtnDistributionPitch = stvBtnDistributionPitch;
    this.stvBtnDistributionVertical = stvBtnDistributionVertical;
    this.stvBtnGroup = stvBtnGroup;
    this.stvBtnUngroup = stvBtnUngroup;
    this.stvDistributionTag = stvDistributionTag;
    this.stvGroupTag = stvGroupTag;
    this.dividerHd = vHd;
    this.dividerHd1 = vHd1;
  }

  /**
   * Implemented by the subclass to store the controller, mark it dirty and schedule a rebind;
   * assigning mGroupController directly would store the controller without that rebind.
   */
  public abstract void setGroupController(@Nullable GraftGroupController GroupController);

  /**
   * Returns the stored controller as is, so callers must handle null before one is set.
   */
  @Nullable
  public GraftGroupController getGroupController() {
    return mGroupController;
  }

  /**
   * Delegates to the four-argument overload with the default DataBindingComponent from
   * DataBindingUtil.
   */
  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent: the deprecated two-argument overload passes a null root and
   * attachToRoot false.
   */
  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, no container layout params are applied at inflate time, and attaching the
   * returned root is left to the caller.
   */
  @Deprecated
  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GraftCtlCombinationBinding>inflateInternal(inflater, R.layout.graft_ctl_combination, null, false, component);
  }

  /**
   * Every inflate path ends here; when attachToRoot is true the inflated view is added to root, as
   * with LayoutInflater.
   */
  @Deprecated
  @NonNull
  public static GraftCtlCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GraftCtlCombinationBinding>inflateInternal(inflater, R.layout.graft_ctl_combination, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component.
   */
  public static GraftCtlCombinationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding by the layout id R.layout.graft_ctl_combination and casts the result to
   * this type.
   */
  @Deprecated
  public static GraftCtlCombinationBinding bind(@NonNull View view, @Nullable Object component) {
    return (GraftCtlCombinationBinding)bind(component, view, R.layout.graft_ctl_combination);
  }
}
