/*
 * Wraps the item_collage_background layout in typed fields. inflate builds the view tree and
 * passes its root to bind, which finds the color image and the selection image by id and stores
 * them, with the root, in one immutable object. Callers then use colorImage and selImage directly
 * instead of calling findViewById. If either child is absent, bind throws, so a returned binding
 * always has both views set.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCollageBackgroundBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView colorImage;
    @NonNull
    public final SelImageView selImage;

    /**
     * colorImage is the view with id collage_item_riv_color, and selImage is the one with id
     * collage_item_siv_sel.
     */
    public ItemCollageBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView collageItemRivColor, @NonNull SelImageView collageItemSivSel) {
        this.root = rootView;
        this.colorImage = collageItemRivColor;
        this.selImage = collageItemSivSel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCollageBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollageBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params from the root's layout attributes,
        // while false keeps the view detached so the branch below decides attachment;
        // attachToParent true with a null parent fails at addView.
        final View root=inflater.inflate(R.layout.item_collage_background, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollageBackgroundBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the view that
        // was missing; if both are missing, the message names collage_item_riv_color because the
        // search stops at the first failure.
        missingId:{
            id=R.id.collage_item_riv_color;
            ShapeableImageView collageItemRivColor=ViewBindings.findChildViewById(rootView, id);
            if(collageItemRivColor==null) {
                break missingId;
            }
            id=R.id.collage_item_siv_sel;
            SelImageView collageItemSivSel=ViewBindings.findChildViewById(rootView, id);
            if(collageItemSivSel==null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemCollageBackgroundBinding((ConstraintLayout)rootView, collageItemRivColor, collageItemSivSel);
        }
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
