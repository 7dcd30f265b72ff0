/*
 * Gives typed access to the views of the simple_exit_dialog layout: a center line and three text
 * views for the no, tip and yes parts. Both inflate overloads build the tree and end in bind. bind
 * looks up the four children in a fixed order, stops at the first one that is absent, and throws
 * with that view's resource name. A constructed binding therefore holds non-null references to all
 * four views plus the root, which getRoot returns.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class SimpleExitDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View, so bind accepts any widget type under center_line.
     */
    @NonNull
    public final View centerLine;

    @NonNull
    public final TextView tvExitNo;

    @NonNull
    public final TextView tvExitTips;

    @NonNull
    public final TextView tvExitYes;

    private SimpleExitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLine,
        @NonNull TextView tvExitNo, @NonNull TextView tvExitTips, @NonNull TextView tvExitYes) {
        this.rootView = rootView;
        this.centerLine = centerLine;
        this.tvExitNo = tvExitNo;
        this.tvExitTips = tvExitTips;
        this.tvExitYes = tvExitYes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment, so the XML root's layout params
        // are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleExitDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced false here and handled below, so bind always receives the
        // inflated layout's own root and never the parent.
        View root = inflater.inflate(R.layout.simple_exit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleExitDialogBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order. A null from any of them breaks out with id still set to
        // that lookup, so only the first missing view is reported, even if several are absent.
        missingId: {
            id = R.id.center_line;
            View centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.tv_exit_no;
            TextView tvExitNo = ViewBindings.findChildViewById(rootView, id);
            if (tvExitNo == null) {
                break missingId;
            }

            id = R.id.tv_exit_tips;
            TextView tvExitTips = ViewBindings.findChildViewById(rootView, id);
            if (tvExitTips == null) {
                break missingId;
            }

            id = R.id.tv_exit_yes;
            TextView tvExitYes = ViewBindings.findChildViewById(rootView, id);
            if (tvExitYes == null) {
                break missingId;
            }

            return new SimpleExitDialogBinding((ConstraintLayout) rootView, centerLine, tvExitNo,
                tvExitTips, tvExitYes);
        }
        // getResourceName turns the int id into a readable package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
