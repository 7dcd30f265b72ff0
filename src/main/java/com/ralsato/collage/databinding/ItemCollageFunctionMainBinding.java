/*
 * Wraps the item_collage_function_main layout, an icon with a text label, in typed fields. inflate
 * creates the view tree and passes its root to bind, which resolves the image and the text by id
 * and returns them with the root. If either is absent, bind throws with the missing view's
 * resource name, so callers never receive a half-filled binding.
 */
package com.ralsato.collage.databinding;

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

import com.ralsato.collage.R;

public final class ItemCollageFunctionMainBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView functionImage;
    @NonNull
    public final TextView functionText;

    /**
     * functionImage is the view with id iv_collage_main_functions, and functionText is the one
     * with id tv_collage_main_functions.
     */
    public ItemCollageFunctionMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCollageMainFunctions, @NonNull TextView tvCollageMainFunctions) {
        this.root = rootView;
        this.functionImage = ivCollageMainFunctions;
        this.functionText = tvCollageMainFunctions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCollageFunctionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollageFunctionMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; parent only supplies layout params here, and
        // attachment happens in the branch below, which needs a non-null parent.
        final View root=inflater.inflate(R.layout.item_collage_function_main, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollageFunctionMainBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so after a break it names the view that failed; the
        // image is checked first, so it is reported when both are missing.
        missingId:{
            id=R.id.iv_collage_main_functions;
            ImageView ivCollageMainFunctions=ViewBindings.findChildViewById(rootView, id);
            if(ivCollageMainFunctions==null) {
                break missingId;
            }
            id=R.id.tv_collage_main_functions;
            TextView tvCollageMainFunctions=ViewBindings.findChildViewById(rootView, id);
            if(tvCollageMainFunctions==null) {
                break missingId;
            }
            return new ItemCollageFunctionMainBinding((ConstraintLayout)rootView, ivCollageMainFunctions, tvCollageMainFunctions);
        }
        // The message carries the resource name, package:id/name, rather than the raw integer.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
