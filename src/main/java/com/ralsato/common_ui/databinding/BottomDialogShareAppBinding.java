/*
 * View binding for the bottom_dialog_share_app layout. The inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and pass the root to bind. bind finds the eight
 * required children by ID in a fixed order and builds an instance holding them with the root. The
 * first missing child ends the search with a NullPointerException naming its resource. A returned
 * binding therefore has every field non-null.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.selection.SelTextView;

public final class BottomDialogShareAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SelTextView stvFacebook;

    @NonNull
    public final SelTextView stvShareQq;

    @NonNull
    public final SelTextView stvShareQqZone;

    @NonNull
    public final SelTextView stvShareWx;

    @NonNull
    public final SelTextView stvShareWxPyq;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so the lookup accepts whatever view type the layout gives this ID.
     */
    @NonNull
    public final View vSplit;

    /**
     * Assigns without checks; bind is the path that guarantees every argument is non-null.
     */
    public BottomDialogShareAppBinding(@NonNull ConstraintLayout rootView, @NonNull SelTextView stvFacebook,
            @NonNull SelTextView stvShareQq, @NonNull SelTextView stvShareQqZone, @NonNull SelTextView stvShareWx,
            @NonNull SelTextView stvShareWxPyq, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
            @NonNull View vSplit) {
        this.rootView = rootView;
        this.stvFacebook = stvFacebook;
        this.stvShareQq = stvShareQq;
        this.stvShareQqZone = stvShareQqZone;
        this.stvShareWx = stvShareWx;
        this.stvShareWxPyq = stvShareWxPyq;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. When attachToParent is true, parent must be non-null
        // for the addView call below.
        View root = inflater.inflate(R.layout.bottom_dialog_share_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike a cast-first approach, the root is cast to ConstraintLayout only after all lookups
     * succeed. A root of another type is therefore reported by a ClassCastException, and only when
     * every child is present.
     */
    @NonNull
    public static BottomDialogShareAppBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view is missing; id then holds its ID.
        int id;
        missingId: {
            // The first failing lookup wins. If both stv_facebook and v_split are absent, the
            // message names stv_facebook.
            id = R.id.stv_facebook;
            SelTextView stvFacebook = ViewBindings.findChildViewById(rootView, id);
            if (stvFacebook == null) {
                break missingId;
            }

            id = R.id.stv_share_qq;
            SelTextView stvShareQq = ViewBindings.findChildViewById(rootView, id);
            if (stvShareQq == null) {
                break missingId;
            }

            id = R.id.stv_share_qq_zone;
            SelTextView stvShareQqZone = ViewBindings.findChildViewById(rootView, id);
            if (stvShareQqZone == null) {
                break missingId;
            }

            id = R.id.stv_share_wx;
            SelTextView stvShareWx = ViewBindings.findChildViewById(rootView, id);
            if (stvShareWx == null) {
                break missingId;
            }

            id = R.id.stv_share_wx_pyq;
            SelTextView stvShareWxPyq = ViewBindings.findChildViewById(rootView, id);
            if (stvShareWxPyq == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_split;
            View vSplit = ViewBindings.findChildViewById(rootView, id);
            if (vSplit == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new BottomDialogShareAppBinding((ConstraintLayout) rootView, stvFacebook, stvShareQq, stvShareQqZone,
                    stvShareWx, stvShareWxPyq, tvCancel, tvTitle, vSplit);
        }
        // Turns the stored numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
