/*
 * Holds direct references to the views of the item_bottom_tool layout: an icon, a title and a view
 * named viewNew inside a ConstraintLayout root. Callers either inflate the layout through one of
 * the inflate overloads, which end in bind, or call bind on a view they already have. bind looks
 * each child up by id and fails fast if any is absent.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.graft.R;

public final class ItemBottomToolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivToolImg;

    @NonNull
    public final AppCompatTextView tvToolTitle;

    @NonNull
    public final View viewNew;

    public ItemBottomToolBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView ivToolImg, @NonNull AppCompatTextView tvToolTitle,
                                  @NonNull View viewNew) {
        this.rootView = rootView;
        this.ivToolImg = ivToolImg;
        this.tvToolTitle = tvToolTitle;
        this.viewNew = viewNew;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root comes back detached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static ItemBottomToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only for layout params and always with attach false, adding
     * the view by hand instead; when attachToParent is true, parent must not be null.
     */
    @NonNull
    public static ItemBottomToolBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bottom_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in order, and id is set before each one, so a break out of the labelled block
     * leaves id naming the first missing view. For example, a layout without tv_tool_title reports
     * that name even though iv_tool_img was found.
     */
    @NonNull
    public static ItemBottomToolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_tool_img;
            ImageView ivToolImg = ViewBindings.findChildViewById(rootView, id);
            if (ivToolImg == null) {
                break missingId;
            }

            id = R.id.tv_tool_title;
            AppCompatTextView tvToolTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolTitle == null) {
                break missingId;
            }

            id = R.id.view_new;
            View viewNew = ViewBindings.findChildViewById(rootView, id);
            if (viewNew == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ItemBottomToolBinding((ConstraintLayout) rootView, ivToolImg, tvToolTitle,
                    viewNew);
        }
        // getResourceName gives the full package:type/entry name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
