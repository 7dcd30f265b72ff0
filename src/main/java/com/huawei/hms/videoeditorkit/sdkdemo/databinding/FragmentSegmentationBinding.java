/*
 * Gives typed access to the views in the fragment_segmentation layout. The required ids and field
 * types are the same as in the person tracking binding, but the layout inflated is different. The
 * inflate overloads create the root, and bind finds the five children before the private
 * constructor stores them. The title row is bound as a nested CustomOperateTitleBinding. The other
 * children are kept as found.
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

public final class FragmentSegmentationBinding implements ViewBinding {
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

  private FragmentSegmentationBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSegmentationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order: include, person_tips, rv_person, video_truck, view. The first
      // one missing is the one reported.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include view is converted into its nested binding as soon as it is found.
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

      // view is only checked for existence. Any View subclass is accepted under this id.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, regardless of which children were
      // found.
      return new FragmentSegmentationBinding((ConstraintLayout) rootView, binding_include,
          personTips, rvPerson, videoTruck, view);
    }
    // id still names the failed lookup, so the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSegmentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSegmentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached with parent supplied for layout params, then attaches separately.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_segmentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
