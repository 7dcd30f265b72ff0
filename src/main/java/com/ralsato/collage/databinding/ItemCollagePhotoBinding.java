/*
 * Wraps the item_collage_photo layout, a root holding one rounded photo view, in typed fields.
 * inflate builds the tree and bind resolves the photo view by id, returning it with the root. bind
 * throws NullPointerException if the photo view is missing.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCollagePhotoBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundedImageView photoImage;

    public ItemCollagePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView rivCollagePhoto) {
        this.root = rootView;
        this.photoImage = rivCollagePhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCollagePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollagePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root=inflater.inflate(R.layout.item_collage_photo, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollagePhotoBinding bind(@NonNull View rootView) {
        int id;
        missingId:{
            // photoImage is the view with id riv_collage_photo; it is the only required child.
            id=R.id.riv_collage_photo;
            RoundedImageView rivCollagePhoto=ViewBindings.findChildViewById(rootView, id);
            if(rivCollagePhoto==null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout.
            return new ItemCollagePhotoBinding((ConstraintLayout)rootView, rivCollagePhoto);
        }
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
