/*
 * Binds the item_dialog_all_function layout, whose root ConstraintLayout is exposed both as
 * rootView and as mainLayout, together with a spread image, a MyListView and two text views.
 * inflate builds the view tree without attaching it, adds it to the given parent if asked, and
 * passes it to bind. bind takes the root as the main layout without a lookup. It then finds the
 * four children by id in order and stops at the first one missing.
 */
package com.ralsato.knockout.databinding;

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

import com.ralsato.knockout.R;
import com.ralsato.knockout.pager.search.MyListView;

public final class ItemDialogAllFunctionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ImageView spreadImage;

    /**
     * bind casts the view found under R.id.rv_main to MyListView, so the layout must declare that
     * class there or a ClassCastException is thrown.
     */
    @NonNull
    public final MyListView mainList;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView spreadText;

    public ItemDialogAllFunctionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMain, @NonNull ImageView ivSpread,
            @NonNull MyListView rvMain, @NonNull TextView tvName, @NonNull TextView tvSpread) {
        this.rootView = rootView;
        this.mainLayout = clMain;
        this.spreadImage = ivSpread;
        this.mainList = rvMain;
        this.nameText = tvName;
        this.spreadText = tvSpread;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogAllFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogAllFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and the view is added by hand below.
        // attachToParent true with a null parent ends in a NullPointerException from addView.
        View root = inflater.inflate(R.layout.item_dialog_all_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogAllFunctionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast rather than searched for, so mainLayout and rootView are one
            // object. A root that is not a ConstraintLayout fails here with a ClassCastException
            // before any id check.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.iv_spread;
            ImageView ivSpread = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSpread == null) {
                break missingId;
            }

            id = R.id.rv_main;
            MyListView rvMain = (MyListView) ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_spread;
            TextView tvSpread = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSpread == null) {
                break missingId;
            }

            return new ItemDialogAllFunctionBinding((ConstraintLayout) rootView, clMain, ivSpread,
                    rvMain, tvName, tvSpread);
        }
        // Reached only through a break, with id set to the last id tried. A missing tv_name
        // reports the resource name of R.id.tv_name, and tv_spread is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
