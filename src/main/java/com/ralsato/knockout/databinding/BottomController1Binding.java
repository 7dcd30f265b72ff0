/*
 * Holds typed references to the views of the bottom_controller1 layout: its root ConstraintLayout,
 * three ImageViews, a SeekBar and two TextViews. Both inflate overloads inflate the layout
 * unattached and end in bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all of them are found. Otherwise the first absent id is named in a
 * NullPointerException, so a layout that drops or renames one of these ids fails at bind time.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class BottomController1Binding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind exposes the layout root under this name as well.
     */
    @NonNull
    public final ConstraintLayout bottomCtl;

    @NonNull
    public final ImageView ivVideoPlay;

    @NonNull
    public final ImageView ivVideoSeekBack15s;

    @NonNull
    public final ImageView ivVideoSeekFaseForward15s;

    @NonNull
    public final SeekBar sbPlayProgress;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvTotalTime;

    public BottomController1Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomCtl, @NonNull ImageView ivVideoPlay,
            @NonNull ImageView ivVideoSeekBack15s, @NonNull ImageView ivVideoSeekFaseForward15s,
            @NonNull SeekBar sbPlayProgress, @NonNull TextView tvCurrentTime,
            @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.bottomCtl = bottomCtl;
        this.ivVideoPlay = ivVideoPlay;
        this.ivVideoSeekBack15s = ivVideoSeekBack15s;
        this.ivVideoSeekFaseForward15s = ivVideoSeekFaseForward15s;
        this.sbPlayProgress = sbPlayProgress;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomController1Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomController1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the returned view is the layout root that bind casts;
        // attachment, when asked for, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_controller1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomController1Binding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and reaches the exception below.
        missingId: {
            // The root itself is the bottomCtl view, so rootView must be a ConstraintLayout or
            // this cast throws ClassCastException.
            ConstraintLayout bottomCtl = (ConstraintLayout) rootView;

            id = R.id.iv_video_play;
            // findChildViewById searches the root's descendants and returns null when no view
            // carries the id.
            ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoPlay == null) {
                break missingId;
            }

            id = R.id.iv_video_seek_back_15s;
            ImageView ivVideoSeekBack15s = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoSeekBack15s == null) {
                break missingId;
            }

            id = R.id.iv_video_seek_fase_forward_15s;
            ImageView ivVideoSeekFaseForward15s = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoSeekFaseForward15s == null) {
                break missingId;
            }

            id = R.id.sb_play_progress;
            SeekBar sbPlayProgress = ViewBindings.findChildViewById(rootView, id);
            if (sbPlayProgress == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            return new BottomController1Binding((ConstraintLayout) rootView, bottomCtl, ivVideoPlay,
                    ivVideoSeekBack15s, ivVideoSeekFaseForward15s, sbPlayProgress, tvCurrentTime,
                    tvTotalTime);
        }
        // If, for example, the total-time lookup fails, id still holds R.id.tv_total_time and the
        // message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
