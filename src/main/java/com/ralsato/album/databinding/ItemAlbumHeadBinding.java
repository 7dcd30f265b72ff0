package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.album.R;

/**
 * Plain view binding for the album head layout, with no data binding. bind searches the given root
 * for four required child views and throws when any one is missing. inflate adds the layout to a
 * parent and then binds against that parent.
 */
public final class ItemAlbumHeadBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvClassificationName;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvMultipleChoice;

  @NonNull
  public final AppCompatTextView tvSystemAlbum;

  public ItemAlbumHeadBinding(@NonNull View rootView, @NonNull TextView tvClassificationName,
      @NonNull AppCompatTextView tvMore, @NonNull AppCompatTextView tvMultipleChoice,
      @NonNull AppCompatTextView tvSystemAlbum) {
    this.rootView = rootView;
    this.tvClassificationName = tvClassificationName;
    this.tvMore = tvMore;
    this.tvMultipleChoice = tvMultipleChoice;
    this.tvSystemAlbum = tvSystemAlbum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumHeadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and bind then searches beneath
    // parent, so rootView is the parent itself.
    inflater.inflate(R.layout.item_album_head, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemAlbumHeadBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first view not
    // found; for example, a missing tv_more skips the remaining lookups and the message names
    // R.id.tv_more.
    missingId: {
      id = R.id.tv_classification_name;
      TextView tvClassificationName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassificationName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_multiple_choice;
      AppCompatTextView tvMultipleChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleChoice == null) {
        break missingId;
      }

      id = R.id.tv_system_album;
      AppCompatTextView tvSystemAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemAlbum == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ItemAlbumHeadBinding(rootView, tvClassificationName, tvMore, tvMultipleChoice,
          tvSystemAlbum);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
