/*
 * Wraps the item_collage_selected_img layout, a selected photo with a remove icon, in typed
 * fields. inflate creates the tree and bind finds the remove icon and then the rounded image by
 * id, returning both with the root. If either is absent, bind throws with the missing view's
 * resource name, so no partly filled binding is returned.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.collage.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCollageSelectedImgBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView removeImage;
    @NonNull
    public final RoundedImageView selectedImage;

    /**
     * removeImage is the view with id iv_collage_remove_selected_img, and selectedImage is the one
     * with id riv_collage_selected.
     */
    public ItemCollageSelectedImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCollageRemoveSelectedImg, @NonNull RoundedImageView rivCollageSelected) {
        this.root = rootView;
        this.removeImage = ivCollageRemoveSelectedImg;
        this.selectedImage = rivCollageSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCollageSelectedImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollageSelectedImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params, and attachToParent true
        // requires a non-null parent for addView.
        final View root=inflater.inflate(R.layout.item_collage_selected_img, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollageSelectedImgBinding bind(@NonNull View rootView) {
        int id;
        missingId:{
            // The remove icon is looked up first, so when both views are missing the exception
            // names iv_collage_remove_selected_img.
            id=R.id.iv_collage_remove_selected_img;
            ImageView ivCollageRemoveSelectedImg=ViewBindings.findChildViewById(rootView, id);
            if(ivCollageRemoveSelectedImg==null) {
                break missingId;
            }
            id=R.id.riv_collage_selected;
            RoundedImageView rivCollageSelected=ViewBindings.findChildViewById(rootView, id);
            if(rivCollageSelected==null) {
                break missingId;
            }
            return new ItemCollageSelectedImgBinding((ConstraintLayout)rootView, ivCollageRemoveSelectedImg, rivCollageSelected);
        }
        // getResourceName turns the stored id into package:id/name text for the message.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
