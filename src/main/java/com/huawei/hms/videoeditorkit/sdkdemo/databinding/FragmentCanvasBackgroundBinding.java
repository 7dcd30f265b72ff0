/*
 * Exposes the twenty-two required views of the fragment_canvas_background layout as typed final
 * fields, one of them an included title layout wrapped in a CustomOperateTitleBinding. Inflating
 * creates the tree and passes its root to bind. bind checks each child ID in field order and
 * constructs the binding only once every view is found. The first missing ID ends the search and
 * is reported by resource name in a NullPointerException, so later IDs are never checked. The
 * class only finds the views and changes none of their state.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentCanvasBackgroundBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView blueRecyclerView;

  @NonNull
  public final MySeekBar blurCustomSeek;

  @NonNull
  public final TextView canvasBlurText;

  @NonNull
  public final TextView canvasColorAll;

  @NonNull
  public final TextView canvasColorText;

  @NonNull
  public final NestedScrollView canvasScrollview;

  @NonNull
  public final TextView canvasStyleText;

  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final ImageView customColor;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View customColorBg;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Holds the wrapper returned by CustomOperateTitleBinding.bind, not the included root View
   * itself.
   */
  @NonNull
  public final CustomOperateTitleBinding includeCanvasBackground;

  @NonNull
  public final LoadingIndicatorView indicator;

  @NonNull
  public final ImageView itemCustomView;

  /**
   * A ConstraintLayout child distinct from rootView, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView rlAdd;

  @NonNull
  public final LinearLayoutCompat rlCustom;

  @NonNull
  public final RelativeLayout rlFragmentCanvas;

  @NonNull
  public final ConstraintLayout rlLayoutCanvasBur;

  @NonNull
  public final RecyclerView styleRecyclerView;

  /**
   * Private, with twenty-three parameters in field order; bind is the only caller, so a reordered
   * argument there would swap views of equal type, such as the three RecyclerViews or the
   * TextViews, without any compile error.
   */
  private FragmentCanvasBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView blueRecyclerView, @NonNull MySeekBar blurCustomSeek,
      @NonNull TextView canvasBlurText, @NonNull TextView canvasColorAll,
      @NonNull TextView canvasColorText, @NonNull NestedScrollView canvasScrollview,
      @NonNull TextView canvasStyleText, @NonNull RecyclerView colorRecyclerView,
      @NonNull ImageView customColor, @NonNull View customColorBg, @NonNull ImageView errorImage,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
      @NonNull CustomOperateTitleBinding includeCanvasBackground,
      @NonNull LoadingIndicatorView indicator, @NonNull ImageView itemCustomView,
      @NonNull ConstraintLayout loadingLayout, @NonNull ImageView rlAdd,
      @NonNull LinearLayoutCompat rlCustom, @NonNull RelativeLayout rlFragmentCanvas,
      @NonNull ConstraintLayout rlLayoutCanvasBur, @NonNull RecyclerView styleRecyclerView) {
    this.rootView = rootView;
    this.blueRecyclerView = blueRecyclerView;
    this.blurCustomSeek = blurCustomSeek;
    this.canvasBlurText = canvasBlurText;
    this.canvasColorAll = canvasColorAll;
    this.canvasColorText = canvasColorText;
    this.canvasScrollview = canvasScrollview;
    this.canvasStyleText = canvasStyleText;
    this.colorRecyclerView = colorRecyclerView;
    this.customColor = customColor;
    this.customColorBg = customColorBg;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.includeCanvasBackground = includeCanvasBackground;
    this.indicator = indicator;
    this.itemCustomView = itemCustomView;
    this.loadingLayout = loadingLayout;
    this.rlAdd = rlAdd;
    this.rlCustom = rlCustom;
    this.rlFragmentCanvas = rlFragmentCanvas;
    this.rlLayoutCanvasBur = rlLayoutCanvasBur;
    this.styleRecyclerView = styleRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout parameters and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentCanvasBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes layout parameters during inflation, but the inflater never attaches; addView
   * does it only when attachToParent is true, which then requires a non-null parent or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static FragmentCanvasBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_canvas_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search beneath rootView at any depth, so where a child sits inside nested layouts
   * does not matter; only its ID and type do.
   */
  @NonNull
  public static FragmentCanvasBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A break jumps to the lines after this block with id left at the failed lookup. For example,
    // if error_layout is the first absent view, the eleven lookups before it succeed, the ten
    // after it are skipped and the message names error_layout.
    missingId: {
      id = R.id.blue_recycler_view;
      RecyclerView blueRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blueRecyclerView == null) {
        break missingId;
      }

      id = R.id.blur_custom_seek;
      MySeekBar blurCustomSeek = ViewBindings.findChildViewById(rootView, id);
      if (blurCustomSeek == null) {
        break missingId;
      }

      id = R.id.canvas_blur_text;
      TextView canvasBlurText = ViewBindings.findChildViewById(rootView, id);
      if (canvasBlurText == null) {
        break missingId;
      }

      id = R.id.canvas_color_all;
      TextView canvasColorAll = ViewBindings.findChildViewById(rootView, id);
      if (canvasColorAll == null) {
        break missingId;
      }

      id = R.id.canvas_color_text;
      TextView canvasColorText = ViewBindings.findChildViewById(rootView, id);
      if (canvasColorText == null) {
        break missingId;
      }

      id = R.id.canvas_scrollview;
      NestedScrollView canvasScrollview = ViewBindings.findChildViewById(rootView, id);
      if (canvasScrollview == null) {
        break missingId;
      }

      id = R.id.canvas_style_text;
      TextView canvasStyleText = ViewBindings.findChildViewById(rootView, id);
      if (canvasStyleText == null) {
        break missingId;
      }

      id = R.id.color_recycler_view;
      RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorRecyclerView == null) {
        break missingId;
      }

      id = R.id.custom_color;
      ImageView customColor = ViewBindings.findChildViewById(rootView, id);
      if (customColor == null) {
        break missingId;
      }

      id = R.id.custom_color_bg;
      View customColorBg = ViewBindings.findChildViewById(rootView, id);
      if (customColorBg == null) {
        break missingId;
      }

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

      // The include's root is null-checked here and then bound by CustomOperateTitleBinding.bind
      // before the remaining lookups, so an exception from that call stops bind before indicator
      // is searched.
      id = R.id.include_canvas_background;
      View includeCanvasBackground = ViewBindings.findChildViewById(rootView, id);
      if (includeCanvasBackground == null) {
        break missingId;
      }
      CustomOperateTitleBinding binding_includeCanvasBackground = CustomOperateTitleBinding.bind(includeCanvasBackground);

      id = R.id.indicator;
      LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.item_custom_view;
      ImageView itemCustomView = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rl_add;
      ImageView rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      LinearLayoutCompat rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      id = R.id.rl_fragment_canvas;
      RelativeLayout rlFragmentCanvas = ViewBindings.findChildViewById(rootView, id);
      if (rlFragmentCanvas == null) {
        break missingId;
      }

      id = R.id.rl_layout_canvas_bur;
      ConstraintLayout rlLayoutCanvasBur = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutCanvasBur == null) {
        break missingId;
      }

      id = R.id.style_recycler_view;
      RecyclerView styleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (styleRecyclerView == null) {
        break missingId;
      }

      // All twenty-two views are non-null here; the cast of the root to ConstraintLayout is the
      // last check, made after every lookup.
      return new FragmentCanvasBackgroundBinding((ConstraintLayout) rootView, blueRecyclerView,
          blurCustomSeek, canvasBlurText, canvasColorAll, canvasColorText, canvasScrollview,
          canvasStyleText, colorRecyclerView, customColor, customColorBg, errorImage, errorLayout,
          errorText, binding_includeCanvasBackground, indicator, itemCustomView, loadingLayout,
          rlAdd, rlCustom, rlFragmentCanvas, rlLayoutCanvasBur, styleRecyclerView);
    }
    // getResourceName turns the failing numeric ID into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
