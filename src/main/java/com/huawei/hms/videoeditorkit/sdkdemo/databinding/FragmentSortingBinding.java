/*
 * Gives typed access to the views in the fragment_sorting layout. Unlike the other panel bindings
 * here, it has no included title binding. Its nine required children include a confirm image, an
 * rv RecyclerView, two RelativeLayout containers, a MySeekBar and several texts and a plain view.
 * The inflate overloads create the root, and bind checks each child by id in declaration order
 * before the private constructor stores them. All fields are final, so the binding keeps the views
 * found at bind time.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentSortingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout seekBarLayout;

  @NonNull
  public final TextView seekName;

  @NonNull
  public final TextView seekTime;

  @NonNull
  public final MySeekBar seekbar;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final View view;

  private FragmentSortingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView confirm,
      @NonNull RecyclerView rv, @NonNull RelativeLayout seekBarLayout, @NonNull TextView seekName,
      @NonNull TextView seekTime, @NonNull MySeekBar seekbar, @NonNull TextView tips,
      @NonNull RelativeLayout topLayout, @NonNull View view) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.rv = rv;
    this.seekBarLayout = seekBarLayout;
    this.seekName = seekName;
    this.seekTime = seekTime;
    this.seekbar = seekbar;
    this.tips = tips;
    this.topLayout = topLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run confirm, rv, seek_bar_layout, seek_name, seek_time, seekbar, tips, top_layout,
      // view. When several are missing, only the first in that order is reported.
      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // In this layout seek_bar_layout must be a RelativeLayout. Each binding resolves the id
      // against its own layout only.
      id = R.id.seek_bar_layout;
      RelativeLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.seek_name;
      TextView seekName = ViewBindings.findChildViewById(rootView, id);
      if (seekName == null) {
        break missingId;
      }

      id = R.id.seek_time;
      TextView seekTime = ViewBindings.findChildViewById(rootView, id);
      if (seekTime == null) {
        break missingId;
      }

      // The seekbar view is assigned directly as MySeekBar, so a view of another class under this
      // id would not satisfy this binding.
      id = R.id.seekbar;
      MySeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // view is the last check. It only has to exist as a View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All nine lookups have passed. The root must still be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new FragmentSortingBinding((ConstraintLayout) rootView, confirm, rv, seekBarLayout,
          seekName, seekTime, seekbar, tips, topLayout, view);
    }
    // Reached only through a break. id is the last lookup tried, so the message names that missing
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params during inflation. Attaching is the separate addView step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
