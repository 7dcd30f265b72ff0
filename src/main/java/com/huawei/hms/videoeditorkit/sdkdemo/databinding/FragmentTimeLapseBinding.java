/*
 * Binds the fragment_time_lapse layout, whose views mostly come in matching River and Sky sets.
 * Each set has a ConstraintLayout, an EditorTextView, a ScaleBar, a LinearLayout holding a
 * RadioGroup, slow, standard and fast RadioButtons with same-named TextViews, and a plain View.
 * Only bind calls the private constructor, reached from either inflate overload or called
 * directly. It looks up 29 children under the root, wraps the included title block in its own
 * binding, and passes everything on. Any missing child ends the lookup with an exception instead
 * of a partial binding.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.common.view.ScaleBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentTimeLapseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCursor;

  @NonNull
  public final ConstraintLayout clRiver;

  @NonNull
  public final ConstraintLayout clSky;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the nested CustomOperateTitleBinding built from the view with ID include, not the raw
   * included View, so the title's own children are reached through this object.
   */
  @NonNull
  public final CustomOperateTitleBinding include;

  /**
   * Each River field has a Sky counterpart of the same view type, so code written for one side can
   * mirror the other by swapping the suffix.
   */
  @NonNull
  public final LinearLayout llRadioGroupRiver;

  @NonNull
  public final LinearLayout llRadioGroupSky;

  @NonNull
  public final RadioButton rbSpeedFastRiver;

  @NonNull
  public final RadioButton rbSpeedFastSky;

  @NonNull
  public final RadioButton rbSpeedSlowRiver;

  @NonNull
  public final RadioButton rbSpeedSlowSky;

  @NonNull
  public final RadioButton rbSpeedStandardRiver;

  @NonNull
  public final RadioButton rbSpeedStandardSky;

  /**
   * Found by ID under the root like every other field, so the buttons are held directly and need
   * not be fetched through these groups.
   */
  @NonNull
  public final RadioGroup rgSpeedRiver;

  @NonNull
  public final RadioGroup rgSpeedSky;

  @NonNull
  public final ScaleBar scaleBarRiver;

  @NonNull
  public final ScaleBar scaleBarSky;

  /**
   * Found among the root's descendants, since the lookup never matches the root itself, so this is
   * a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final EditorTextView tvRiver;

  @NonNull
  public final EditorTextView tvSky;

  /**
   * Separate TextView fields whose names pair them with the rbSpeed buttons for slow, standard and
   * fast on each side.
   */
  @NonNull
  public final TextView tvSpeedFastRiver;

  @NonNull
  public final TextView tvSpeedFastSky;

  @NonNull
  public final TextView tvSpeedSlowRiver;

  @NonNull
  public final TextView tvSpeedSlowSky;

  @NonNull
  public final TextView tvSpeedStandardRiver;

  @NonNull
  public final TextView tvSpeedStandardSky;

  @NonNull
  public final TextView tvStartProcess;

  /**
   * Typed only as View, so callers need a cast to use anything beyond the base View API.
   */
  @NonNull
  public final View viewRiver;

  @NonNull
  public final View viewSky;

  /**
   * Takes every child already resolved and does no lookups or null checks itself; bind only calls
   * it once all 29 children are found.
   */
  private FragmentTimeLapseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCursor, @NonNull ConstraintLayout clRiver,
      @NonNull ConstraintLayout clSky, @NonNull Guideline guideline,
      @NonNull CustomOperateTitleBinding include, @NonNull LinearLayout llRadioGroupRiver,
      @NonNull LinearLayout llRadioGroupSky, @NonNull RadioButton rbSpeedFastRiver,
      @NonNull RadioButton rbSpeedFastSky, @NonNull RadioButton rbSpeedSlowRiver,
      @NonNull RadioButton rbSpeedSlowSky, @NonNull RadioButton rbSpeedStandardRiver,
      @NonNull RadioButton rbSpeedStandardSky, @NonNull RadioGroup rgSpeedRiver,
      @NonNull RadioGroup rgSpeedSky, @NonNull ScaleBar scaleBarRiver,
      @NonNull ScaleBar scaleBarSky, @NonNull ConstraintLayout titleLayout,
      @NonNull EditorTextView tvRiver, @NonNull EditorTextView tvSky,
      @NonNull TextView tvSpeedFastRiver, @NonNull TextView tvSpeedFastSky,
      @NonNull TextView tvSpeedSlowRiver, @NonNull TextView tvSpeedSlowSky,
      @NonNull TextView tvSpeedStandardRiver, @NonNull TextView tvSpeedStandardSky,
      @NonNull TextView tvStartProcess, @NonNull View viewRiver, @NonNull View viewSky) {
    this.rootView = rootView;
    this.clCursor = clCursor;
    this.clRiver = clRiver;
    this.clSky = clSky;
    this.guideline = guideline;
    this.include = include;
    this.llRadioGroupRiver = llRadioGroupRiver;
    this.llRadioGroupSky = llRadioGroupSky;
    this.rbSpeedFastRiver = rbSpeedFastRiver;
    this.rbSpeedFastSky = rbSpeedFastSky;
    this.rbSpeedSlowRiver = rbSpeedSlowRiver;
    this.rbSpeedSlowSky = rbSpeedSlowSky;
    this.rbSpeedStandardRiver = rbSpeedStandardRiver;
    this.rbSpeedStandardSky = rbSpeedStandardSky;
    this.rgSpeedRiver = rgSpeedRiver;
    this.rgSpeedSky = rgSpeedSky;
    this.scaleBarRiver = scaleBarRiver;
    this.scaleBarSky = scaleBarSky;
    this.titleLayout = titleLayout;
    this.tvRiver = tvRiver;
    this.tvSky = tvSky;
    this.tvSpeedFastRiver = tvSpeedFastRiver;
    this.tvSpeedFastSky = tvSpeedFastSky;
    this.tvSpeedSlowRiver = tvSpeedSlowRiver;
    this.tvSpeedSlowSky = tvSpeedSlowSky;
    this.tvSpeedStandardRiver = tvSpeedStandardRiver;
    this.tvSpeedStandardSky = tvSpeedStandardSky;
    this.tvStartProcess = tvStartProcess;
    this.viewRiver = viewRiver;
    this.viewSky = viewSky;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, since
    // there is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the inflated view. Keeping it false gives bind the layout's own top
    // view, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_time_lapse, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeLapseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it names the child not found. For
      // example, if cl_cursor and cl_river are found but cl_sky is not, id stays at R.id.cl_sky
      // and guideline onward is never searched.
      id = R.id.cl_cursor;
      ConstraintLayout clCursor = ViewBindings.findChildViewById(rootView, id);
      if (clCursor == null) {
        break missingId;
      }

      id = R.id.cl_river;
      ConstraintLayout clRiver = ViewBindings.findChildViewById(rootView, id);
      if (clRiver == null) {
        break missingId;
      }

      id = R.id.cl_sky;
      ConstraintLayout clSky = ViewBindings.findChildViewById(rootView, id);
      if (clSky == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because only its ID matters here; its typed children come from
      // the nested binding built next.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any exception it throws propagates
      // out of this method before the remaining lookups happen.
      CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

      id = R.id.ll_radio_group_river;
      LinearLayout llRadioGroupRiver = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGroupRiver == null) {
        break missingId;
      }

      id = R.id.ll_radio_group_sky;
      LinearLayout llRadioGroupSky = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGroupSky == null) {
        break missingId;
      }

      id = R.id.rb_speed_fast_river;
      RadioButton rbSpeedFastRiver = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedFastRiver == null) {
        break missingId;
      }

      id = R.id.rb_speed_fast_sky;
      RadioButton rbSpeedFastSky = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedFastSky == null) {
        break missingId;
      }

      id = R.id.rb_speed_slow_river;
      RadioButton rbSpeedSlowRiver = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedSlowRiver == null) {
        break missingId;
      }

      id = R.id.rb_speed_slow_sky;
      RadioButton rbSpeedSlowSky = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedSlowSky == null) {
        break missingId;
      }

      id = R.id.rb_speed_standard_river;
      RadioButton rbSpeedStandardRiver = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedStandardRiver == null) {
        break missingId;
      }

      id = R.id.rb_speed_standard_sky;
      RadioButton rbSpeedStandardSky = ViewBindings.findChildViewById(rootView, id);
      if (rbSpeedStandardSky == null) {
        break missingId;
      }

      id = R.id.rg_speed_river;
      RadioGroup rgSpeedRiver = ViewBindings.findChildViewById(rootView, id);
      if (rgSpeedRiver == null) {
        break missingId;
      }

      id = R.id.rg_speed_sky;
      RadioGroup rgSpeedSky = ViewBindings.findChildViewById(rootView, id);
      if (rgSpeedSky == null) {
        break missingId;
      }

      id = R.id.scale_bar_river;
      ScaleBar scaleBarRiver = ViewBindings.findChildViewById(rootView, id);
      if (scaleBarRiver == null) {
        break missingId;
      }

      id = R.id.scale_bar_sky;
      ScaleBar scaleBarSky = ViewBindings.findChildViewById(rootView, id);
      if (scaleBarSky == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_river;
      EditorTextView tvRiver = ViewBindings.findChildViewById(rootView, id);
      if (tvRiver == null) {
        break missingId;
      }

      id = R.id.tv_sky;
      EditorTextView tvSky = ViewBindings.findChildViewById(rootView, id);
      if (tvSky == null) {
        break missingId;
      }

      id = R.id.tv_speed_fast_river;
      TextView tvSpeedFastRiver = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedFastRiver == null) {
        break missingId;
      }

      id = R.id.tv_speed_fast_sky;
      TextView tvSpeedFastSky = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedFastSky == null) {
        break missingId;
      }

      id = R.id.tv_speed_slow_river;
      TextView tvSpeedSlowRiver = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedSlowRiver == null) {
        break missingId;
      }

      id = R.id.tv_speed_slow_sky;
      TextView tvSpeedSlowSky = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedSlowSky == null) {
        break missingId;
      }

      id = R.id.tv_speed_standard_river;
      TextView tvSpeedStandardRiver = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedStandardRiver == null) {
        break missingId;
      }

      id = R.id.tv_speed_standard_sky;
      TextView tvSpeedStandardSky = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedStandardSky == null) {
        break missingId;
      }

      id = R.id.tv_start_process;
      TextView tvStartProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvStartProcess == null) {
        break missingId;
      }

      id = R.id.view_river;
      View viewRiver = ViewBindings.findChildViewById(rootView, id);
      if (viewRiver == null) {
        break missingId;
      }

      id = R.id.view_sky;
      View viewSky = ViewBindings.findChildViewById(rootView, id);
      if (viewSky == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Neighbouring parameters
      // share types (six RadioButtons, six TextViews, two ScaleBars), so a swap would still
      // compile and silently mislabel views. The cast also requires a ConstraintLayout root.
      return new FragmentTimeLapseBinding((ConstraintLayout) rootView, clCursor, clRiver, clSky,
          guideline, binding_include, llRadioGroupRiver, llRadioGroupSky, rbSpeedFastRiver,
          rbSpeedFastSky, rbSpeedSlowRiver, rbSpeedSlowSky, rbSpeedStandardRiver, rbSpeedStandardSky,
          rgSpeedRiver, rgSpeedSky, scaleBarRiver, scaleBarSky, titleLayout, tvRiver, tvSky,
          tvSpeedFastRiver, tvSpeedFastSky, tvSpeedSlowRiver, tvSpeedSlowSky, tvSpeedStandardRiver,
          tvSpeedStandardSky, tvStartProcess, viewRiver, viewSky);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/entry
    // form so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
