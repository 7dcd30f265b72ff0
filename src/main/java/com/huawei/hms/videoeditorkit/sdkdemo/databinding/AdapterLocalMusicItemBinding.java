/*
 * Holds typed references to every named child of the adapter_local_music_item layout under a
 * ConstraintLayout root: an AudioColumnView, a Guideline, two CardViews, three TextViews and an
 * ImageView. bind searches the eight ids one after another and returns a fully populated instance
 * only if each one is found; otherwise it throws, naming the first gap. The inflate overloads
 * create the view tree and then defer to bind. A layout edit that removes or renames any of these
 * ids therefore shows up as an exception at creation time rather than as a null field later.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.audio.AudioColumnView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterLocalMusicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioColumnView audioColumnView;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet it is still required here: removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView localCv;

  @NonNull
  public final TextView localDurationTv;

  @NonNull
  public final ImageView localIcon;

  @NonNull
  public final TextView localNameTv;

  @NonNull
  public final CardView localPlayCv;

  @NonNull
  public final TextView localUseTv;

  private AdapterLocalMusicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioColumnView audioColumnView, @NonNull Guideline guideline,
      @NonNull CardView localCv, @NonNull TextView localDurationTv, @NonNull ImageView localIcon,
      @NonNull TextView localNameTv, @NonNull CardView localPlayCv, @NonNull TextView localUseTv) {
    this.rootView = rootView;
    this.audioColumnView = audioColumnView;
    this.guideline = guideline;
    this.localCv = localCv;
    this.localDurationTv = localDurationTv;
    this.localIcon = localIcon;
    this.localNameTv = localNameTv;
    this.localPlayCv = localPlayCv;
    this.localUseTv = localUseTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLocalMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLocalMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root but does not receive it. Attaching
    // happens in addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_local_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in constructor-argument order. For example, if the first four views exist but
   * local_icon is absent, id ends as R.id.local_icon, the remaining three ids are never searched,
   * and the message names local_icon.
   */
  @NonNull
  public static AdapterLocalMusicItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break leaves the block with id holding that view's id.
    int id;
    missingId: {
      id = R.id.audio_column_view;
      // findChildViewById returns the type inferred from the local variable. A view whose id
      // matches but whose class differs fails with ClassCastException on assignment, rather than
      // taking the missing-id path.
      AudioColumnView audioColumnView = ViewBindings.findChildViewById(rootView, id);
      if (audioColumnView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.local_cv;
      CardView localCv = ViewBindings.findChildViewById(rootView, id);
      if (localCv == null) {
        break missingId;
      }

      id = R.id.local_duration_tv;
      TextView localDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (localDurationTv == null) {
        break missingId;
      }

      id = R.id.local_icon;
      ImageView localIcon = ViewBindings.findChildViewById(rootView, id);
      if (localIcon == null) {
        break missingId;
      }

      id = R.id.local_name_tv;
      TextView localNameTv = ViewBindings.findChildViewById(rootView, id);
      if (localNameTv == null) {
        break missingId;
      }

      id = R.id.local_play_cv;
      CardView localPlayCv = ViewBindings.findChildViewById(rootView, id);
      if (localPlayCv == null) {
        break missingId;
      }

      id = R.id.local_use_tv;
      TextView localUseTv = ViewBindings.findChildViewById(rootView, id);
      if (localUseTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups have succeeded.
      return new AdapterLocalMusicItemBinding((ConstraintLayout) rootView, audioColumnView,
          guideline, localCv, localDurationTv, localIcon, localNameTv, localPlayCv, localUseTv);
    }
    // id holds the first failed lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
