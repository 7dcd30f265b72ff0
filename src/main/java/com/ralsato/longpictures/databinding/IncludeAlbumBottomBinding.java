/*
 * Holds typed references to the three text views of the include_album_bottom layout, tvCloseAll
 * plus the two CardTextViews. Its static bind and inflate entry points pass that layout id to
 * ViewDataBinding and cast the result to this type. The fields are set once in the constructor.
 */
package com.ralsato.longpictures.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.longpictures.R;

public abstract class IncludeAlbumBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCloseAll;

  @NonNull
  public final CardTextView tvHorizontalCollage;

  @NonNull
  public final CardTextView tvVerticalCollage;

  /**
   * A subclass passes the views positionally, so the order tvCloseAll, tvHorizontalCollage,
   * tvVerticalCollage must match its slot list, and the two CardTextView parameters could be
   * swapped without a compile error.
   */
  public IncludeAlbumBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCloseAll, CardTextView tvHorizontalCollage, CardTextView tvVerticalCollage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCloseAll = tvCloseAll;
    this.tvHorizontalCollage = tvHorizontalCollage;
    this.tvVerticalCollage = tvVerticalCollage;
  }

  public static IncludeAlbumBottomBinding bind(@NonNull View view) {
    // The default component is null unless one has been set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeAlbumBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view using the include_album_bottom layout id; the cast assumes
    // the returned binding is of this type.
    return (IncludeAlbumBottomBinding)bind(component, view, R.layout.include_album_bottom);
  }

  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the tree is
    // also added to it.
    return (IncludeAlbumBottomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_album_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeAlbumBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container.
    return (IncludeAlbumBottomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_album_bottom, null, false, component);
  }
}
