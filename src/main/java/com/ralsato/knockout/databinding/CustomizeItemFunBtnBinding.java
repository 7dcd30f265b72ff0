/*
 * Binds the customize_item_fun_btn layout, a ConstraintLayout root with a GridView and a TextView.
 * bind resolves the GridView first and the TextView second and returns a binding only when both
 * exist. Otherwise the first absent id is reported in a NullPointerException.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.knockout.R;

public final class CustomizeItemFunBtnBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final GridView customizeBtnContainer;

    @NonNull
    public final TextView customizeItemTitle;

    public CustomizeItemFunBtnBinding(@NonNull ConstraintLayout rootView,
            @NonNull GridView customizeBtnContainer, @NonNull TextView customizeItemTitle) {
        this.rootView = rootView;
        this.customizeBtnContainer = customizeBtnContainer;
        this.customizeItemTitle = customizeItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomizeItemFunBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomizeItemFunBtnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here whatever the argument, so the return value is the layout root and
        // not the parent.
        View root = inflater.inflate(R.layout.customize_item_fun_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomizeItemFunBtnBinding bind(@NonNull View rootView) {
        // Keeps the id of the failing lookup when the block is exited by break.
        int id;
        missingId: {
            id = R.id.customize_btn_container;
            GridView customizeBtnContainer = ViewBindings.findChildViewById(rootView, id);
            // A null result skips construction; if both views are missing, only
            // customize_btn_container is reported because it is checked first.
            if (customizeBtnContainer == null) {
                break missingId;
            }

            id = R.id.customize_item_title;
            TextView customizeItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (customizeItemTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after both lookups succeed.
            return new CustomizeItemFunBtnBinding((ConstraintLayout) rootView, customizeBtnContainer, customizeItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
