/*
 * Wraps the inflated photo_choose_dialog layout, a LinearLayout holding three buttons, in an
 * object with a direct reference to each view. Both inflate overloads end in bind. bind looks up
 * every button by id and throws if any is absent, so a returned binding never holds a null button.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.account.R;

public final class PhotoChooseDialogBinding implements ViewBinding {

    public final @NonNull LinearLayout rootView;

    public final @NonNull Button cancelButton;

    public final @NonNull Button galleryButton;

    public final @NonNull Button photographButton;

    public PhotoChooseDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button cancelPup, @NonNull Button galleryPup,
            @NonNull Button photographPup) {
        this.rootView = rootView;
        this.cancelButton = cancelPup;
        this.galleryButton = galleryPup;
        this.photographButton = photographPup;
    }

    /**
     * The three lookups run in order, and id always holds the id just searched. Breaking out of
     * the labeled block therefore leaves the id of the first missing view for the error message.
     * rootView must itself be a LinearLayout, or the cast on return fails.
     */
    public static @NonNull PhotoChooseDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_pup;
            Button cancelPup = ViewBindings.findChildViewById(rootView, id);
            if (cancelPup == null) {
                break missingId;
            }

            id = R.id.gallery_pup;
            Button galleryPup = ViewBindings.findChildViewById(rootView, id);
            if (galleryPup == null) {
                break missingId;
            }

            id = R.id.photograph_pup;
            Button photographPup = ViewBindings.findChildViewById(rootView, id);
            if (photographPup == null) {
                break missingId;
            }

            return new PhotoChooseDialogBinding((LinearLayout) rootView, cancelPup, galleryPup,
                    photographPup);
        }
        // Reached only when a lookup returned null; the resource name turns the numeric id into
        // readable text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static @NonNull PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull PhotoChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent can supply layout params, then adds the
        // view by hand. parent must be non-null whenever attachToParent is true, or addView
        // throws.
        View root = inflater.inflate(R.layout.photo_choose_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
