/*
 * Binds the single AspectRatioFrameLayout of the layout_simple_exo_player_view layout after that
 * layout is inflated into a parent passed in by the caller. inflate attaches the content to parent
 * and binds parent, so getRoot returns the parent that was passed in. The layout resource comes
 * from the app's R class, while the frame's id comes from the ExoPlayer UI library's R class.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.R;

/**
 * LayoutSimpleExoPlayerViewBinding
 */
public final class LayoutSimpleExoPlayerViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AspectRatioFrameLayout exoContentFrame;

    private LayoutSimpleExoPlayerViewBinding(@NonNull View rootView,
            @NonNull AspectRatioFrameLayout exoContentFrame) {
        this.rootView = rootView;
        this.exoContentFrame = exoContentFrame;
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
     * @return LayoutSimpleExoPlayerViewBinding
     */
    @NonNull
    public static LayoutSimpleExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Fully qualified because the imported R is the ExoPlayer UI one, while this layout
        // belongs to the app.
        inflater.inflate(com.huawei.hms.videoeditorkit.sdkdemo.R.layout.layout_simple_exo_player_view, parent);
        return bind(parent);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return LayoutSimpleExoPlayerViewBinding
     */
    @NonNull
    public static LayoutSimpleExoPlayerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Resolved through the ExoPlayer UI R class, so the layout must use that library's
            // exo_content_frame id for the lookup to succeed.
            id = R.id.exo_content_frame;
            AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
            if (exoContentFrame != null) {
                return new LayoutSimpleExoPlayerViewBinding(rootView, exoContentFrame);
            }
        }
        // Reached only if the frame was not found under rootView; the message carries the id's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
