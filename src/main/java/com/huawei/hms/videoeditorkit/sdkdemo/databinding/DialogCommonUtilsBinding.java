/*
 * Binds the common utils dialog layout, whose ConstraintLayout root doubles as the clParent field.
 * Its four children are allow, cancel and title hint text views and a plain View. bind resolves
 * the children in order and throws on the first missing id, and both inflate overloads route
 * through it.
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

public final class DialogCommonUtilsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns it from the root itself, not from a child lookup.
     */
    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final TextView tvAllow;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitleHint;

    @NonNull
    public final View viewLine;

    private DialogCommonUtilsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clParent, @NonNull TextView tvAllow,
            @NonNull TextView tvCancel, @NonNull TextView tvTitleHint, @NonNull View viewLine) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.tvAllow = tvAllow;
        this.tvCancel = tvCancel;
        this.tvTitleHint = tvTitleHint;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonUtilsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonUtilsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_utils, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonUtilsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup happens for clParent, so the root's own id is never checked. If the root
            // is not a ConstraintLayout, this cast throws a ClassCastException before any child
            // lookup.
            ConstraintLayout clParent = (ConstraintLayout) rootView;

            id = R.id.tv_allow;
            TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_title_hint;
            TextView tvTitleHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHint == null) {
                break missingId;
            }

            id = R.id.view_line;
            // Typed as View, so any widget with the view_line id satisfies this step; only its
            // absence breaks out.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new DialogCommonUtilsBinding((ConstraintLayout) rootView, clParent, tvAllow,
                    tvCancel, tvTitleHint, viewLine);
        }
        // Example: with tv_allow and tv_cancel found but tv_title_hint absent, the message names
        // tv_title_hint, and view_line is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
