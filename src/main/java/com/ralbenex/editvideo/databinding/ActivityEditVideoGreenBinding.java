/*
 * Defines the abstract binding for the activity_edit_video_green layout, with final public
 * references to twenty of its views. They include a video view, a blend image view, a play button
 * with a progress range seekbar, two recycler lists, a switch, two more range seekbars, guidelines
 * and header controls. The static inflate and bind overloads all go to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, and use
 * DataBindingUtil's default component when none is given. ActivityEditVideoGreenBindingImpl fills
 * these fields from its mapped view array and also applies dark-mode colors.
 */
package com.ralbenex.editvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.widget.BlendImageView;
import com.ralbenex.editvideo.widget.VideoView;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

public abstract class ActivityEditVideoGreenBinding extends ViewDataBinding {
  /**
   * Besides being exposed here, back is the one public view that the subclass also tints in
   * executeBindings.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView bgReplaceListView;

  @NonNull
  public final SelTextView btnChangeVideo;

  @NonNull
  public final ImageView btnChooseImgReplaceBg;

  @NonNull
  public final RecyclerView colorChangeListView;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  /**
   * hd1 is held as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View hd1;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SelImageView ibPlay;

  @NonNull
  public final TextView labelChangeColor;

  @NonNull
  public final TextView labelReplaceBg;

  /**
   * playComponent is mapped to slot 5 and, per the subclass's sViewsWithIds table, is separate
   * from videoView and transformImageView (slots 6 and 7).
   */
  @NonNull
  public final ConstraintLayout playComponent;

  @NonNull
  public final ImageView save;

  @NonNull
  public final SwitchCompat swChangeResult;

  @NonNull
  public final BlendImageView transformImageView;

  @NonNull
  public final TextRangeSeekbar tsbPlayProgressBar;

  @NonNull
  public final TextRangeSeekbar tsbSensitivity;

  @NonNull
  public final TextRangeSeekbar tsbSmoothness;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters come in alphabetical field order, and the subclass must pass its casts in exactly
   * this order. Many share a type (three ImageView, three TextRangeSeekbar, two RecyclerView, two
   * Guideline, two TextView), so a swapped pair still compiles and silently binds the wrong view.
   */
  public ActivityEditVideoGreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView bgReplaceListView, SelTextView btnChangeVideo,
      ImageView btnChooseImgReplaceBg, RecyclerView colorChangeListView, Guideline glLeft,
      Guideline glRight, View hd1, RelativeLayout headerLayout, SelImageView ibPlay,
      TextView labelChangeColor, TextView labelReplaceBg, ConstraintLayout playComponent,
      ImageView save, SwitchCompat swChangeResult, BlendImageView transformImageView,
      TextRangeSeekbar tsbPlayProgressBar, TextRangeSeekbar tsbSensitivity,
      TextRangeSeekbar tsbSmoothness, VideoView videoView) {
    // _localFieldCount goes to ViewDataBinding; the subclass passes 0, so no observable fields are
    // tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bgReplaceListView = bgReplaceListView;
    this.btnChangeVideo = btnChangeVideo;
    this.btnChooseImgReplaceBg = btnChooseImgReplaceBg;
    this.colorChangeListView = colorChangeListView;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.hd1 = hd1;
    this.headerLayout = headerLayout;
    this.ibPlay = ibPlay;
    this.labelChangeColor = labelChangeColor;
    this.labelReplaceBg = labelReplaceBg;
    this.playComponent = playComponent;
    this.save = save;
    this.swChangeResult = swChangeResult;
    this.transformImageView = transformImageView;
    this.tsbPlayProgressBar = tsbPlayProgressBar;
    this.tsbSensitivity = tsbSensitivity;
    this.tsbSmoothness = tsbSmoothness;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_video_green, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditVideoGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, since root is null and attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_video_green, null, false, component);
  }

  public static ActivityEditVideoGreenBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditVideoGreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_edit_video_green, because the
    // runtime chooses the binding class from that layout id.
    return (ActivityEditVideoGreenBinding)bind(component, view, R.layout.activity_edit_video_green);
  }
}
