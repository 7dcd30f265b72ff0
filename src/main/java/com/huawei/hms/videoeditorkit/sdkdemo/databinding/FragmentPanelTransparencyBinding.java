/*
 * Gives typed access to the views in the fragment_panel_transparency layout. Both inflate
 * overloads create the layout's root and pass it to bind. bind finds the four required children by
 * id and builds the binding through the private constructor. Callers that already hold an inflated
 * root can call bind directly. The included title row is wrapped in its own
 * CustomOperateTitleBinding instead of being kept as a raw view. All fields are final and set
 * once, so a binding always refers to the views found at bind time.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentPanelTransparencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomOperateTitleBinding include;

  @NonNull
  public final MySeekBar sbItems;

  @NonNull
  public final TextView seekTotal;

  @NonNull
  public final TextView seekTotal0;

  private FragmentPanelTransparencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomOperateTitleBinding include, @NonNull MySeekBar sbItems,
      @NonNull TextView seekTotal, @NonNull TextView seekTotal0) {
    this.rootView = rootView;
    this.include = include;
    this.sbItems = sbItems;
    this.seekTotal = seekTotal;
    this.seekTotal0 = seekTotal0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelTransparencyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order: include, sb_items, seek_total, seek_total_0. When several
      // views are missing, the exception names the first one in that order.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include view is handed to CustomOperateTitleBinding.bind, so the public field holds
      // that nested binding rather than the view itself.
      CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

      id = R.id.sb_items;
      MySeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
      if (sbItems == null) {
        break missingId;
      }

      id = R.id.seek_total;
      TextView seekTotal = ViewBindings.findChildViewById(rootView, id);
      if (seekTotal == null) {
        break missingId;
      }

      id = R.id.seek_total_0;
      TextView seekTotal0 = ViewBindings.findChildViewById(rootView, id);
      if (seekTotal0 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new FragmentPanelTransparencyBinding((ConstraintLayout) rootView, binding_include,
          sbItems, seekTotal, seekTotal0);
    }
    // id still holds the lookup that failed, so the message shows its full resource name in the
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPanelTransparencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelTransparencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, but with parent passed in so the parent can supply
    // layout params. Attaching happens in the step below. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_panel_transparency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
