/*
 * Binds the bottom bar layout of an ExoPlayer screen. Its RelativeLayout root holds position and
 * duration texts, a DefaultTimeBar, a fullscreen button and several other views. The layout id
 * comes from the app's resources. Three child ids, exo_duration, exo_position and exo_progress,
 * come from the ExoPlayer UI library's R class, which is imported here under the short name R;
 * every other id is written with the app's full package name. bind looks up all twelve children in
 * order and throws a NullPointerException naming the first one that is absent. Both inflate
 * overloads delegate to bind.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.R;

public final class LayoutExoPlayerBottomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoFullscreenButton;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as the library's DefaultTimeBar, so the view with id exo_progress must be of that class.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  /**
   * gradientView and navBarView are bound as plain View, so any view class with those ids is
   * accepted.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imgPlayer;

  @NonNull
  public final ConstraintLayout layoutJcmc;

  /**
   * Bound as a ConstraintLayout, so the view with id linearLayout2 must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final LinearLayout llUseInfo;

  @NonNull
  public final View navBarView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvJcmc;

  private LayoutExoPlayerBottomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageView exoFullscreenButton,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull View gradientView, @NonNull ImageView imgPlayer,
      @NonNull ConstraintLayout layoutJcmc, @NonNull ConstraintLayout linearLayout2,
      @NonNull LinearLayout llUseInfo, @NonNull View navBarView, @NonNull TextView tvCount,
      @NonNull TextView tvJcmc) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.gradientView = gradientView;
    this.imgPlayer = imgPlayer;
    this.layoutJcmc = layoutJcmc;
    this.linearLayout2 = linearLayout2;
    this.llUseInfo = llUseInfo;
    this.navBarView = navBarView;
    this.tvCount = tvCount;
    this.tvJcmc = tvJcmc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExoPlayerBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExoPlayerBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written in full because R in this file names the library's resource class,
    // not the app's.
    View root = inflater.inflate(
        com.huawei.hms.videoeditorkit.sdkdemo.R.layout.layout_exo_player_bottom_view, parent,
        false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExoPlayerBottomViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Unqualified R is the ExoPlayer UI class imported above. This lookup and the exo_position
      // and exo_progress lookups use that library's ids.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      // The fullscreen button's id is taken from the app's R class, unlike the duration and
      // position ids around it.
      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.exo_fullscreen_button;
      ImageView exoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      // The id comes from the library's R class, and the result is cast to DefaultTimeBar at this
      // assignment, so a view of another class throws ClassCastException.
      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // From here to the end, every id is taken from the app's own R class.
      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.img_player;
      ImageView imgPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayer == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.layout_jcmc;
      ConstraintLayout layoutJcmc = ViewBindings.findChildViewById(rootView, id);
      if (layoutJcmc == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.linearLayout2;
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.ll_use_info;
      LinearLayout llUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUseInfo == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.nav_bar_view;
      View navBarView = ViewBindings.findChildViewById(rootView, id);
      if (navBarView == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = com.huawei.hms.videoeditorkit.sdkdemo.R.id.tv_jcmc;
      TextView tvJcmc = ViewBindings.findChildViewById(rootView, id);
      if (tvJcmc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutExoPlayerBottomViewBinding((RelativeLayout) rootView, exoDuration,
          exoFullscreenButton, exoPosition, exoProgress, gradientView, imgPlayer, layoutJcmc,
          linearLayout2, llUseInfo, navBarView, tvCount, tvJcmc);
    }
    // getResourceName resolves both library and app ids to their full names, so the message tells
    // which package the missing id belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
