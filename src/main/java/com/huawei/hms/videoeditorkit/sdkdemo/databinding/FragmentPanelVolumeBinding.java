/*
 * Gives typed access to the views in the fragment_panel_volume layout. The inflate overloads
 * create the root, and bind checks the six required children by id before the private constructor
 * stores them. Besides the title row and the MySeekBar, the binding keeps a detail text, the
 * seek_bar_layout container and two texts with ids tv_seek_start and tv_seek_end. The included
 * title row is bound as a nested CustomOperateTitleBinding. Each field is final, so the binding
 * keeps exactly the views found at bind time.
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

public final class FragmentPanelVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomOperateTitleBinding include;

  @NonNull
  public final MySeekBar sbItems;

  @NonNull
  public final TextView sbItemsDetail;

  @NonNull
  public final ConstraintLayout seekBarLayout;

  @NonNull
  public final TextView tvSeekEnd;

  @NonNull
  public final TextView tvSeekStart;

  private FragmentPanelVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomOperateTitleBinding include, @NonNull MySeekBar sbItems,
      @NonNull TextView sbItemsDetail, @NonNull ConstraintLayout seekBarLayout,
      @NonNull TextView tvSeekEnd, @NonNull TextView tvSeekStart) {
    this.rootView = rootView;
    this.include = include;
    this.sbItems = sbItems;
    this.sbItemsDetail = sbItemsDetail;
    this.seekBarLayout = seekBarLayout;
    this.tvSeekEnd = tvSeekEnd;
    this.tvSeekStart = tvSeekStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelVolumeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, starting with include and ending with tv_seek_start. The
      // first id not found is the one reported.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the include here means the nested binding is built before the remaining views are
      // checked.
      CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

      id = R.id.sb_items;
      MySeekBar sbItems = ViewBindings.findChildViewById(rootView, id);
      if (sbItems == null) {
        break missingId;
      }

      id = R.id.sb_items_detail;
      TextView sbItemsDetail = ViewBindings.findChildViewById(rootView, id);
      if (sbItemsDetail == null) {
        break missingId;
      }

      // Here seek_bar_layout must be a ConstraintLayout. The found view is assigned straight to
      // that type, so a view of a different class under this id would not satisfy it.
      id = R.id.seek_bar_layout;
      ConstraintLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_seek_end;
      TextView tvSeekEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekEnd == null) {
        break missingId;
      }

      id = R.id.tv_seek_start;
      TextView tvSeekStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekStart == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root must itself be a ConstraintLayout for
      // this cast to work.
      return new FragmentPanelVolumeBinding((ConstraintLayout) rootView, binding_include, sbItems,
          sbItemsDetail, seekBarLayout, tvSeekEnd, tvSeekStart);
    }
    // Reached only through a break. id names the last lookup attempted, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPanelVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root has no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The real attach is the separate
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_panel_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
