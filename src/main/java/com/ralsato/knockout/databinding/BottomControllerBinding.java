/*
 * Holds typed references to the views of the bottom_controller layout, which uses the same child
 * ids as bottom_controller1 but exposes its root as bottomCtl1. Inflation always goes through
 * bind. bind resolves the six child ids one after another and returns a binding only when all of
 * them are present. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class BottomControllerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Alias of rootView: bind passes the same root object for both.
     */
    @NonNull
    public final ConstraintLayout bottomCtl1;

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

    public BottomControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomCtl, @NonNull ImageView ivVideoPlay,
            @NonNull ImageView ivVideoSeekBack15s, @NonNull ImageView ivVideoSeekFaseForward15s,
            @NonNull SeekBar sbPlayProgress, @NonNull TextView tvCurrentTime,
            @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        // The constructor parameter is named bottomCtl but fills bottomCtl1.
        this.bottomCtl1 = bottomCtl;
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
    public static BottomControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's root rather than the parent. The root
        // is attached afterwards only if attachToParent is true, and that step needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.bottom_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomControllerBinding bind(@NonNull View rootView) {
        // Set before each lookup, so it always holds the id of the view currently being sought.
        int id;
        // Breaking out of this labeled block is the only way to reach the exception below; a full
        // pass returns from inside it.
        missingId: {
            // Requires the root to be a ConstraintLayout; any other view type makes this cast
            // throw.
            ConstraintLayout bottomCtl1 = (ConstraintLayout) rootView;

            // The lookup order decides which id is reported when several are missing, and the play
            // image is checked first.
            id = R.id.iv_video_play;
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

            return new BottomControllerBinding((ConstraintLayout) rootView, bottomCtl1,
                    ivVideoPlay, ivVideoSeekBack15s, ivVideoSeekFaseForward15s, sbPlayProgress,
                    tvCurrentTime, tvTotalTime);
        }
        // id is still set from the failed step, so its resource name goes into the message; a
        // missing SeekBar, for example, reports sb_play_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
