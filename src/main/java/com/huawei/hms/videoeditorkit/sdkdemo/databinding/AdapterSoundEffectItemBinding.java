/*
 * Keeps typed references to the views of the adapter_sound_effect_item layout, so callers can
 * reach them without repeated lookups. Both inflate overloads lead into bind. bind resolves
 * thirteen child ids in a fixed order and builds the binding only when every one of them is found.
 * The first id that is not found stops the lookups and is reported in a NullPointerException that
 * carries its resource name. Every field is final and set once in the private constructor, so a
 * binding never changes after bind returns it.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.audio.AudioColumnView;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.view.SoundEffectMarqueTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterSoundEffectItemBinding implements ViewBinding {
  /**
   * The top-level view of the layout, which bind requires to be a ConstraintLayout; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioColumnView audioColumnView;

  @NonNull
  public final TextView localDurationTv;

  @NonNull
  public final View musicBg;

  @NonNull
  public final ImageView musicDownloadIcon;

  @NonNull
  public final FrameLayout musicDownloadProgressLayout;

  @NonNull
  public final ImageView musicFavoriteIcon;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final SoundEffectMarqueTextView musicNameTv;

  @NonNull
  public final FrameLayout musicUseLayout;

  @NonNull
  public final TextView musicUseTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressValueText;

  @NonNull
  public final RelativeLayout rlNameParent;

  /**
   * Private, so instances come only from bind, which passes in views that were all found under the
   * same root.
   */
  private AdapterSoundEffectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioColumnView audioColumnView, @NonNull TextView localDurationTv,
      @NonNull View musicBg, @NonNull ImageView musicDownloadIcon,
      @NonNull FrameLayout musicDownloadProgressLayout, @NonNull ImageView musicFavoriteIcon,
      @NonNull ImageView musicIcon, @NonNull SoundEffectMarqueTextView musicNameTv,
      @NonNull FrameLayout musicUseLayout, @NonNull TextView musicUseTv,
      @NonNull ProgressBar progressBar, @NonNull TextView progressValueText,
      @NonNull RelativeLayout rlNameParent) {
    this.rootView = rootView;
    this.audioColumnView = audioColumnView;
    this.localDurationTv = localDurationTv;
    this.musicBg = musicBg;
    this.musicDownloadIcon = musicDownloadIcon;
    this.musicDownloadProgressLayout = musicDownloadProgressLayout;
    this.musicFavoriteIcon = musicFavoriteIcon;
    this.musicIcon = musicIcon;
    this.musicNameTv = musicNameTv;
    this.musicUseLayout = musicUseLayout;
    this.musicUseTv = musicUseTv;
    this.progressBar = progressBar;
    this.progressValueText = progressValueText;
    this.rlNameParent = rlNameParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSoundEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSoundEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent then only
    // supplies layout params, and bind receives the inflated layout root rather than the parent.
    // Attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.adapter_sound_effect_item, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSoundEffectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id that failed. This
    // skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.audio_column_view;
      // ViewBindings.findChildViewById searches beneath rootView and returns null, rather than
      // throwing, when nothing there has the id.
      AudioColumnView audioColumnView = ViewBindings.findChildViewById(rootView, id);
      if (audioColumnView == null) {
        break missingId;
      }

      id = R.id.local_duration_tv;
      TextView localDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (localDurationTv == null) {
        break missingId;
      }

      id = R.id.music_bg;
      View musicBg = ViewBindings.findChildViewById(rootView, id);
      if (musicBg == null) {
        break missingId;
      }

      id = R.id.music_download_icon;
      ImageView musicDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicDownloadIcon == null) {
        break missingId;
      }

      id = R.id.music_download_progress_layout;
      FrameLayout musicDownloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicDownloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.music_favorite_icon;
      ImageView musicFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.music_icon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.music_name_tv;
      SoundEffectMarqueTextView musicNameTv = ViewBindings.findChildViewById(rootView, id);
      if (musicNameTv == null) {
        break missingId;
      }

      id = R.id.music_use_layout;
      FrameLayout musicUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicUseLayout == null) {
        break missingId;
      }

      id = R.id.music_use_tv;
      TextView musicUseTv = ViewBindings.findChildViewById(rootView, id);
      if (musicUseTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_value_text;
      TextView progressValueText = ViewBindings.findChildViewById(rootView, id);
      if (progressValueText == null) {
        break missingId;
      }

      id = R.id.rl_name_parent;
      RelativeLayout rlNameParent = ViewBindings.findChildViewById(rootView, id);
      if (rlNameParent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, after all lookups have passed.
      return new AdapterSoundEffectItemBinding((ConstraintLayout) rootView, audioColumnView,
          localDurationTv, musicBg, musicDownloadIcon, musicDownloadProgressLayout,
          musicFavoriteIcon, musicIcon, musicNameTv, musicUseLayout, musicUseTv, progressBar,
          progressValueText, rlNameParent);
    }
    // Example: if music_download_icon is absent, the first three lookups pass and the fourth
    // breaks out. The message then ends with a name of the form package:id/music_download_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
