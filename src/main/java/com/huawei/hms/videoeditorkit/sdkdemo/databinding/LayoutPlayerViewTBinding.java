/*
 * Binds the views of the layout_player_view_t layout, which is inflated directly into a parent
 * passed in by the caller rather than under a root of its own. inflate attaches the inflated
 * content to parent and then binds parent itself, so getRoot returns that parent container. bind
 * looks up four views by id under the root in a fixed order and throws with the name of the first
 * one that is absent. Only an inflate that takes a parent is provided.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * LayoutPlayerViewTBinding
 */
public final class LayoutPlayerViewTBinding implements ViewBinding {
    /**
     * The container that holds the inflated content; when created through inflate this is the
     * parent argument, not a view from the layout file.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LoadingIndicatorView indicator;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final RelativeLayout playLayout;

    private LayoutPlayerViewTBinding(@NonNull View rootView, @NonNull ImageView imageView,
                                     @NonNull LoadingIndicatorView indicator, @NonNull FrameLayout loadingLayout,
            @NonNull RelativeLayout playLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.indicator = indicator;
        this.loadingLayout = loadingLayout;
        this.playLayout = playLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @return LayoutPlayerViewTBinding
     */
    @NonNull
    public static LayoutPlayerViewTBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Explicit check despite the annotation, so a null parent fails here with the message
        // "parent" before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and its return value is ignored; the
        // children are then found by searching from parent.
        inflater.inflate(R.layout.layout_player_view_t, parent);
        return bind(parent);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return LayoutPlayerViewTBinding
     */
    @NonNull
    public static LayoutPlayerViewTBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the error names the first missing view in the order
        // imageView, indicator, loading_layout, play_layout.
        int id;
        missingId:
        {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.indicator;
                LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
                if (indicator != null) {
                    id = R.id.loading_layout;
                    FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
                    if (loadingLayout != null) {
                        id = R.id.play_layout;
                        RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
                        if (playLayout != null) {
                            // rootView is kept as a plain View with no cast, so any container type
                            // can serve as the root.
                            return new LayoutPlayerViewTBinding(rootView, imageView, indicator,
                                loadingLayout, playLayout);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
