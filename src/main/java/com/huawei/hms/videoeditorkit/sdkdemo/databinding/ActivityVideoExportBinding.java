/*
 * Holds typed references to the eighteen named views of one inflated activity_video_export layout,
 * so callers use fields instead of repeated findViewById calls. Both inflate overloads create the
 * view tree and hand it to bind, which also accepts a tree inflated elsewhere. bind checks the
 * eighteen views one after another and builds the instance only when all are present, throwing on
 * the first absent one. The only state is the final fields set by the private constructor, and no
 * included layout is wrapped in a nested binding.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.ProgressView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityVideoExportBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot(); it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btExportSuccess;

  @NonNull
  public final CheckBox cbExportShortcut;

  @NonNull
  public final ConstraintLayout clExportShortcut;

  @NonNull
  public final SeekBar exportSeekBar;

  @NonNull
  public final TextView exportVideoTime;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final LinearLayout llProgressbar;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ProgressView progressbar;

  @NonNull
  public final TextView tvExportShortcut;

  @NonNull
  public final TextView tvExportSuccess;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvFlagTips;

  @NonNull
  public final TextView tvProgressbar;

  @NonNull
  public final TextView tvProgressbarPrompt;

  @NonNull
  public final TextureView videoTextureView;

  /**
   * Private, so bind is the only route to an instance. Every argument has already been checked for
   * null by the time this runs.
   */
  private ActivityVideoExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btExportSuccess, @NonNull CheckBox cbExportShortcut,
      @NonNull ConstraintLayout clExportShortcut, @NonNull SeekBar exportSeekBar,
      @NonNull TextView exportVideoTime, @NonNull Guideline guideline, @NonNull ImageView ivBack,
      @NonNull ImageView ivFlag, @NonNull LinearLayout llProgressbar, @NonNull ImageView pic,
      @NonNull ProgressView progressbar, @NonNull TextView tvExportShortcut,
      @NonNull TextView tvExportSuccess, @NonNull TextView tvFlag, @NonNull TextView tvFlagTips,
      @NonNull TextView tvProgressbar, @NonNull TextView tvProgressbarPrompt,
      @NonNull TextureView videoTextureView) {
    this.rootView = rootView;
    this.btExportSuccess = btExportSuccess;
    this.cbExportShortcut = cbExportShortcut;
    this.clExportShortcut = clExportShortcut;
    this.exportSeekBar = exportSeekBar;
    this.exportVideoTime = exportVideoTime;
    this.guideline = guideline;
    this.ivBack = ivBack;
    this.ivFlag = ivFlag;
    this.llProgressbar = llProgressbar;
    this.pic = pic;
    this.progressbar = progressbar;
    this.tvExportShortcut = tvExportShortcut;
    this.tvExportSuccess = tvExportSuccess;
    this.tvFlag = tvFlag;
    this.tvFlagTips = tvFlagTips;
    this.tvProgressbar = tvProgressbar;
    this.tvProgressbarPrompt = tvProgressbarPrompt;
    this.videoTextureView = videoTextureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the tree is always fully built before it
    // joins the parent. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoExportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The ids are tried in alphabetical order of their names. On failure, the reported view is
      // the first missing one in that order, even if later ones are missing too.
      id = R.id.bt_export_success;
      // The result type comes from the declared variable. If the id belongs to a view of another
      // class, assigning it throws ClassCastException rather than taking the missing-view path.
      Button btExportSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btExportSuccess == null) {
        break missingId;
      }

      id = R.id.cb_export_shortcut;
      CheckBox cbExportShortcut = ViewBindings.findChildViewById(rootView, id);
      if (cbExportShortcut == null) {
        break missingId;
      }

      id = R.id.cl_export_shortcut;
      // A separate ConstraintLayout found among the root's descendants, distinct from the root,
      // which is never matched by this search.
      ConstraintLayout clExportShortcut = ViewBindings.findChildViewById(rootView, id);
      if (clExportShortcut == null) {
        break missingId;
      }

      id = R.id.export_seek_bar;
      SeekBar exportSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (exportSeekBar == null) {
        break missingId;
      }

      id = R.id.export_video_time;
      TextView exportVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (exportVideoTime == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ll_progressbar;
      LinearLayout llProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressbar == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // Typed as ProgressView from the video editor UI library. A plain ProgressBar under this id
      // would fail the type check described above.
      ProgressView progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_export_shortcut;
      TextView tvExportShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvExportShortcut == null) {
        break missingId;
      }

      id = R.id.tv_export_success;
      TextView tvExportSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvExportSuccess == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_flag_tips;
      TextView tvFlagTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagTips == null) {
        break missingId;
      }

      id = R.id.tv_progressbar;
      TextView tvProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_progressbar_prompt;
      TextView tvProgressbarPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressbarPrompt == null) {
        break missingId;
      }

      id = R.id.video_texture_view;
      // Last of the eighteen checks. Once it passes, every constructor argument is known to be
      // non-null.
      TextureView videoTextureView = ViewBindings.findChildViewById(rootView, id);
      if (videoTextureView == null) {
        break missingId;
      }

      // Unlike a root-first cast, the root is cast only after all lookups. A missing child is
      // therefore reported before a root of the wrong class surfaces as ClassCastException.
      return new ActivityVideoExportBinding((ConstraintLayout) rootView, btExportSuccess,
          cbExportShortcut, clExportShortcut, exportSeekBar, exportVideoTime, guideline, ivBack,
          ivFlag, llProgressbar, pic, progressbar, tvExportShortcut, tvExportSuccess, tvFlag,
          tvFlagTips, tvProgressbar, tvProgressbarPrompt, videoTextureView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
