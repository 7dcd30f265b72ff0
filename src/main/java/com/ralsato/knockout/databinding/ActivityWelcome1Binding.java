/*
 * Collects the views of R.layout.activity_welcome1 into final fields: a fragment container, two
 * ViewStubs, a SpinKitView and a loading text. Both inflate overloads end in bind, which looks up
 * each child by id and builds the binding only if all five are present. Otherwise it throws an
 * exception that names the resource of the first missing id.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralsato.knockout.R;

public final class ActivityWelcome1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ViewStub includeLogin;

  @NonNull
  public final ViewStub shoufaViewStub;

  @NonNull
  public final SpinKitView spinKitView;

  @NonNull
  public final TextView loadingText;

  /**
   * The tv_load view is passed in as tvLoad and exposed as loadingText.
   */
  public ActivityWelcome1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull ViewStub includeLogin,
      @NonNull ViewStub shoufaViewStub, @NonNull SpinKitView spinKitView,
      @NonNull TextView tvLoad) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.includeLogin = includeLogin;
    this.shoufaViewStub = shoufaViewStub;
    this.spinKitView = spinKitView;
    this.loadingText = tvLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcome1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path, and because id is assigned
    // before each search, it still holds the id that was not found.
    missingId: {
      id = R.id.fragment_content;
      // The ViewStubs are found as stubs here, before any inflate call replaces them in the tree.
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.include_login;
      ViewStub includeLogin = ViewBindings.findChildViewById(rootView, id);
      if (includeLogin == null) {
        break missingId;
      }

      id = R.id.shoufaViewStub;
      ViewStub shoufaViewStub = ViewBindings.findChildViewById(rootView, id);
      if (shoufaViewStub == null) {
        break missingId;
      }

      id = R.id.spinKitView;
      SpinKitView spinKitView = ViewBindings.findChildViewById(rootView, id);
      if (spinKitView == null) {
        break missingId;
      }

      id = R.id.tv_load;
      TextView tvLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvLoad == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast fails if the layout root is
      // not a ConstraintLayout.
      return new ActivityWelcome1Binding((ConstraintLayout) rootView, fragmentContent,
          includeLogin, shoufaViewStub, spinKitView, tvLoad);
    }
    // Example: if the spinKitView is missing, id equals R.id.spinKitView and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
