/*
 * Gives typed access to the four required child views of the fragment_export_setting layout, whose
 * top view is a NestedScrollView. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each id in turn and either builds the unchanging binding or throws, naming
 * the first id it could not find.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaexport.view.ItemVideoRegulatorView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentExportSettingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * frameRateView and resolutionView share the ItemVideoRegulatorView type but are separate
     * views, each found by its own id.
     */
    @NonNull
    public final ItemVideoRegulatorView frameRateView;

    @NonNull
    public final LinearLayout lytAllSettings;

    @NonNull
    public final ConstraintLayout lytSizeAndFps;

    @NonNull
    public final ItemVideoRegulatorView resolutionView;

    private FragmentExportSettingBinding(@NonNull NestedScrollView rootView,
        @NonNull ItemVideoRegulatorView frameRateView, @NonNull LinearLayout lytAllSettings,
        @NonNull ConstraintLayout lytSizeAndFps, @NonNull ItemVideoRegulatorView resolutionView) {
        this.rootView = rootView;
        this.frameRateView = frameRateView;
        this.lytAllSettings = lytAllSettings;
        this.lytSizeAndFps = lytSizeAndFps;
        this.resolutionView = resolutionView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExportSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation, and attaching happens afterwards
     * through addView. Passing true for attachToParent therefore requires a non-null parent.
     */
    @NonNull
    public static FragmentExportSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_export_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExportSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Setting id just before each lookup keeps the failing id available after the break. For
        // example, if lyt_size_and_fps is absent, the search stops there and resolution_view is
        // never looked up.
        missingId: {
            id = R.id.frame_rate_view;
            ItemVideoRegulatorView frameRateView = ViewBindings.findChildViewById(rootView, id);
            if (frameRateView == null) {
                break missingId;
            }

            id = R.id.lyt_all_settings;
            LinearLayout lytAllSettings = ViewBindings.findChildViewById(rootView, id);
            if (lytAllSettings == null) {
                break missingId;
            }

            id = R.id.lyt_size_and_fps;
            ConstraintLayout lytSizeAndFps = ViewBindings.findChildViewById(rootView, id);
            if (lytSizeAndFps == null) {
                break missingId;
            }

            id = R.id.resolution_view;
            ItemVideoRegulatorView resolutionView = ViewBindings.findChildViewById(rootView, id);
            if (resolutionView == null) {
                break missingId;
            }

            // The cast means bind accepts only a NestedScrollView root. Any other root throws
            // ClassCastException even when every child was found.
            return new FragmentExportSettingBinding((NestedScrollView) rootView, frameRateView, lytAllSettings,
                lytSizeAndFps, resolutionView);
        }
        // getResourceName gives the full name, such as "<package>:id/frame_rate_view", for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
