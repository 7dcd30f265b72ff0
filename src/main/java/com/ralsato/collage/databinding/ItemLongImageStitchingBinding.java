/*
 * Wraps the item_long_image_stitching layout, which holds two cards, each with an image and an
 * auto-fitting title, in typed fields. inflate builds the tree and passes the root to bind, which
 * checks six children by id in a fixed order and returns them with the root. The first missing
 * child stops the search, and bind throws NullPointerException with that child's resource name, so
 * every field of a returned binding is set.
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
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.card.CardConstraintLayout;

public final class ItemLongImageStitchingBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardConstraintLayout longCard;
    @NonNull
    public final CardConstraintLayout seamlessCard;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView seamlessImage;
    @NonNull
    public final AutoFitTextView title;
    @NonNull
    public final AutoFitTextView seamlessTitle;

    /**
     * longCard, seamlessCard, image, seamlessImage, title and seamlessTitle come from ids
     * ccl_long, ccl_seamless, image, iv_seamless, title and tv_seamless.
     */
    public ItemLongImageStitchingBinding(@NonNull ConstraintLayout rootView, @NonNull CardConstraintLayout cclLong, @NonNull CardConstraintLayout cclSeamless, @NonNull ImageView image, @NonNull ImageView ivSeamless, @NonNull AutoFitTextView title, @NonNull AutoFitTextView tvSeamless) {
        this.root = rootView;
        this.longCard = cclLong;
        this.seamlessCard = cclSeamless;
        this.image = image;
        this.seamlessImage = ivSeamless;
        this.title = title;
        this.seamlessTitle = tvSeamless;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemLongImageStitchingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLongImageStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params without attaching it; the branch
        // below attaches it only on request, and needs a non-null parent to do so.
        final View root=inflater.inflate(R.layout.item_long_image_stitching, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLongImageStitchingBinding bind(@NonNull View rootView) {
        int id;
        // Searches run in constructor-argument order and each one stores its id first; if only
        // iv_seamless and tv_seamless are missing, the loop breaks at iv_seamless, and that name
        // is reported.
        missingId:{
            id=R.id.ccl_long;
            CardConstraintLayout cclLong=ViewBindings.findChildViewById(rootView, id);
            if(cclLong==null) {
                break missingId;
            }
            id=R.id.ccl_seamless;
            CardConstraintLayout cclSeamless=ViewBindings.findChildViewById(rootView, id);
            if(cclSeamless==null) {
                break missingId;
            }
            // The ids image and title have no card-specific prefix; each must be found below
            // rootView and must be an ImageView or an AutoFitTextView to match the declared types.
            id=R.id.image;
            ImageView image=ViewBindings.findChildViewById(rootView, id);
            if(image==null) {
                break missingId;
            }
            id=R.id.iv_seamless;
            ImageView ivSeamless=ViewBindings.findChildViewById(rootView, id);
            if(ivSeamless==null) {
                break missingId;
            }
            id=R.id.title;
            AutoFitTextView title=ViewBindings.findChildViewById(rootView, id);
            if(title==null) {
                break missingId;
            }
            id=R.id.tv_seamless;
            AutoFitTextView tvSeamless=ViewBindings.findChildViewById(rootView, id);
            if(tvSeamless==null) {
                break missingId;
            }
            // All six children are non-null here, and rootView must be a ConstraintLayout for the
            // cast to succeed.
            return new ItemLongImageStitchingBinding((ConstraintLayout)rootView, cclLong, cclSeamless, image, ivSeamless, title, tvSeamless);
        }
        // The message carries the failing resource name, package:id/name, not the raw integer.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
