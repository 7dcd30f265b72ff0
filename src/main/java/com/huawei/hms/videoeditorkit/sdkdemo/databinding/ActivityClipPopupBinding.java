/*
 * Binds the activity_clip_popup layout, a ConstraintLayout holding three rows, two dividers and
 * three text entries, to eight final fields. Each inflate overload inflates the layout without
 * attaching it, optionally adds it to the parent, and then calls bind on the root. bind looks up
 * the eight views in a fixed order and builds the binding only when all of them are present. On
 * the first missing view it throws, and the message carries that view's resource name.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityClipPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clipPopupDel;

    /**
     * Typed as plain View, so this divider may be any widget class. Only its presence is checked.
     */
    @NonNull
    public final View clipPopupDivider1;

    @NonNull
    public final View clipPopupDivider2;

    /**
     * Typed TextView, so a different widget class under clip_popup_draft_copy fails the assignment
     * in bind with ClassCastException.
     */
    @NonNull
    public final TextView clipPopupDraftCopy;

    @NonNull
    public final TextView clipPopupSetting;

    /**
     * The three row fields are typed LinearLayoutCompat. The rows under line1_clip_popup,
     * line2_clip_popup and line3_clip_popup must each be that class or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat line1ClipPopup;

    @NonNull
    public final LinearLayoutCompat line2ClipPopup;

    @NonNull
    public final LinearLayoutCompat line3ClipPopup;

    private ActivityClipPopupBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView clipPopupDel, @NonNull View clipPopupDivider1,
                                     @NonNull View clipPopupDivider2,
                                     @NonNull TextView clipPopupDraftCopy,
                                     @NonNull TextView clipPopupSetting,
                                     @NonNull LinearLayoutCompat line1ClipPopup,
                                     @NonNull LinearLayoutCompat line2ClipPopup,
                                     @NonNull LinearLayoutCompat line3ClipPopup) {
        this.rootView = rootView;
        this.clipPopupDel = clipPopupDel;
        this.clipPopupDivider1 = clipPopupDivider1;
        this.clipPopupDivider2 = clipPopupDivider2;
        this.clipPopupDraftCopy = clipPopupDraftCopy;
        this.clipPopupSetting = clipPopupSetting;
        this.line1ClipPopup = line1ClipPopup;
        this.line2ClipPopup = line2ClipPopup;
        this.line3ClipPopup = line3ClipPopup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClipPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout parameters from a container until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClipPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters. Passing false keeps the layout root as the
        // returned view, which bind needs in order to cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_clip_popup, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClipPopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The order of the checks sets which missing view gets reported. The text entries and
            // dividers are checked before the three rows, so a popup missing both
            // clip_popup_setting and line1_clip_popup reports clip_popup_setting.
            id = R.id.clip_popup_del;
            TextView clipPopupDel = ViewBindings.findChildViewById(rootView, id);
            if (clipPopupDel == null) {
                break missingId;
            }

            id = R.id.clip_popup_divider1;
            View clipPopupDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (clipPopupDivider1 == null) {
                break missingId;
            }

            id = R.id.clip_popup_divider2;
            View clipPopupDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (clipPopupDivider2 == null) {
                break missingId;
            }

            id = R.id.clip_popup_draft_copy;
            TextView clipPopupDraftCopy = ViewBindings.findChildViewById(rootView, id);
            if (clipPopupDraftCopy == null) {
                break missingId;
            }

            id = R.id.clip_popup_setting;
            TextView clipPopupSetting = ViewBindings.findChildViewById(rootView, id);
            if (clipPopupSetting == null) {
                break missingId;
            }

            id = R.id.line1_clip_popup;
            // A view with this id that is not a LinearLayoutCompat throws ClassCastException here
            // rather than taking the break.
            LinearLayoutCompat line1ClipPopup = ViewBindings.findChildViewById(rootView, id);
            if (line1ClipPopup == null) {
                break missingId;
            }

            id = R.id.line2_clip_popup;
            LinearLayoutCompat line2ClipPopup = ViewBindings.findChildViewById(rootView, id);
            if (line2ClipPopup == null) {
                break missingId;
            }

            id = R.id.line3_clip_popup;
            LinearLayoutCompat line3ClipPopup = ViewBindings.findChildViewById(rootView, id);
            if (line3ClipPopup == null) {
                break missingId;
            }

            // All eight references are non-null at this point, so every public field of the result
            // satisfies its NonNull annotation.
            return new ActivityClipPopupBinding((ConstraintLayout) rootView, clipPopupDel,
                    clipPopupDivider1, clipPopupDivider2, clipPopupDraftCopy, clipPopupSetting,
                    line1ClipPopup, line2ClipPopup, line3ClipPopup);
        }
        // Gives the name of only one missing view. Fixing it and running again may reveal the next
        // missing view in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
