/*
 * Binds the views of fragment_add_sticker: error and loading panels, a tab strip, a ViewPager2 for
 * the pages, and an included title layout exposed as its own CustomOperateTitleBinding. The
 * inflate overloads create the tree and defer to bind, which walks the eight ids in the order they
 * are declared. The include is first found as a plain View and then handed to
 * CustomOperateTitleBinding.bind, so the nested binding is built before the remaining lookups. The
 * first absent child ends in a NullPointerException that names its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.common.view.tab.TabTopLayout;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAddStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * This holds a nested binding rather than a view, and its root is the view found under
   * include_tem_text.
   */
  @NonNull
  public final CustomOperateTitleBinding includeTemText;

  @NonNull
  public final LoadingIndicatorView indicator;

  /**
   * This is a RelativeLayout here, unlike the ConstraintLayout loading_layout in the page
   * bindings.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TabTopLayout tabTopLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentAddStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorImage, @NonNull RelativeLayout errorLayout,
      @NonNull TextView errorText, @NonNull CustomOperateTitleBinding includeTemText,
      @NonNull LoadingIndicatorView indicator, @NonNull RelativeLayout loadingLayout,
      @NonNull TabTopLayout tabTopLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.includeTemText = includeTemText;
    this.indicator = indicator;
    this.loadingLayout = loadingLayout;
    this.tabTopLayout = tabTopLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, and attaching is done separately below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddStickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.include_tem_text;
      // The include is fetched as a plain View because it is wrapped by its own binding class
      // instead of being stored directly.
      View includeTemText = ViewBindings.findChildViewById(rootView, id);
      if (includeTemText == null) {
        break missingId;
      }
      // This runs before indicator, loading_layout, tab_top_layout and viewpager are checked, so
      // whatever the nested bind does with the include's contents happens first.
      CustomOperateTitleBinding binding_includeTemText = CustomOperateTitleBinding.bind(includeTemText);

      id = R.id.indicator;
      LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tab_top_layout;
      TabTopLayout tabTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabTopLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The nested binding, not the raw include view, is what gets stored. The root is cast to
      // ConstraintLayout only after every lookup has succeeded.
      return new FragmentAddStickerBinding((ConstraintLayout) rootView, errorImage, errorLayout,
          errorText, binding_includeTemText, indicator, loadingLayout, tabTopLayout, viewpager);
    }
    // Here id still holds the failed lookup. For example, with tab_top_layout absent, the message
    // names it, while the nested binding has already been built and is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
