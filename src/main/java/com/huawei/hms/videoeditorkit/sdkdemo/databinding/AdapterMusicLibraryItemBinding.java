/*
 * Wraps one inflated music library row and keeps direct references to its thirteen child views, so
 * callers don't look them up again. Both inflate overloads inflate the row layout and pass the
 * result to bind. bind looks up each required child by id in a fixed order and calls the private
 * constructor only when every lookup succeeds. A missing child stops the lookups at the first
 * absent id and raises a NullPointerException naming that resource. An instance holds nothing but
 * final view references, so it stays tied to the one view tree it was built from.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.audio.AudioColumnView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterMusicLibraryItemBinding implements ViewBinding {
  /**
   * Root of the row, reached only through getRoot; it is typed as ConstraintLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioColumnView audioColumnView;

  @NonNull
  public final TextView localDurationTv;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView musicDownloadIcon;

  @NonNull
  public final FrameLayout musicDownloadProgressLayout;

  @NonNull
  public final ImageView musicFavoriteIcon;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final TextView musicNameTv;

  @NonNull
  public final TextView musicSingerTv;

  @NonNull
  public final FrameLayout musicUseLayout;

  @NonNull
  public final TextView musicUseTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressValueText;

  /**
   * Private so that every instance comes from bind, which has already checked that no view
   * argument is null.
   */
  private AdapterMusicLibraryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioColumnView audioColumnView, @NonNull TextView localDurationTv,
      @NonNull View maskView, @NonNull ImageView musicDownloadIcon,
      @NonNull FrameLayout musicDownloadProgressLayout, @NonNull ImageView musicFavoriteIcon,
      @NonNull ImageView musicIcon, @NonNull TextView musicNameTv, @NonNull TextView musicSingerTv,
      @NonNull FrameLayout musicUseLayout, @NonNull TextView musicUseTv,
      @NonNull ProgressBar progressBar, @NonNull TextView progressValueText) {
    this.rootView = rootView;
    this.audioColumnView = audioColumnView;
    this.localDurationTv = localDurationTv;
    this.maskView = maskView;
    this.musicDownloadIcon = musicDownloadIcon;
    this.musicDownloadProgressLayout = musicDownloadProgressLayout;
    this.musicFavoriteIcon = musicFavoriteIcon;
    this.musicIcon = musicIcon;
    this.musicNameTv = musicNameTv;
    this.musicSingerTv = musicSingerTv;
    this.musicUseLayout = musicUseLayout;
    this.musicUseTv = musicUseTv;
    this.progressBar = progressBar;
    this.progressValueText = progressValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to be resolved
   * against; inside a list or other container, use the three-argument form.
   */
  @NonNull
  public static AdapterMusicLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMusicLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while the parent still supplies layout
    // parameters for the root; with true, inflate would return the parent instead of the row root,
    // so attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_music_library_item, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws a NullPointerException,
    // so passing true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the final cast needs the root to be a ConstraintLayout, or a
   * ClassCastException is thrown after all children were found.
   */
  @NonNull
  public static AdapterMusicLibraryItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the id that was not
    // found. For example, if music_icon is absent, the six earlier lookups succeed, id is
    // R.id.music_icon and the return is skipped.
    missingId: {
      id = R.id.audio_column_view;
      AudioColumnView audioColumnView = ViewBindings.findChildViewById(rootView, id);
      if (audioColumnView == null) {
        break missingId;
      }

      id = R.id.local_duration_tv;
      TextView localDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (localDurationTv == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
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
      TextView musicNameTv = ViewBindings.findChildViewById(rootView, id);
      if (musicNameTv == null) {
        break missingId;
      }

      id = R.id.music_singer_tv;
      TextView musicSingerTv = ViewBindings.findChildViewById(rootView, id);
      if (musicSingerTv == null) {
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

      // Reached only when all thirteen lookups returned non-null views.
      return new AdapterMusicLibraryItemBinding((ConstraintLayout) rootView, audioColumnView,
          localDurationTv, maskView, musicDownloadIcon, musicDownloadProgressLayout,
          musicFavoriteIcon, musicIcon, musicNameTv, musicSingerTv, musicUseLayout, musicUseTv,
          progressBar, progressValueText);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
