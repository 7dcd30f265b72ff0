/*
 * Binds the exclusive filter rename dialog layout under a ConstraintLayout root: an EditText for
 * the name, title, cancel and ok text views, and one more text view. Either inflate overload hands
 * its inflated view to bind. bind looks up the five children in a fixed order and returns a
 * binding only when every one is present; otherwise it throws, naming the first absent id.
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

public final class DialogExclusiveFilterRenameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView homeClipRenameDialogCancel;

    @NonNull
    public final EditText homeClipRenameDialogName;

    @NonNull
    public final TextView homeClipRenameDialogOk;

    @NonNull
    public final TextView homeClipRenameDialogTitle;

    @NonNull
    public final TextView textRenameLoad;

    /**
     * Private, so instances come only from bind, and every public field is non-null once an
     * instance exists.
     */
    private DialogExclusiveFilterRenameBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView homeClipRenameDialogCancel, @NonNull EditText homeClipRenameDialogName,
            @NonNull TextView homeClipRenameDialogOk, @NonNull TextView homeClipRenameDialogTitle,
            @NonNull TextView textRenameLoad) {
        this.rootView = rootView;
        this.homeClipRenameDialogCancel = homeClipRenameDialogCancel;
        this.homeClipRenameDialogName = homeClipRenameDialogName;
        this.homeClipRenameDialogOk = homeClipRenameDialogOk;
        this.homeClipRenameDialogTitle = homeClipRenameDialogTitle;
        this.textRenameLoad = textRenameLoad;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExclusiveFilterRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating into no parent without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExclusiveFilterRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so the returned view is always the
        // layout root. Attaching, if requested, is done by addView and fails for a null parent.
        View root = inflater.inflate(R.layout.dialog_exclusive_filter_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExclusiveFilterRenameBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the throw,
        // with id left at the id of the lookup that returned null.
        missingId: {
            id = R.id.home_clip_rename_dialog_cancel;
            TextView homeClipRenameDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (homeClipRenameDialogCancel == null) {
                break missingId;
            }

            id = R.id.home_clip_rename_dialog_name;
            // Typed as EditText, so a plain TextView under this id passes the null check but fails
            // the assignment with a ClassCastException.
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

            id = R.id.text_rename_load;
            TextView textRenameLoad = ViewBindings.findChildViewById(rootView, id);
            if (textRenameLoad == null) {
                break missingId;
            }

            return new DialogExclusiveFilterRenameBinding((ConstraintLayout) rootView,
                    homeClipRenameDialogCancel, homeClipRenameDialogName, homeClipRenameDialogOk,
                    homeClipRenameDialogTitle, textRenameLoad);
        }
        // Example: if only text_rename_load is missing, the first four lookups pass and the
        // message names text_rename_load.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
