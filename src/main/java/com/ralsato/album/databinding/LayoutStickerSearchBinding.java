/*
 * Declares the binding for layout_sticker_search. It holds public final references to a
 * SearchView, a ChipGroup, an ImageView, three TextViews, a FrameLayout, two ConstraintLayouts and
 * two ViewStubProxy fields. Instances come from the static bind and inflate overloads, which
 * resolve this layout through ViewDataBinding with the default or a given component and cast the
 * result to this type. A subclass passes every reference into the constructor.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.album.R;
import com.google.android.material.chip.ChipGroup;

public abstract class LayoutStickerSearchBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final FrameLayout flSearch11;

    @NonNull
    public final ImageView ivClearHistory;

    @NonNull
    public final ConstraintLayout searchHistoryLayout;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView tvCopyrightTips;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final TextView tvSearchCancel;

    /**
     * ViewStubProxy wraps a ViewStub: the stub's layout is inflated only when asked for, and until
     * then the proxy holds no inflated view or binding.
     */
    @NonNull
    public final ViewStubProxy vStubEmpty1;

    @NonNull
    public final ViewStubProxy vStubError1;

    /**
     * Eleven references arrive already resolved and are stored as they are; _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    public LayoutStickerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChipGroup chipGroup, ConstraintLayout clRoot, FrameLayout flSearch11,
            ImageView ivClearHistory, ConstraintLayout searchHistoryLayout, SearchView searchView,
            TextView tvCopyrightTips, TextView tvHistory, TextView tvSearchCancel,
            ViewStubProxy vStubEmpty1, ViewStubProxy vStubError1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chipGroup = chipGroup;
        this.clRoot = clRoot;
        this.flSearch11 = flSearch11;
        this.ivClearHistory = ivClearHistory;
        this.searchHistoryLayout = searchHistoryLayout;
        this.searchView = searchView;
        this.tvCopyrightTips = tvCopyrightTips;
        this.tvHistory = tvHistory;
        this.tvSearchCancel = tvSearchCancel;
        this.vStubEmpty1 = vStubEmpty1;
        this.vStubError1 = vStubError1;
    }

    /**
     * The view must be the root of an inflated layout_sticker_search; the default component is
     * used.
     */
    public static LayoutStickerSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutStickerSearchBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passes the component as an Object to the library bind and casts its result to this type.
        return (LayoutStickerSearchBinding)bind(component, view, R.layout.layout_sticker_search);
    }

    @NonNull
    public static LayoutStickerSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutStickerSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params, and the view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutStickerSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutStickerSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_sticker_search, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutStickerSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LayoutStickerSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_sticker_search, null, false, component);
    }
}
