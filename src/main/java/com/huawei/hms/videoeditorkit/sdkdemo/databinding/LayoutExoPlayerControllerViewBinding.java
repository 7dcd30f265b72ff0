/*
 * Wraps a layout whose root is itself ExoPlayer's PlayerControlView. There are no child fields, so
 * bind only checks the root for null and casts it. inflate gives the root layout params from
 * parent and attaches it only when asked.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class LayoutExoPlayerControllerViewBinding implements ViewBinding {
  @NonNull
  private final PlayerControlView rootView;

  private LayoutExoPlayerControllerViewBinding(@NonNull PlayerControlView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayerControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExoPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExoPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_exo_player_controller_view, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExoPlayerControllerViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding holding a null root could be
    // built. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a PlayerControlView, or this cast throws ClassCastException.
    return new LayoutExoPlayerControllerViewBinding((PlayerControlView) rootView);
  }
}
