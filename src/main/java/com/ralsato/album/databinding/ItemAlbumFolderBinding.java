/*
 * Holds the five child views of the album folder item layout and offers the usual inflate and bind
 * entry points for it. The shorter inflate and bind methods supply DataBindingUtil's default
 * component and defer to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.item_album_folder.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;

public abstract class ItemAlbumFolderBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flFolder;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvFolderName;

    @NonNull
    public final TextView tvFolderSize;

    /**
     * ItemAlbumFolderBindingImpl passes slots 1 to 5 in this parameter order, so reordering the
     * parameters would assign the wrong views to these fields.
     */
    public ItemAlbumFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flFolder, ImageView ivImage, ImageView ivSelect, TextView tvFolderName,
        TextView tvFolderSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flFolder = flFolder;
        this.ivImage = ivImage;
        this.ivSelect = ivSelect;
        this.tvFolderName = tvFolderName;
        this.tvFolderSize = tvFolderSize;
    }

    @NonNull
    public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the caller's parent and attach flag through, together with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated layout is never attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_album_folder and returns the binding created for
        // it, cast to this type.
        return ViewDataBinding.<ItemAlbumFolderBinding>inflateInternal(inflater, R.layout.item_album_folder, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemAlbumFolderBinding>inflateInternal(inflater, R.layout.item_album_folder, null, false, component);
    }

    public static ItemAlbumFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAlbumFolderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of an item_album_folder layout.
        return (ItemAlbumFolderBinding) bind(component, view, R.layout.item_album_folder);
    }
}
