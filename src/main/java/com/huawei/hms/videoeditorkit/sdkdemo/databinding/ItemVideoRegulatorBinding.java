/*
 * Binds a regulator item layout with a LinearLayout root and exposes its children as typed public
 * fields: a seek bar, title and description texts, and four groups of TextViews, each group with
 * its own LinearLayout. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or calls bind directly on an already inflated root. bind
 * looks up every child by id in a fixed order and builds the instance only when all twenty-two are
 * found. The first absent child stops the search and is reported by resource name in a
 * NullPointerException. All fields are final, so a binding stays tied to the views it was built
 * from.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ItemVideoRegulatorBinding implements ViewBinding {
  /**
   * The root is kept private and handed out only through getRoot, whose return type is narrowed
   * from View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each prefix from max2 to max5 goes with one LinearLayout and as many progress TextViews as its
   * number, two to five. That makes eighteen views, and the seek bar and three title views bring
   * the total to twenty-two.
   */
  @NonNull
  public final TextView max2Progress1;

  @NonNull
  public final TextView max2Progress2;

  @NonNull
  public final LinearLayout max2View;

  @NonNull
  public final TextView max3Progress1;

  @NonNull
  public final TextView max3Progress2;

  @NonNull
  public final TextView max3Progress3;

  @NonNull
  public final LinearLayout max3View;

  @NonNull
  public final TextView max4Progress1;

  @NonNull
  public final TextView max4Progress2;

  @NonNull
  public final TextView max4Progress3;

  @NonNull
  public final TextView max4Progress4;

  @NonNull
  public final LinearLayout max4View;

  @NonNull
  public final TextView max5Progress1;

  @NonNull
  public final TextView max5Progress2;

  @NonNull
  public final TextView max5Progress3;

  @NonNull
  public final TextView max5Progress4;

  @NonNull
  public final TextView max5Progress5;

  @NonNull
  public final LinearLayout max5View;

  /**
   * Typed as SeekBar, so the view with id seek_bar must be a SeekBar or a subclass of it, or bind
   * fails.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout textTitleView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemVideoRegulatorBinding(@NonNull LinearLayout rootView, @NonNull TextView max2Progress1,
      @NonNull TextView max2Progress2, @NonNull LinearLayout max2View,
      @NonNull TextView max3Progress1, @NonNull TextView max3Progress2,
      @NonNull TextView max3Progress3, @NonNull LinearLayout max3View,
      @NonNull TextView max4Progress1, @NonNull TextView max4Progress2,
      @NonNull TextView max4Progress3, @NonNull TextView max4Progress4,
      @NonNull LinearLayout max4View, @NonNull TextView max5Progress1,
      @NonNull TextView max5Progress2, @NonNull TextView max5Progress3,
      @NonNull TextView max5Progress4, @NonNull TextView max5Progress5,
      @NonNull LinearLayout max5View, @NonNull SeekBar seekBar,
      @NonNull TextView textDescription, @NonNull TextView textTitle,
      @NonNull LinearLayout textTitleView) {
    this.rootView = rootView;
    this.max2Progress1 = max2Progress1;
    this.max2Progress2 = max2Progress2;
    this.max2View = max2View;
    this.max3Progress1 = max3Progress1;
    this.max3Progress2 = max3Progress2;
    this.max3Progress3 = max3Progress3;
    this.max3View = max3View;
    this.max4Progress1 = max4Progress1;
    this.max4Progress2 = max4Progress2;
    this.max4Progress3 = max4Progress3;
    this.max4Progress4 = max4Progress4;
    this.max4View = max4View;
    this.max5Progress1 = max5Progress1;
    this.max5Progress2 = max5Progress2;
    this.max5Progress3 = max5Progress3;
    this.max5Progress4 = max5Progress4;
    this.max5Progress5 = max5Progress5;
    this.max5View = max5View;
    this.seekBar = seekBar;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.textTitleView = textTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRegulatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRegulatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params built from
    // parent. addView then attaches it with those params, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_regulator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means a layout that lacks a required child fails here, at inflate time.
    return bind(root);
  }

  @NonNull
  public static ItemVideoRegulatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw below.
    // At that point id still holds the id of the lookup that came back null.
    missingId: {
      id = R.id.max2_progress1;
      // findChildViewById searches the descendants of rootView and returns null if no view has the
      // id. The result is cast to the declared type at this assignment, so a view with the right
      // id but a different class throws ClassCastException, not the missing-view message.
      TextView max2Progress1 = ViewBindings.findChildViewById(rootView, id);
      if (max2Progress1 == null) {
        break missingId;
      }

      id = R.id.max2_progress2;
      TextView max2Progress2 = ViewBindings.findChildViewById(rootView, id);
      if (max2Progress2 == null) {
        break missingId;
      }

      id = R.id.max2_view;
      LinearLayout max2View = ViewBindings.findChildViewById(rootView, id);
      if (max2View == null) {
        break missingId;
      }

      id = R.id.max3_progress1;
      TextView max3Progress1 = ViewBindings.findChildViewById(rootView, id);
      if (max3Progress1 == null) {
        break missingId;
      }

      id = R.id.max3_progress2;
      TextView max3Progress2 = ViewBindings.findChildViewById(rootView, id);
      if (max3Progress2 == null) {
        break missingId;
      }

      id = R.id.max3_progress3;
      TextView max3Progress3 = ViewBindings.findChildViewById(rootView, id);
      if (max3Progress3 == null) {
        break missingId;
      }

      id = R.id.max3_view;
      LinearLayout max3View = ViewBindings.findChildViewById(rootView, id);
      if (max3View == null) {
        break missingId;
      }

      id = R.id.max4_progress1;
      TextView max4Progress1 = ViewBindings.findChildViewById(rootView, id);
      if (max4Progress1 == null) {
        break missingId;
      }

      id = R.id.max4_progress2;
      TextView max4Progress2 = ViewBindings.findChildViewById(rootView, id);
      if (max4Progress2 == null) {
        break missingId;
      }

      id = R.id.max4_progress3;
      TextView max4Progress3 = ViewBindings.findChildViewById(rootView, id);
      if (max4Progress3 == null) {
        break missingId;
      }

      id = R.id.max4_progress4;
      TextView max4Progress4 = ViewBindings.findChildViewById(rootView, id);
      if (max4Progress4 == null) {
        break missingId;
      }

      id = R.id.max4_view;
      LinearLayout max4View = ViewBindings.findChildViewById(rootView, id);
      if (max4View == null) {
        break missingId;
      }

      id = R.id.max5_progress1;
      TextView max5Progress1 = ViewBindings.findChildViewById(rootView, id);
      if (max5Progress1 == null) {
        break missingId;
      }

      id = R.id.max5_progress2;
      TextView max5Progress2 = ViewBindings.findChildViewById(rootView, id);
      if (max5Progress2 == null) {
        break missingId;
      }

      id = R.id.max5_progress3;
      TextView max5Progress3 = ViewBindings.findChildViewById(rootView, id);
      if (max5Progress3 == null) {
        break missingId;
      }

      id = R.id.max5_progress4;
      TextView max5Progress4 = ViewBindings.findChildViewById(rootView, id);
      if (max5Progress4 == null) {
        break missingId;
      }

      id = R.id.max5_progress5;
      TextView max5Progress5 = ViewBindings.findChildViewById(rootView, id);
      if (max5Progress5 == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so only the first absent view is reported. For example,
      // if both max5_view and seek_bar are absent, the exception names max5_view.
      id = R.id.max5_view;
      LinearLayout max5View = ViewBindings.findChildViewById(rootView, id);
      if (max5View == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_view;
      LinearLayout textTitleView = ViewBindings.findChildViewById(rootView, id);
      if (textTitleView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException
      // here, even after every lookup has succeeded.
      return new ItemVideoRegulatorBinding((LinearLayout) rootView, max2Progress1, max2Progress2,
          max2View, max3Progress1, max3Progress2, max3Progress3, max3View, max4Progress1,
          max4Progress2, max4Progress3, max4Progress4, max4View, max5Progress1, max5Progress2,
          max5Progress3, max5Progress4, max5Progress5, max5View, seekBar, textDescription,
          textTitle, textTitleView);
    }
    // getResourceName gives the full package:type/entry name, so a missing text_title yields a
    // message ending in ":id/text_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
