/*
 * Binds a FrameLayout-rooted title layout and exposes its single TextView. The inflate overloads
 * funnel into bind, which requires that view to be present under the root and reports its resource
 * name in a NullPointerException when it is not.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class MusicLibraryTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView musicNameTv;

    private MusicLibraryTitleLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView musicNameTv) {
        this.rootView = rootView;
        this.musicNameTv = musicNameTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicLibraryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicLibraryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied through addView after inflation rather than by the inflater,
        // and it needs a non-null parent.
        View root = inflater.inflate(R.layout.music_library_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicLibraryTitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A missing music_name_tv breaks out of this block with id unchanged, and that id is then
        // named in the error below.
        missingId: {
            id = R.id.music_name_tv;
            final TextView musicNameTv = ViewBindings.findChildViewById(rootView, id);
            if (musicNameTv == null) {
                break missingId;
            }

            // getRoot later returns this same cast root, typed as FrameLayout.
            return new MusicLibraryTitleLayoutBinding((FrameLayout) rootView, musicNameTv);
        }
        // The failure surfaces as NullPointerException with the full resource name, for example a
        // name ending in id/music_name_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
