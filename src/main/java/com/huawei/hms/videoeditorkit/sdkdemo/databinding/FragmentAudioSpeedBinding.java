/*
 * Binds the fragment_audio_speed layout: inflate builds the tree and bind finds its two required
 * children, an included title layout and a SpeedBar. If either is missing, bind throws a
 * NullPointerException naming the first missing ID. The included layout is exposed as a
 * CustomOperateTitleBinding rather than as a raw View.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.SpeedBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAudioSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomOperateTitleBinding includeGeneralSpeed;

  @NonNull
  public final SpeedBar speedbar;

  private FragmentAudioSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomOperateTitleBinding includeGeneralSpeed, @NonNull SpeedBar speedbar) {
    this.rootView = rootView;
    this.includeGeneralSpeed = includeGeneralSpeed;
    this.speedbar = speedbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView does it afterwards when requested, so a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The include is looked up as a plain View, and only a non-null one reaches
      // CustomOperateTitleBinding.bind, because the null check breaks out first.
      id = R.id.include_general_speed;
      View includeGeneralSpeed = ViewBindings.findChildViewById(rootView, id);
      if (includeGeneralSpeed == null) {
        break missingId;
      }
      CustomOperateTitleBinding binding_includeGeneralSpeed = CustomOperateTitleBinding.bind(includeGeneralSpeed);

      // Searched only after the include has been bound, so an exception from that bind call stops
      // this method before speedbar is checked.
      id = R.id.speedbar;
      SpeedBar speedbar = ViewBindings.findChildViewById(rootView, id);
      if (speedbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed.
      return new FragmentAudioSpeedBinding((ConstraintLayout) rootView, binding_includeGeneralSpeed,
          speedbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
