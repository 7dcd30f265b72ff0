/*
 * Binds the views of fragment_ai_fun: an included title layout wrapped in
 * CustomOperateTitleBinding, a loading indicator and a RecyclerView of entries. inflate creates
 * the tree and defers to bind. bind checks the three ids in order, builds the nested binding as
 * soon as the include is found, and throws a NullPointerException that names the first absent id.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAiFunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds a nested binding whose root is the view found under include_ai_fun.
   */
  @NonNull
  public final CustomOperateTitleBinding includeAiFun;

  @NonNull
  public final LoadingIndicatorView indicatorAiFun;

  @NonNull
  public final RecyclerView recyclerViewAiFun;

  private FragmentAiFunBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomOperateTitleBinding includeAiFun,
      @NonNull LoadingIndicatorView indicatorAiFun, @NonNull RecyclerView recyclerViewAiFun) {
    this.rootView = rootView;
    this.includeAiFun = includeAiFun;
    this.indicatorAiFun = indicatorAiFun;
    this.recyclerViewAiFun = recyclerViewAiFun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching is done separately below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ai_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiFunBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.include_ai_fun;
      // The include is fetched as a plain View so it can be wrapped by its own binding on the next
      // step.
      View includeAiFun = ViewBindings.findChildViewById(rootView, id);
      if (includeAiFun == null) {
        break missingId;
      }
      // This is built before indicator_ai_fun and recycler_view_ai_fun are checked, so it is
      // discarded if either of them is missing.
      CustomOperateTitleBinding binding_includeAiFun = CustomOperateTitleBinding.bind(includeAiFun);

      id = R.id.indicator_ai_fun;
      LoadingIndicatorView indicatorAiFun = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAiFun == null) {
        break missingId;
      }

      id = R.id.recycler_view_ai_fun;
      RecyclerView recyclerViewAiFun = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAiFun == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups succeeded.
      return new FragmentAiFunBinding((ConstraintLayout) rootView, binding_includeAiFun, indicatorAiFun,
          recyclerViewAiFun);
    }
    // For example, if recycler_view_ai_fun is absent, id still holds it and the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
