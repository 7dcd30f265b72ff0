/*
 * Wraps a layout whose root is itself ExoPlayer's StyledPlayerView. It has no child fields, so
 * bind checks the root for null and casts it, and inflate attaches the root only when asked.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class LayoutExoPlayerViewBinding implements ViewBinding {
  @NonNull
  private final StyledPlayerView rootView;

  private LayoutExoPlayerViewBinding(@NonNull StyledPlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyledPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_exo_player_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExoPlayerViewBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check stops a binding from being built with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a StyledPlayerView, or this cast throws ClassCastException.
    return new LayoutExoPlayerViewBinding((StyledPlayerView) rootView);
  }
}
