/*
 * Binds the activity_clip_rename layout, a ConstraintLayout with a title, a name input, a divider
 * and cancel and ok texts, to five final fields. inflate inflates the layout, attaches it to the
 * parent only on request, and hands the root to bind. bind checks the five ids in a fixed order
 * and either returns a fully filled binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityClipRenameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView homeClipRenameDialogCancel;

    /**
     * This divider is typed TextView, not plain View. The element with id
     * home_clip_rename_dialog_divider must therefore be a TextView or bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView homeClipRenameDialogDivider;

    /**
     * The name input is an EditText, so the text it holds can be read or edited through this
     * field.
     */
    @NonNull
    public final EditText homeClipRenameDialogName;

    @NonNull
    public final TextView homeClipRenameDialogOk;

    @NonNull
    public final TextView homeClipRenameDialogTitle;

    private ActivityClipRenameBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView homeClipRenameDialogCancel,
                                      @NonNull TextView homeClipRenameDialogDivider,
                                      @NonNull EditText homeClipRenameDialogName,
                                      @NonNull TextView homeClipRenameDialogOk,
                                      @NonNull TextView homeClipRenameDialogTitle) {
        this.rootView = rootView;
        this.homeClipRenameDialogCancel = homeClipRenameDialogCancel;
        this.homeClipRenameDialogDivider = homeClipRenameDialogDivider;
        this.homeClipRenameDialogName = homeClipRenameDialogName;
        this.homeClipRenameDialogOk = homeClipRenameDialogOk;
        this.homeClipRenameDialogTitle = homeClipRenameDialogTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClipRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClipRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's root instead of the parent. Any given parent only supplies
        // the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_clip_rename, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClipRenameBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Cancel is checked first and title last. If every view is missing, the message names
            // home_clip_rename_dialog_cancel only.
            id = R.id.home_clip_rename_dialog_cancel;
            TextView homeClipRenameDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (homeClipRenameDialogCancel == null) {
                break missingId;
            }

            id = R.id.home_clip_rename_dialog_divider;
            TextView homeClipRenameDialogDivider = ViewBindings.findChildViewById(rootView, id);
            if (homeClipRenameDialogDivider == null) {
                break missingId;
            }

            id = R.id.home_clip_rename_dialog_name;
            // The EditText type is enforced at this assignment: another widget class under
            // home_clip_rename_dialog_name throws ClassCastException.
            EditText homeClipRenameDialogName = ViewBindings.findChildViewById(rootView, id);
            if (homeClipRenameDialogName == null) {
                break missingId;
            }

            id = R.id.home_clip_rename_dialog_ok;
            TextView homeClipRenameDialogOk = ViewBindings.findChildViewById(rootView, id);
            if (homeClipRenameDialogOk == null) {
                break missingId;
            }

            id = R.id.home_clip_rename_dialog_title;
            TextView homeClipRenameDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (homeClipRenameDialogTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout, even after
            // all five lookups have succeeded.
            return new ActivityClipRenameBinding((ConstraintLayout) rootView,
                    homeClipRenameDialogCancel, homeClipRenameDialogDivider, homeClipRenameDialogName,
                    homeClipRenameDialogOk, homeClipRenameDialogTitle);
        }
        // For example, a layout that lacks only the title reaches this point after four successful
        // lookups, and the message ends in id/home_clip_rename_dialog_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
