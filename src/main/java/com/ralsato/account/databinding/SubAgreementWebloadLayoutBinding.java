/*
 * View-binding holder for sub_agreement_webload_layout: a tool area with a back button and title
 * over a WebView, under a LinearLayoutCompat root. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id and either builds the holder or throws, naming the
 * first id it could not find. There is no data binding or observation here, and the fields are
 * fixed once the holder is built.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class SubAgreementWebloadLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout toolLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WebView webView;

  public SubAgreementWebloadLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout toolLayout, @NonNull ImageView backButton,
      @NonNull AppCompatTextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolLayout = toolLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SubAgreementWebloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubAgreementWebloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply only layout params. Attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sub_agreement_webload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubAgreementWebloadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the missing
    // view. The lookups run in a fixed order, so if cl_tool and web_main are both absent, the
    // error names cl_tool.
    missingId: {
      id = R.id.cl_tool;
      ConstraintLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.ib_left;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_main;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a LinearLayoutCompat.
      return new SubAgreementWebloadLayoutBinding((LinearLayoutCompat) rootView, toolLayout,
          backButton, titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
