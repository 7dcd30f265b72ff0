/*
 * Holds typed references to the views of the fragment_export layout, so callers use fields instead
 * of repeated id lookups. A caller gets an instance from one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or calls bind on a root it already has. bind
 * resolves each required child id in a fixed order. It then either builds the object with the
 * ConstraintLayout root plus seventeen child views or throws, naming the first id it could not
 * find. Every field is final, so a binding keeps the same views for as long as it is held.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaexport.view.ProgressView;
import com.huawei.hms.videoeditor.ui.mediaexport.view.SettingView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Every field is set once in the private constructor, and the only way to get an instance is
 * through bind, called directly or through inflate, so no field is ever null.
 */
public final class FragmentExportBinding implements ViewBinding {
    /**
     * The layout's top view, cast to ConstraintLayout in bind. It is private and reached through
     * getRoot, which is the member ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button back;

    @NonNull
    public final ConstraintLayout clExportFail;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final Button export;

    @NonNull
    public final Button exportAgain;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final ImageView pic;

    /**
     * Typed as the editor's ProgressView, so if the layout declares a different class for this id,
     * the assignment in bind fails with a ClassCastException instead of producing null.
     */
    @NonNull
    public final ProgressView progressbar;

    @NonNull
    public final SettingView scrollLayoutExportSettings;

    @NonNull
    public final ConstraintLayout settingConfirmLayout;

    @NonNull
    public final TextView tvProgressbarPrompt;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final ConstraintLayout videoFrameLayout;

    @NonNull
    public final FrameLayout videoTextureView;

    /**
     * Private so that an instance exists only after bind has checked every lookup. It stores its
     * arguments unchanged and does no checks of its own.
     */
    private FragmentExportBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
        @NonNull ConstraintLayout clExportFail, @NonNull TextView errorMessage, @NonNull TextView errorTitle,
        @NonNull Button export, @NonNull Button exportAgain, @NonNull Guideline guideline,
        @NonNull ImageView ivFlag, @NonNull ImageView pic, @NonNull ProgressView progressbar,
        @NonNull SettingView scrollLayoutExportSettings, @NonNull ConstraintLayout settingConfirmLayout,
        @NonNull TextView tvProgressbarPrompt, @NonNull TextView tvSize, @NonNull TextView tvTip,
        @NonNull ConstraintLayout videoFrameLayout, @NonNull FrameLayout videoTextureView) {
        this.rootView = rootView;
        this.back = back;
        this.clExportFail = clExportFail;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.export = export;
        this.exportAgain = exportAgain;
        this.guideline = guideline;
        this.ivFlag = ivFlag;
        this.pic = pic;
        this.progressbar = progressbar;
        this.scrollLayoutExportSettings = scrollLayoutExportSettings;
        this.settingConfirmLayout = settingConfirmLayout;
        this.tvProgressbarPrompt = tvProgressbarPrompt;
        this.tvSize = tvSize;
        this.tvTip = tvTip;
        this.videoFrameLayout = videoFrameLayout;
        this.videoTextureView = videoTextureView;
    }

    /**
     * Returns the same root that bind cast to ConstraintLayout. The narrower return type spares
     * callers another cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is built with no container's layout params
     * and is left detached.
     */
    @NonNull
    public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater, so the parent only supplies layout params, and then
     * adds the root by hand when asked. A true attachToParent therefore needs a non-null parent.
     */
    @NonNull
    public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on every path, so a layout that lacks any required id fails here with an
        // exception instead of returning a binding with gaps.
        return bind(root);
    }

    @NonNull
    public static FragmentExportBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is written before each lookup, so when a lookup returns null and control breaks out
        // of this labeled block, id still holds the id that failed. Lookups stop at the first
        // miss: if both tv_size and tv_tip are absent, only tv_size is reported.
        missingId: {
            id = R.id.back;
            Button back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cl_export_fail;
            ConstraintLayout clExportFail = ViewBindings.findChildViewById(rootView, id);
            if (clExportFail == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.export;
            Button export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) {
                break missingId;
            }

            id = R.id.export_again;
            Button exportAgain = ViewBindings.findChildViewById(rootView, id);
            if (exportAgain == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_flag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.pic;
            ImageView pic = ViewBindings.findChildViewById(rootView, id);
            if (pic == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressView progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.scroll_layout_export_settings;
            SettingView scrollLayoutExportSettings = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayoutExportSettings == null) {
                break missingId;
            }

            id = R.id.setting_confirm_layout;
            ConstraintLayout settingConfirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingConfirmLayout == null) {
                break missingId;
            }

            id = R.id.tv_progressbar_prompt;
            TextView tvProgressbarPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressbarPrompt == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.video_frame_layout;
            ConstraintLayout videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoFrameLayout == null) {
                break missingId;
            }

            id = R.id.video_texture_view;
            FrameLayout videoTextureView = ViewBindings.findChildViewById(rootView, id);
            if (videoTextureView == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeed. The cast means a layout whose top
            // view is not a ConstraintLayout throws ClassCastException here.
            return new FragmentExportBinding((ConstraintLayout) rootView, back, clExportFail, errorMessage, errorTitle,
                export, exportAgain, guideline, ivFlag, pic, progressbar, scrollLayoutExportSettings,
                settingConfirmLayout, tvProgressbarPrompt, tvSize, tvTip, videoFrameLayout, videoTextureView);
        }
        // Turns the failing integer id into its full resource name, for example R.id.tv_size
        // becomes "<package>:id/tv_size", so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null is the contract: callers never receive a binding with
        // a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
