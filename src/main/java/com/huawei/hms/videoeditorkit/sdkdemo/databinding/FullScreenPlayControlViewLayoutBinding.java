/*
 * Wraps the full-screen play control layout, a ConstraintLayout root with six required child views
 * exposed as typed fields. Both inflate overloads end in bind, which looks each child up by id and
 * builds the binding only when all six are found. Otherwise bind throws, naming the first id it
 * could not find.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * The constructor is private and called only from bind after every null check passes, so each
 * field of an instance is non-null.
 */
public final class FullScreenPlayControlViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottomFullScreen;

  @NonNull
  public final ImageView ivBottomPlayPause;

  @NonNull
  public final ImageView ivBottomVoice;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvBottomCurrentTime;

  @NonNull
  public final TextView tvBottomTotalTime;

  private FullScreenPlayControlViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottomFullScreen, @NonNull ImageView ivBottomPlayPause,
      @NonNull ImageView ivBottomVoice, @NonNull SeekBar seekBar,
      @NonNull TextView tvBottomCurrentTime, @NonNull TextView tvBottomTotalTime) {
    this.rootView = rootView;
    this.ivBottomFullScreen = ivBottomFullScreen;
    this.ivBottomPlayPause = ivBottomPlayPause;
    this.ivBottomVoice = ivBottomVoice;
    this.seekBar = seekBar;
    this.tvBottomCurrentTime = tvBottomCurrentTime;
    this.tvBottomTotalTime = tvBottomTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenPlayControlViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenPlayControlViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent,
    // while the parent still supplies layout params. A true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.full_screen_play_control_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenPlayControlViewLayoutBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id, which is reported below.
    int id;
    // The lookups run in a fixed order. If iv_bottom_play_pause is absent, the full-screen icon is
    // found and the second check breaks with id still set to the play/pause id. The later four
    // children are never searched.
    missingId: {
      id = R.id.iv_bottom_full_screen;
      ImageView ivBottomFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_bottom_play_pause;
      ImageView ivBottomPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_bottom_voice;
      ImageView ivBottomVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomVoice == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_current_time;
      TextView tvBottomCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_bottom_total_time;
      TextView tvBottomTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTotalTime == null) {
        break missingId;
      }

      return new FullScreenPlayControlViewLayoutBinding((ConstraintLayout) rootView,
          ivBottomFullScreen, ivBottomPlayPause, ivBottomVoice, seekBar, tvBottomCurrentTime,
          tvBottomTotalTime);
    }
    // This is reached only through a break; getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
