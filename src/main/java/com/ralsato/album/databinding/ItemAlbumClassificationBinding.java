/*
 * Declares the view fields of the classification item layout and the static entry points that
 * inflate or bind it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_album_classification, and bind casts the binding looked up for that layout, so
 * callers receive it as this abstract type.
 */
package com.ralsato.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.album.R;

public abstract class ItemAlbumClassificationBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clClassification;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the two views the subclass pulls from its mapped array, and forwards _localFieldCount
     * to ViewDataBinding unchanged.
     */
    public ItemAlbumClassificationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout clClassificaton, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clClassification = clClassificaton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent from DataBindingUtil and passes the caller's
        // parent and attach flag through.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is never attached to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemAlbumClassificationBinding>inflateInternal(inflater, R.layout.item_album_classification, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemAlbumClassificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemAlbumClassificationBinding>inflateInternal(inflater, R.layout.item_album_classification, null, false, component);
    }

    /**
     * The view must be the root of an item_album_classification layout, since the looked-up
     * binding is cast to this type.
     */
    public static ItemAlbumClassificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAlbumClassificationBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemAlbumClassificationBinding) bind(component, view, R.layout.item_album_classification);
    }
}
