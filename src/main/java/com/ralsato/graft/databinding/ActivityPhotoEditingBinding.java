/*
 * Data binding base for the photo editing layout, holding a final reference to each view that has
 * an ID. These include two nested include bindings and a view stub proxy for the cut-off layout.
 * All inflate overloads end in ViewDataBinding.inflateInternal with the activity_photo_editing
 * layout ID. Both bind overloads end in ViewDataBinding.bind with that same ID. The globally set
 * default binding component is used unless a component is passed in. The class is abstract, and
 * instances come back from those framework calls, which pick the implementation registered for the
 * layout.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.photoedit.widget.GLPhotoEditingView;
import com.ralsato.photoedit.widget.TextSpanView;
import com.ralsato.photoedit.widget.TextSpanViewWatermark;

public abstract class ActivityPhotoEditingBinding extends ViewDataBinding {
  @NonNull
  public final CardConstraintLayout cclShortcut;

  @NonNull
  public final ConstraintLayout clCutoff;

  @NonNull
  public final SelImageView comparedBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentId;

  /**
   * This is the binding of an included layout, not a view. Reach the included views through its
   * own fields.
   */
  @NonNull
  public final IncludePhotoEditingController1Binding controllerLayout;

  @NonNull
  public final View editingTopBg;

  @NonNull
  public final View editingViewBg;

  @NonNull
  public final ConstraintLayout footMain;

  /**
   * A ConstraintLayout Group. Setting its visibility changes the views it references rather than a
   * view of its own.
   */
  @NonNull
  public final Group gTop;

  @NonNull
  public final FrameLayout glContainer;

  @NonNull
  public final GLPhotoEditingView glPhotoEditingView;

  /**
   * Another include binding. Its views are reached through this object's fields, not directly from
   * this class.
   */
  @NonNull
  public final IncludeGraftControllerBinding graftControllerIncludeLayout1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SelImageView ivCutoffShow;

  @NonNull
  public final SelImageView ivCutoffTemp;

  @NonNull
  public final ImageView ivShortcutExpand;

  /**
   * The cut-off layout sits behind a view stub and is inflated only on demand. Its root and
   * binding exist only after inflation, so check isInflated on the proxy before using them.
   */
  @NonNull
  public final ViewStubProxy layoutCutOff;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final SelImageView redoBar;

  @NonNull
  public final SelImageView resetBar;

  @NonNull
  public final VerticalSeekBar rsbLeft;

  @NonNull
  public final IndicatorSeekBar rsbLeftFilter;

  @NonNull
  public final VerticalSeekBar rsbRight;

  @NonNull
  public final IndicatorSeekBar rsbRightFilter;

  @NonNull
  public final RecyclerView rvFunRecyclerView;

  @NonNull
  public final SelImageView sivCutoff;

  @NonNull
  public final TextSpanView textEditView;

  @NonNull
  public final TextSpanViewWatermark textEditViewWatermark;

  @NonNull
  public final TextRangeSeekbar tsbBottom;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final SelImageView undoBar;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding. Each
   * remaining argument is stored unchanged in the field with the same name.
   */
  public ActivityPhotoEditingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardConstraintLayout cclShortcut, ConstraintLayout clCutoff, SelImageView comparedBar,
      FrameLayout container, FrameLayout contentId,
      IncludePhotoEditingController1Binding controllerLayout, View editingTopBg, View editingViewBg,
      ConstraintLayout footMain, Group gTop, FrameLayout glContainer,
      GLPhotoEditingView glPhotoEditingView,
      IncludeGraftControllerBinding graftControllerIncludeLayout1, ImageView ivBack,
      SelImageView ivCutoffShow, SelImageView ivCutoffTemp, ImageView ivShortcutExpand,
      ViewStubProxy layoutCutOff, ConstraintLayout layoutPhoto, SelImageView redoBar,
      SelImageView resetBar, VerticalSeekBar rsbLeft, IndicatorSeekBar rsbLeftFilter,
      VerticalSeekBar rsbRight, IndicatorSeekBar rsbRightFilter, RecyclerView rvFunRecyclerView,
      SelImageView sivCutoff, TextSpanView textEditView,
      TextSpanViewWatermark textEditViewWatermark, TextRangeSeekbar tsbBottom, TextView tvSave,
      SelImageView undoBar, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cclShortcut = cclShortcut;
    this.clCutoff = clCutoff;
    this.comparedBar = comparedBar;
    this.container = container;
    this.contentId = contentId;
    this.controllerLayout = controllerLayout;
    this.editingTopBg = editingTopBg;
    this.editingViewBg = editingViewBg;
    this.footMain = footMain;
    this.gTop = gTop;
    this.glContainer = glContainer;
    this.glPhotoEditingView = glPhotoEditingView;
    this.graftControllerIncludeLayout1 = graftControllerIncludeLayout1;
    this.ivBack = ivBack;
    this.ivCutoffShow = ivCutoffShow;
    this.ivCutoffTemp = ivCutoffTemp;
    this.ivShortcutExpand = ivShortcutExpand;
    this.layoutCutOff = layoutCutOff;
    this.layoutPhoto = layoutPhoto;
    this.redoBar = redoBar;
    this.resetBar = resetBar;
    this.rsbLeft = rsbLeft;
    this.rsbLeftFilter = rsbLeftFilter;
    this.rsbRight = rsbRight;
    this.rsbRightFilter = rsbRightFilter;
    this.rvFunRecyclerView = rvFunRecyclerView;
    this.sivCutoff = sivCutoff;
    this.textEditView = textEditView;
    this.textEditViewWatermark = textEditViewWatermark;
    this.tsbBottom = tsbBottom;
    this.tvSave = tvSave;
    this.undoBar = undoBar;
    this.view2 = view2;
    this.view3 = view3;
  }

  @NonNull
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set globally through DataBindingUtil, which stays null unless the app
    // sets one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the deprecated four-argument overload with the default component, so both entry
    // points share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, yet the three-argument overload still ends here. Passing a component
   * overrides the global default for this one inflation only.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the inflated layout.
    return ViewDataBinding.<ActivityPhotoEditingBinding>inflateInternal(inflater, R.layout.activity_photo_editing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return ViewDataBinding.<ActivityPhotoEditingBinding>inflateInternal(inflater, R.layout.activity_photo_editing, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component. The view must be the root
   * of activity_photo_editing.
   */
  public static ActivityPhotoEditingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoEditingBinding bind(@NonNull View view, @Nullable Object component) {
    // The framework call resolves the binding for this layout ID and this cast narrows it. A view
    // whose layout tag does not match this layout fails inside that call.
    return (ActivityPhotoEditingBinding)bind(component, view, R.layout.activity_photo_editing);
  }
}
