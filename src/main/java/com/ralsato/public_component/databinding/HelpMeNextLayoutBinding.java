/*
 * Declares the abstract binding for help_me_next_layout, exposing twenty-nine final view fields
 * that the constructor sets once. The fields are a banner, a Group, a back image, the main
 * ConstraintLayout, twenty SelTextView labels and buttons, and five plain separator views. The
 * static inflate and bind helpers delegate to ViewDataBinding with R.layout.help_me_next_layout
 * and supply DataBindingUtil's default component when none is given. Each returns the concrete
 * binding cast to this type.
 */
package com.ralsato.public_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.public_component.R;
import com.youth.banner.Banner;

public abstract class HelpMeNextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ImageView ivBack;

  /**
   * In the concrete binding this is slot 0, the layout root, and it receives the gray background.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final SelTextView stvBtnCustomService;

  @NonNull
  public final SelTextView stvBtnCustomService1;

  @NonNull
  public final SelTextView stvBtnCustomService1En;

  @NonNull
  public final SelTextView stvBtnPay;

  @NonNull
  public final SelTextView stvEmailCopy;

  @NonNull
  public final SelTextView stvEmailTag;

  @NonNull
  public final SelTextView stvEmailValue;

  @NonNull
  public final SelTextView stvPayTag;

  @NonNull
  public final SelTextView stvPayTag1;

  @NonNull
  public final SelTextView stvPublicCopy;

  @NonNull
  public final SelTextView stvPublicTag;

  @NonNull
  public final SelTextView stvPublicValue;

  @NonNull
  public final SelTextView stvTag1;

  @NonNull
  public final SelTextView stvTag2;

  @NonNull
  public final SelTextView stvTag3;

  @NonNull
  public final SelTextView stvTaobaoCopy;

  @NonNull
  public final SelTextView stvTaobaoGo;

  @NonNull
  public final SelTextView stvTaobaoTag;

  @NonNull
  public final SelTextView stvTaobaoValue;

  @NonNull
  public final SelTextView tvGo;

  /**
   * The separators are plain Views that act as lines; the constructor maps parameters v1 to v5
   * onto separator1 to separator5 in that order.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  /**
   * The parameter order must match what the concrete binding passes, because it hands over its
   * array slots by position. For example, main becomes mainLayout, and v2 becomes separator2.
   */
  public HelpMeNextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, Group bottomGroup, ImageView ivBack, ConstraintLayout main,
      SelTextView stvBtnCustomService, SelTextView stvBtnCustomService1,
      SelTextView stvBtnCustomService1En, SelTextView stvBtnPay, SelTextView stvEmailCopy,
      SelTextView stvEmailTag, SelTextView stvEmailValue, SelTextView stvPayTag,
      SelTextView stvPayTag1, SelTextView stvPublicCopy, SelTextView stvPublicTag,
      SelTextView stvPublicValue, SelTextView stvTag1, SelTextView stvTag2, SelTextView stvTag3,
      SelTextView stvTaobaoCopy, SelTextView stvTaobaoGo, SelTextView stvTaobaoTag,
      SelTextView stvTaobaoValue, SelTextView tvGo, View v1, View v2,
      View v3, View v4, View v5) {
    // _localFieldCount is the number of observable fields to track; the concrete binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bottomGroup = bottomGroup;
    this.ivBack = ivBack;
    this.mainLayout = main;
    this.stvBtnCustomService = stvBtnCustomService;
    this.stvBtnCustomService1 = stvBtnCustomService1;
    this.stvBtnCustomService1En = stvBtnCustomService1En;
    this.stvBtnPay = stvBtnPay;
    this.stvEmailCopy = stvEmailCopy;
    this.stvEmailTag = stvEmailTag;
    this.stvEmailValue = stvEmailValue;
    this.stvPayTag = stvPayTag;
    this.stvPayTag1 = stvPayTag1;
    this.stvPublicCopy = stvPublicCopy;
    this.stvPublicTag = stvPublicTag;
    this.stvPublicValue = stvPublicValue;
    this.stvTag1 = stvTag1;
    this.stvTag2 = stvTag2;
    this.stvTag3 = stvTag3;
    this.stvTaobaoCopy = stvTaobaoCopy;
    this.stvTaobaoGo = stvTaobaoGo;
    this.stvTaobaoTag = stvTaobaoTag;
    this.stvTaobaoValue = stvTaobaoValue;
    this.tvGo = tvGo;
    this.separator1 = v1;
    this.separator2 = v2;
    this.separator3 = v3;
    this.separator4 = v4;
    this.separator5 = v5;
  }

  @NonNull
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result is the same as calling the four-argument form with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding. When attachToRoot is true, the
    // inflated layout is added to root, and the binding still refers to the layout's own views.
    return ViewDataBinding.<HelpMeNextLayoutBinding>inflateInternal(inflater, R.layout.help_me_next_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HelpMeNextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent, so the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<HelpMeNextLayoutBinding>inflateInternal(inflater, R.layout.help_me_next_layout, null, false, component);
  }

  public static HelpMeNextLayoutBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpMeNextLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the framework which binding class to create for this view.
    return (HelpMeNextLayoutBinding)bind(component, view, R.layout.help_me_next_layout);
  }
}
