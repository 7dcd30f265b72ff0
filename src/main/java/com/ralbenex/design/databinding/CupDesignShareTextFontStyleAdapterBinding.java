/*
 * Binds an item layout with a RelativeLayout root and one required TextView. inflate creates the
 * view tree and bind resolves the text view by id. mRoot is the root cast to RelativeLayout rather
 * than a separate child, so mRoot and getRoot return the same view.
 */
package com.ralbenex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.design.R;

public final class CupDesignShareTextFontStyleAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mRoot;

  @NonNull
  public final TextView mTextView;

  private CupDesignShareTextFontStyleAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mRoot, @NonNull TextView mTextView) {
    this.rootView = rootView;
    this.mRoot = mRoot;
    this.mTextView = mTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CupDesignShareTextFontStyleAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CupDesignShareTextFontStyleAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the view is added explicitly,
    // so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.cup_design_share_text_font_style_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CupDesignShareTextFontStyleAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a non-RelativeLayout root throws ClassCastException before
      // mTextView is checked.
      RelativeLayout mRoot = (RelativeLayout) rootView;

      id = R.id.mTextView;
      TextView mTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTextView == null) {
        break missingId;
      }

      return new CupDesignShareTextFontStyleAdapterBinding((RelativeLayout) rootView, mRoot,
          mTextView);
    }
    // A missing mTextView ends here with a NullPointerException naming the id's resource, so bind
    // never returns a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
