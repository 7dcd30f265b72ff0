/*
 * Gives typed access to the item_shadow_color layout: a ConstraintLayout root holding a colour
 * image and a selection image. inflate creates the view tree and hands it to bind, which looks up
 * the two children by id, in a fixed order, inside a labeled block. The first lookup that returns
 * null breaks out of the block, and the name of that view's id goes into a NullPointerException. A
 * binding is built only when both views are found.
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

import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.graft.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShadowColorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView collageItemRivColor;

    @NonNull
    public final SelImageView collageItemSivSel;

    public ItemShadowColorBinding(@NonNull ConstraintLayout rootView,
        @NonNull ShapeableImageView collageItemRivColor, @NonNull SelImageView collageItemSivSel) {
        this.rootView = rootView;
        this.collageItemRivColor = collageItemRivColor;
        this.collageItemSivSel = collageItemSivSel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShadowColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShadowColorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root layout params that suit the parent;
        // it is added only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_shadow_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShadowColorBinding bind(@NonNull View rootView) {
        // On leaving the block, id holds the first view id that was not found.
        int id;
        // The lookups run in source order, so when both views are missing the error names
        // collage_item_riv_color, not collage_item_siv_sel.
        missingId: {
            id = R.id.collage_item_riv_color;
            ShapeableImageView collageItemRivColor = ViewBindings.findChildViewById(rootView, id);
            if (collageItemRivColor == null) {
                break missingId;
            }

            id = R.id.collage_item_siv_sel;
            SelImageView collageItemSivSel = ViewBindings.findChildViewById(rootView, id);
            if (collageItemSivSel == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new ItemShadowColorBinding((ConstraintLayout) rootView, collageItemRivColor,
                collageItemSivSel);
        }
        // Turns the numeric id into its resource name, in the package:type/entry form, so the
        // error says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
