/*
 * Wraps the object fragment layout, rooted in a LinearLayout, in an object holding its card, a
 * selection view, the included title section and a RecyclerView. inflate creates the tree and
 * gives the root to bind. bind finds the four children in order, wraps the included one in a
 * CustomOperateTitleBinding, and builds the object only when none is missing. Otherwise it throws
 * an exception naming the absent ID.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAll;

  /**
   * Typed as plain View, so any view class under that ID passes the lookup.
   */
  @NonNull
  public final View cardSelectView;

  /**
   * Holds the binding built from the view with ID include, not the view itself.
   */
  @NonNull
  public final CustomOperateTitleBinding include;

  @NonNull
  public final RecyclerView rv;

  private FragmentObjectBinding(@NonNull LinearLayout rootView, @NonNull CardView cardAll,
      @NonNull View cardSelectView, @NonNull CustomOperateTitleBinding include,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.cardAll = cardAll;
    this.cardSelectView = cardSelectView;
    this.include = include;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; bind casts that root to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObjectBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.card_all;
      CardView cardAll = ViewBindings.findChildViewById(rootView, id);
      if (cardAll == null) {
        break missingId;
      }

      id = R.id.card_select_view;
      View cardSelectView = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Wrapping happens only after the include view is found; the wrapped binding, not the raw
      // view, is what the constructor receives.
      CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentObjectBinding((LinearLayout) rootView, cardAll, cardSelectView,
          binding_include, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
