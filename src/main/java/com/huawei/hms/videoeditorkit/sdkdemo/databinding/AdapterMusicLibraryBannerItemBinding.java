/*
 * Wraps one inflated adapter_music_library_banner_item layout, whose root is a LinearLayout, and
 * exposes its two required children. inflate creates the tree and passes it to bind. bind finds
 * music_icon and then music_name_tv by ID and throws if either is absent, naming whichever failed
 * first.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterMusicLibraryBannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final TextView musicNameTv;

  private AdapterMusicLibraryBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView musicIcon, @NonNull TextView musicNameTv) {
    this.rootView = rootView;
    this.musicIcon = musicIcon;
    this.musicNameTv = musicNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMusicLibraryBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMusicLibraryBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater build layout params while
    // still returning this layout's root for bind.
    View root = inflater.inflate(R.layout.adapter_music_library_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMusicLibraryBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // A break carries id, the ID just searched, out to the error code; success leaves only by the
    // return.
    missingId: {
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

      // The LinearLayout cast comes after both lookups, so a mismatched root type fails only when
      // both children are found.
      return new AdapterMusicLibraryBannerItemBinding((LinearLayout) rootView, musicIcon,
          musicNameTv);
    }
    // Example: if music_icon is missing, music_name_tv is never searched and the message names
    // music_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
