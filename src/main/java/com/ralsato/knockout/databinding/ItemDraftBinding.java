/*
 * Holds the views of one draft item. These are a CardView root with a subscribe button, an edit
 * check box, a thumbnail and title, copy and delete icons, a lock group with its text, and two
 * mask views. inflate creates the tree detached, adds it to the parent only on request, and always
 * returns what bind returns. bind resolves eleven children by id in a fixed order and stops at the
 * first absent one, throwing a NullPointerException that names it. Only when all are found is the
 * binding built, with the root cast to CardView.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;

public final class ItemDraftBinding implements ViewBinding {
    @NonNull
    public final CardView rootCard;

    @NonNull
    public final SelTextView subscribeNowButton;

    @NonNull
    public final CheckBox editCheckBox;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CardImageView thumbnailImage;

    @NonNull
    public final SelTextView titleText;

    @NonNull
    public final ImageView copyImage;

    @NonNull
    public final ImageView deleteImage;

    /**
     * A ConstraintLayout Group acts on the visibility of the views it references rather than
     * holding them as children.
     */
    @NonNull
    public final Group lockGroup;

    @NonNull
    public final SelTextView subLockText;

    /**
     * Typed as a plain View, so bind looks it up with no cast and accepts any view class under
     * R.id.v_mask.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final ConstraintLayout maskLayout;

    /**
     * The parameter order follows bind's call: the root, then the eleven children in the order
     * they are looked up.
     */
    public ItemDraftBinding(@NonNull CardView rootView, @NonNull SelTextView btnSubNow,
            @NonNull CheckBox cbEdit, @NonNull ConstraintLayout constraintLayout,
            @NonNull CardImageView draftThumbnail, @NonNull SelTextView draftTitle,
            @NonNull ImageView ivCopy, @NonNull ImageView ivDelete, @NonNull Group lockGroup,
            @NonNull SelTextView tvSubLock, @NonNull View vMask,
            @NonNull ConstraintLayout viewMask) {
        this.rootCard = rootView;
        this.subscribeNowButton = btnSubNow;
        this.editCheckBox = cbEdit;
        this.contentLayout = constraintLayout;
        this.thumbnailImage = draftThumbnail;
        this.titleText = draftTitle;
        this.copyImage = ivCopy;
        this.deleteImage = ivDelete;
        this.lockGroup = lockGroup;
        this.subLockText = tvSubLock;
        this.maskView = vMask;
        this.maskLayout = viewMask;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the card's XML layout params be built for that
        // parent. The add below is what attaches it.
        View root = inflater.inflate(R.layout.item_draft, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDraftBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are absent: the first one in
            // this sequence wins.
            id = R.id.btn_sub_now;
            SelTextView btnSubNow = (SelTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSubNow == null) {
                break missingId;
            }

            id = R.id.cb_edit;
            CheckBox cbEdit = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbEdit == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.draft_thumbnail;
            CardImageView draftThumbnail = (CardImageView) ViewBindings.findChildViewById(rootView, id);
            if (draftThumbnail == null) {
                break missingId;
            }

            id = R.id.draft_title;
            SelTextView draftTitle = (SelTextView) ViewBindings.findChildViewById(rootView, id);
            if (draftTitle == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.lock_group;
            Group lockGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (lockGroup == null) {
                break missingId;
            }

            id = R.id.tv_sub_lock;
            SelTextView tvSubLock = (SelTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubLock == null) {
                break missingId;
            }

            id = R.id.v_mask;
            // No cast is needed here because the field is a plain View.
            View vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }

            id = R.id.view_mask;
            ConstraintLayout viewMask = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            // The root cast runs only after all children are found. A root that is not a CardView
            // therefore fails with a ClassCastException rather than the missing-id error.
            return new ItemDraftBinding((CardView) rootView, btnSubNow, cbEdit, constraintLayout,
                    draftThumbnail, draftTitle, ivCopy, ivDelete, lockGroup, tvSubLock, vMask,
                    viewMask);
        }
        // If cb_edit is absent, btn_sub_now has already been found, id holds R.id.cb_edit and the
        // message names it. The nine later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
