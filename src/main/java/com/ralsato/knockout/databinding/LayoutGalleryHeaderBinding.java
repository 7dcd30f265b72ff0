/*
 * Abstract data-binding base for the gallery header. It holds the back button, the header
 * container, the title, the search field and two selectable icon buttons. Its static inflate and
 * bind factories all target layout_gallery_header. Overloads without a component use
 * DataBindingUtil's default component, and the runtime returns the matching concrete subclass.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.knockout.R;

public abstract class LayoutGalleryHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SelImageView sivAdd;

    @NonNull
    public final SelImageView sivEdit;

    /**
     * Each view field is final and is set once here. The subclass passes the views in this order,
     * with the header layout being its root view.
     */
    public LayoutGalleryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnBack, RelativeLayout headerLayout, TextView pageTitle, SearchView searchView, SelImageView sivAdd, SelImageView sivEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.headerLayout = headerLayout;
        this.pageTitle = pageTitle;
        this.searchView = searchView;
        this.sivAdd = sivAdd;
        this.sivEdit = sivEdit;
    }

    @NonNull
    public static LayoutGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; callers that need layout params from a
        // container use the overload that takes a ViewGroup.
        return ViewDataBinding.<LayoutGalleryHeaderBinding>inflateInternal(inflater, R.layout.layout_gallery_header, null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root only supplies layout params unless attachToRoot is true.
        return ViewDataBinding.<LayoutGalleryHeaderBinding>inflateInternal(inflater, R.layout.layout_gallery_header, root, attachToRoot, component);
    }

    public static LayoutGalleryHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGalleryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_gallery_header, since the runtime
        // picks the binding class from that layout id.
        return (LayoutGalleryHeaderBinding)bind(component, view, R.layout.layout_gallery_header);
    }
}
