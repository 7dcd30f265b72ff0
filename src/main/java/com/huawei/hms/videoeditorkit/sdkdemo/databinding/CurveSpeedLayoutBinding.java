/*
 * Keeps typed references to the views of the curve_speed_layout layout, including a nested binding
 * for its included title bar. The inflate overloads produce the layout root and pass it to bind.
 * bind looks up nine ids in a fixed order and stops at the first one that is missing. The included
 * view is bound separately through CustomOperateTitleBinding.bind, so a failure inside the title
 * bar surfaces with that binding's own missing id. The constructor is private, so every instance
 * comes through bind.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.speed.CustomCurveSpeedView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class CurveSpeedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPoint;

  @NonNull
  public final ConstraintLayout addPointLayout;

  @NonNull
  public final TextView changeTime;

  @NonNull
  public final CustomCurveSpeedView curveSpeedView;

  /**
   * Holds the binding of the included title layout rather than a plain View; its getRoot gives the
   * included view itself.
   */
  @NonNull
  public final CustomOperateTitleBinding include;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView resetCurveSpeed;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeSpeedLayout;

  private CurveSpeedLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addPoint,
      @NonNull ConstraintLayout addPointLayout, @NonNull TextView changeTime,
      @NonNull CustomCurveSpeedView curveSpeedView, @NonNull CustomOperateTitleBinding include,
      @NonNull TextView pointText, @NonNull TextView resetCurveSpeed, @NonNull TextView time,
      @NonNull LinearLayout timeSpeedLayout) {
    this.rootView = rootView;
    this.addPoint = addPoint;
    this.addPointLayout = addPointLayout;
    this.changeTime = changeTime;
    this.curveSpeedView = curveSpeedView;
    this.include = include;
    this.pointText = pointText;
    this.resetCurveSpeed = resetCurveSpeed;
    this.time = time;
    this.timeSpeedLayout = timeSpeedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurveSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurveSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root; any attaching is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.curve_speed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurveSpeedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_point;
      ImageView addPoint = ViewBindings.findChildViewById(rootView, id);
      if (addPoint == null) {
        break missingId;
      }

      id = R.id.add_point_layout;
      ConstraintLayout addPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPointLayout == null) {
        break missingId;
      }

      id = R.id.change_time;
      TextView changeTime = ViewBindings.findChildViewById(rootView, id);
      if (changeTime == null) {
        break missingId;
      }

      id = R.id.curveSpeedView;
      CustomCurveSpeedView curveSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (curveSpeedView == null) {
        break missingId;
      }

      id = R.id.include;
      // Only the include's root is found here. Its children are checked in the next step.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind requires the included root to be a ConstraintLayout holding cb_apply,
      // iv_certain, iv_close and tv_title. Its NullPointerException is not caught, so it
      // propagates from this method, naming the missing child rather than include.
      CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

      id = R.id.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.reset_curve_speed;
      TextView resetCurveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (resetCurveSpeed == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_speed_layout;
      LinearLayout timeSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSpeedLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. binding_include fills the
      // include field.
      return new CurveSpeedLayoutBinding((ConstraintLayout) rootView, addPoint, addPointLayout,
          changeTime, curveSpeedView, binding_include, pointText, resetCurveSpeed, time,
          timeSpeedLayout);
    }
    // Example: if point_text is absent, the five earlier lookups and the nested bind succeed, and
    // the error names point_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
