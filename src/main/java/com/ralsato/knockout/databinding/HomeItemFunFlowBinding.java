/*
 * View binding for home_item_fun_flow, whose root is a CardView. bind looks up four child views by
 * id and also exposes the root itself as cardViewFlow, so rootView and cardViewFlow refer to the
 * same object. A missing child stops bind with a NullPointerException naming the id that was not
 * found. inflate creates the layout and always passes its root through bind.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class HomeItemFunFlowBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cardViewFinalInfoFlow;

  @NonNull
  public final CardView cardViewFlow;

  @NonNull
  public final ImageView cardViewIvFlow;

  @NonNull
  public final TextView cardViewTvFlow;

  @NonNull
  public final RelativeLayout cardViewTvWrapperFlow;

  public HomeItemFunFlowBinding(@NonNull CardView rootView,
      @NonNull TextView cardViewFinalInfoFlow, @NonNull CardView cardViewFlow,
      @NonNull ImageView cardViewIvFlow, @NonNull TextView cardViewTvFlow,
      @NonNull RelativeLayout cardViewTvWrapperFlow) {
    this.rootView = rootView;
    this.cardViewFinalInfoFlow = cardViewFinalInfoFlow;
    this.cardViewFlow = cardViewFlow;
    this.cardViewIvFlow = cardViewIvFlow;
    this.cardViewTvFlow = cardViewTvFlow;
    this.cardViewTvWrapperFlow = cardViewTvWrapperFlow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemFunFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemFunFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done by addView below only when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.home_item_fun_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemFunFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view
    int id;
    // Each lookup records its id first, so leaving the block by break always carries the id of the
    // view that was absent.
    missingId: {
      id = R.id.cardView_final_info_flow;
      TextView cardViewFinalInfoFlow = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFinalInfoFlow == null) {
        break missingId;
      }

      // cardViewFlow is the root itself, not a child, so there is no lookup or null check, and
      // this step can never be the missing one.
      CardView cardViewFlow = (CardView) rootView;

      id = R.id.cardView_iv_flow;
      ImageView cardViewIvFlow = ViewBindings.findChildViewById(rootView, id);
      if (cardViewIvFlow == null) {
        break missingId;
      }

      id = R.id.cardView_tv_flow;
      TextView cardViewTvFlow = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTvFlow == null) {
        break missingId;
      }

      id = R.id.cardView_tv_wrapper_flow;
      RelativeLayout cardViewTvWrapperFlow = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTvWrapperFlow == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as cardViewFlow, and the cast requires it to be
      // a CardView.
      return new HomeItemFunFlowBinding((CardView) rootView, cardViewFinalInfoFlow, cardViewFlow,
          cardViewIvFlow, cardViewTvFlow, cardViewTvWrapperFlow);
    }
    // getResourceName converts the recorded id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
