/*
 * Declares the binding for the photo-editing controller layout. The constructor stores a
 * container, the nested graft controller binding, and one ViewStubProxy per tool panel. The static
 * inflate and bind methods create instances from include_photo_editing_controller1. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the deprecated
 * variants, which do the actual work. The class is abstract, so a subclass supplies the binding
 * logic.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.R;

public abstract class IncludePhotoEditingController1Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout controllerContainer;

  /**
   * Binding of the nested graft controller layout, kept so its views and stubs can be reached
   * through this binding.
   */
  @NonNull
  public final IncludeGraftControllerBinding graftControllerInclude;

  /**
   * The tool proxies below wrap stubs that stay uninflated until something inflates them; until
   * then each proxy's getBinding returns null.
   */
  @NonNull
  public final ViewStubProxy toolCloneStub;

  @NonNull
  public final ViewStubProxy toolColorBrushStub;

  @NonNull
  public final ViewStubProxy toolColorStub;

  @NonNull
  public final ViewStubProxy toolEffectsStub;

  @NonNull
  public final ViewStubProxy toolFilterStub;

  @NonNull
  public final ViewStubProxy toolFocusStub;

  @NonNull
  public final ViewStubProxy toolGradientStub;

  @NonNull
  public final ViewStubProxy toolGraffitiStub;

  @NonNull
  public final ViewStubProxy toolImageInversionStub;

  @NonNull
  public final ViewStubProxy toolLiquifyStub;

  @NonNull
  public final ViewStubProxy toolReplaceStub;

  @NonNull
  public final ViewStubProxy toolRotateStub;

  @NonNull
  public final ViewStubProxy toolStickersStub;

  @NonNull
  public final ViewStubProxy toolTailoringStub;

  @NonNull
  public final ViewStubProxy toolTextStub;

  @NonNull
  public final ViewStubProxy toolToneCurveStub;

  @NonNull
  public final ViewStubProxy toolToneFilterStub;

  @NonNull
  public final ViewStubProxy toolToneStub;

  @NonNull
  public final ViewStubProxy toolTrimStub;

  @NonNull
  public final ViewStubProxy toolWatermarkStub;

  /**
   * Only stores references; _localFieldCount tells the base class how many observed fields the
   * subclass will register.
   */
  public IncludePhotoEditingController1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clControllerContainer,
      IncludeGraftControllerBinding graftControllerIncludeLayout, ViewStubProxy toolCloneStub,
      ViewStubProxy toolColorBrushStub, ViewStubProxy toolColorStub, ViewStubProxy toolEffectsStub,
      ViewStubProxy toolFilterStub, ViewStubProxy toolFocusStub, ViewStubProxy toolGradientStub,
      ViewStubProxy toolGraffitiStub, ViewStubProxy toolImageInversionStub,
      ViewStubProxy toolLiquifyStub, ViewStubProxy toolReplaceStub, ViewStubProxy toolRotateStub,
      ViewStubProxy toolStickersStub, ViewStubProxy toolTailoringStub, ViewStubProxy toolTextStub,
      ViewStubProxy toolToneCurveStub, ViewStubProxy toolToneFilterStub, ViewStubProxy toolToneStub,
      ViewStubProxy toolTrimStub, ViewStubProxy toolWatermarkStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerContainer = clControllerContainer;
    this.graftControllerInclude = graftControllerIncludeLayout;
    this.toolCloneStub = toolCloneStub;
    this.toolColorBrushStub = toolColorBrushStub;
    this.toolColorStub = toolColorStub;
    this.toolEffectsStub = toolEffectsStub;
    this.toolFilterStub = toolFilterStub;
    this.toolFocusStub = toolFocusStub;
    this.toolGradientStub = toolGradientStub;
    this.toolGraffitiStub = toolGraffitiStub;
    this.toolImageInversionStub = toolImageInversionStub;
    this.toolLiquifyStub = toolLiquifyStub;
    this.toolReplaceStub = toolReplaceStub;
    this.toolRotateStub = toolRotateStub;
    this.toolStickersStub = toolStickersStub;
    this.toolTailoringStub = toolTailoringStub;
    this.toolTextStub = toolTextStub;
    this.toolToneCurveStub = toolToneCurveStub;
    this.toolToneFilterStub = toolToneFilterStub;
    this.toolToneStub = toolToneStub;
    this.toolTrimStub = toolTrimStub;
    this.toolWatermarkStub = toolWatermarkStub;
  }

  @NonNull
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<IncludePhotoEditingController1Binding>inflateInternal(inflater, R.layout.include_photo_editing_controller1, null, false, component);
  }

  @NonNull
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludePhotoEditingController1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludePhotoEditingController1Binding>inflateInternal(inflater, R.layout.include_photo_editing_controller1, root, attachToRoot, component);
  }

  public static IncludePhotoEditingController1Binding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludePhotoEditingController1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks data binding for the binding of this layout ID on the given view and casts the result
    // to this type.
    return (IncludePhotoEditingController1Binding)bind(component, view, R.layout.include_photo_editing_controller1);
  }
}
