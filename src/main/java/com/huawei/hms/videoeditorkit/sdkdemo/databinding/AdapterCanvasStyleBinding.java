/*
 * Binds the adapter_canvas_style layout, whose root is a ConstraintLayout, to two typed children:
 * a plain View (item_add_image_select_view) and an ImageFilterView (item_image). The inflate
 * methods build the view tree and pass it to bind. bind resolves both ids and constructs the
 * object only when both are found. Otherwise it throws, naming the first id that is missing.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterCanvasStyleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View itemAddImageSelectView;

    @NonNull
    public final ImageFilterView itemImage;

    private AdapterCanvasStyleBinding(@NonNull ConstraintLayout rootView,
            @NonNull View itemAddImageSelectView, @NonNull ImageFilterView itemImage) {
        this.rootView = rootView;
        this.itemAddImageSelectView = itemAddImageSelectView;
        this.itemImage = itemImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCanvasStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCanvasStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, only provides layout parameters here. Attachment happens on
        // the next step and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_canvas_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCanvasStyleBinding bind(@NonNull View rootView) {
        // The id holds the id currently being looked up, so the exception after the block reports
        // exactly the missing one. item_add_image_select_view is checked before item_image.
        int id;
        missingId: {
            id = R.id.item_add_image_select_view;
            View itemAddImageSelectView = ViewBindings.findChildViewById(rootView, id);
            if (itemAddImageSelectView == null) {
                break missingId;
            }

            id = R.id.item_image;
            ImageFilterView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the inflated layout's root is not a
            // ConstraintLayout.
            return new AdapterCanvasStyleBinding((ConstraintLayout) rootView, itemAddImageSelectView,
                    itemImage);
        }
        // The id is converted to its full resource name so that the exception message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
