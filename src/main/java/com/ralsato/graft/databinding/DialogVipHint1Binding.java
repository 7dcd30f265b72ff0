/*
 * Looks up the views of the dialog_vip_hint1 layout and holds them in final fields: the root
 * ConstraintLayout and six children. inflate always inflates without attaching and adds the root
 * to the parent only when asked, then hands the root to bind. bind searches for each child by id
 * in a fixed order and builds the binding only if all are found. The first missing one ends the
 * search with an exception naming its id.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.graft.R;

public final class DialogVipHint1Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView tvActivityTime;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvPayVip;

    public DialogVipHint1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivClose, @NonNull TextView textView5,
            @NonNull TextView tvActivityTime, @NonNull TextView tvConfirm,
            @NonNull TextView tvPayVip) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.textView5 = textView5;
        this.tvActivityTime = tvActivityTime;
        this.tvConfirm = tvConfirm;
        this.tvPayVip = tvPayVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVipHint1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params from a parent are not applied, and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipHint1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here; attaching is done separately below, so the same
        // root is returned either way.
        View root = inflater.inflate(R.layout.dialog_vip_hint1, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipHint1Binding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block with id still holding the id that
        // was not found, so the code after the block knows which view was missing.
        missingId: {
            // The search order is fixed: with both the background and the close view absent, only
            // the background's id is reported.
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.tv_activity_time;
            TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityTime == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_pay_vip;
            TextView tvPayVip = ViewBindings.findChildViewById(rootView, id);
            if (tvPayVip == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout itself, or this cast throws ClassCastException
            // after every child has been found.
            return new DialogVipHint1Binding((ConstraintLayout) rootView, ivBg, ivClose, textView5,
                    tvActivityTime, tvConfirm, tvPayVip);
        }
        // getResourceName turns the missing int id into its full resource name for the message; an
        // id unknown to the resources makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
