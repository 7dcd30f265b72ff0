/*
 * Binds the item_color_effects layout: a ConstraintLayout root holding a CardConstraintLayout, a
 * SelImageView named sivCancel and a TextColorEffects view. The inflate overloads inflate the
 * layout and pass the root to bind, which resolves the three children by id in that order and
 * wraps them with the root. If one is missing, no binding is built and a NullPointerException
 * names it.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.ralsato.graft.TextColorEffects;

public final class ItemColorEffectsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardConstraintLayout clMain;

    @NonNull
    public final SelImageView sivCancel;

    @NonNull
    public final TextColorEffects tvMain;

    public ItemColorEffectsBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull CardConstraintLayout clMain, @NonNull SelImageView sivCancel,
                                    @NonNull TextColorEffects tvMain) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.sivCancel = sivCancel;
        this.tvMain = tvMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static ItemColorEffectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent is given to the inflater only for layout params, and attaching is done by addView, so
     * parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ItemColorEffectsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_color_effects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id being searched, so breaking out of the block after a failed lookup
     * reports that view. For example, cl_main is reported when the card is absent, before
     * siv_cancel and tv_main are even searched.
     */
    @NonNull
    public static ItemColorEffectsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_main;
            CardConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.siv_cancel;
            SelImageView sivCancel = ViewBindings.findChildViewById(rootView, id);
            if (sivCancel == null) {
                break missingId;
            }

            id = R.id.tv_main;
            TextColorEffects tvMain = ViewBindings.findChildViewById(rootView, id);
            if (tvMain == null) {
                break missingId;
            }

            // Reaching here means all three lookups succeeded; rootView must be a ConstraintLayout
            // or the cast throws ClassCastException.
            return new ItemColorEffectsBinding((ConstraintLayout) rootView, clMain, sivCancel, tvMain);
        }
        // getResourceName turns the failed id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
