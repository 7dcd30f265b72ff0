/*
 * Wraps the inflated play-control layout in one object holding direct references to its
 * RelativeLayout root, three image views, two text views and a seek bar, so callers need no id
 * lookups of their own. Callers either go through an inflate overload, which always ends in bind,
 * or pass an already inflated root straight to bind. bind builds the instance only when all six
 * children are found. Otherwise it throws, naming the first id it could not resolve.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class DefaultPlayControlViewLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed root to RelativeLayout only after all lookups
     * succeed, so a layout with another root type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFullScreen;

    @NonNull
    public final ImageView ivTopPlayPause;

    @NonNull
    public final ImageView soundSwitch;

    @NonNull
    public final TextView tvTopRunningTime;

    @NonNull
    public final TextView tvTopTotalTime;

    @NonNull
    public final SeekBar videoseekbar;

    private DefaultPlayControlViewLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivFullScreen, @NonNull ImageView ivTopPlayPause,
            @NonNull ImageView soundSwitch, @NonNull TextView tvTopRunningTime,
            @NonNull TextView tvTopTotalTime, @NonNull SeekBar videoseekbar) {
        this.rootView = rootView;
        this.ivFullScreen = ivFullScreen;
        this.ivTopPlayPause = ivTopPlayPause;
        this.soundSwitch = soundSwitch;
        this.tvTopRunningTime = tvTopRunningTime;
        this.tvTopTotalTime = tvTopTotalTime;
        this.videoseekbar = videoseekbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultPlayControlViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefaultPlayControlViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, even when attaching is requested. The parent only
        // supplies layout parameters, and the inflated root, not the parent, is what bind
        // receives; the addView below does the attaching.
        View root = inflater.inflate(R.layout.default_play_control_view_layout, parent, false);
        // A null parent with attachToParent true fails at addView, so callers that attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultPlayControlViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id in id before its lookup, so breaking out of this labeled block
        // leaves id naming exactly the missing view. Lookups stop at the first gap, so only one
        // missing id is ever reported.
        missingId: {
            id = R.id.iv_full_screen;
            ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_top_play_pause;
            ImageView ivTopPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivTopPlayPause == null) {
                break missingId;
            }

            id = R.id.sound_switch;
            ImageView soundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (soundSwitch == null) {
                break missingId;
            }

            id = R.id.tv_top_running_time;
            TextView tvTopRunningTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTopRunningTime == null) {
                break missingId;
            }

            id = R.id.tv_top_total_time;
            TextView tvTopTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTotalTime == null) {
                break missingId;
            }

            id = R.id.videoseekbar;
            SeekBar videoseekbar = ViewBindings.findChildViewById(rootView, id);
            if (videoseekbar == null) {
                break missingId;
            }

            return new DefaultPlayControlViewLayoutBinding((RelativeLayout) rootView, ivFullScreen,
                    ivTopPlayPause, soundSwitch, tvTopRunningTime, tvTopTotalTime, videoseekbar);
        }
        // Example: if iv_full_screen and iv_top_play_pause resolve but sound_switch does not, id
        // is R.id.sound_switch here, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
