/*
 * Gives typed access to the views in the fragment_person_tracking layout. The inflate overloads
 * create the root and pass it to bind, which finds five required children and hands them to the
 * private constructor. The children are the title row, bound as a nested
 * CustomOperateTitleBinding, a tips text, the rv_person RecyclerView, the video_truck
 * RelativeLayout and a plain view with id view. Each field is final and set once, at bind time.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentPersonTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomOperateTitleBinding include;

  @NonNull
  public final TextView personTips;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final RelativeLayout videoTruck;

  @NonNull
  public final View view;

  private FragmentPersonTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomOperateTitleBinding include, @NonNull TextView personTips,
      @NonNull RecyclerView rvPerson, @NonNull RelativeLayout videoTruck, @NonNull View view) {
    this.rootView = rootView;
    this.include = include;
    this.personTips = personTips;
    this.rvPerson = rvPerson;
    this.videoTruck = videoTruck;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonTrackingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order of lookups: include, person_tips, rv_person, video_truck, view. The exception names
      // the first id in this order that cannot be found.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include view is wrapped in its own binding before the rest of the lookups run.
      CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

      id = R.id.person_tips;
      TextView personTips = ViewBindings.findChildViewById(rootView, id);
      if (personTips == null) {
        break missingId;
      }

      id = R.id.rv_person;
      RecyclerView rvPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.video_truck;
      RelativeLayout videoTruck = ViewBindings.findChildViewById(rootView, id);
      if (videoTruck == null) {
        break missingId;
      }

      // The view with id view is only required to exist. No type beyond View is expected of it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // all child checks have passed.
      return new FragmentPersonTrackingBinding((ConstraintLayout) rootView, binding_include,
          personTips, rvPerson, videoTruck, view);
    }
    // id holds the failed lookup, so the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPersonTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent can still provide layout params. The attach is
    // then done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_person_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
