/*
 * Binds the view_color_picker layout: a LinearLayout root holding a RelativeLayout, two
 * LinearLayouts, and two plain views under view_color_bar and view_location. inflate builds the
 * tree from the resource and passes its root to bind, which resolves all five children by id in
 * declaration order. If any lookup returns null, the method leaves the labeled block and throws a
 * NullPointerException naming that id. Otherwise the private constructor stores all six references
 * in final fields.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * class of view color picker binding
 */
public final class ViewColorPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout flColor;

    @NonNull
    public final LinearLayout llColorProgress;

    @NonNull
    public final LinearLayout llProgress;

    /**
     * Held as View, so any widget type is accepted under this id; the same holds for viewLocation.
     */
    @NonNull
    public final View viewColorBar;

    @NonNull
    public final View viewLocation;

    private ViewColorPickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull RelativeLayout flColor,
            @NonNull LinearLayout llColorProgress,
            @NonNull LinearLayout llProgress,
            @NonNull View viewColorBar,
            @NonNull View viewLocation
    ) {
        this.rootView = rootView;
        this.flColor = flColor;
        this.llColorProgress = llColorProgress;
        this.llProgress = llProgress;
        this.viewColorBar = viewColorBar;
        this.viewLocation = viewLocation;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so there is no attachment and no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false gives layout params that match parent, yet
        // still returns the layout's own root for bind.
        View root = inflater.inflate(R.layout.view_color_picker, parent, false);
        // addView on a null parent throws, so attachToParent true needs a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewColorPickerBinding bind(@NonNull View rootView) {
        int id;
        // Example: with fl_color, ll_color_progress and ll_progress found but view_color_bar
        // missing, the block exits with id equal to R.id.view_color_bar, and view_location is
        // never searched.
        missingId: {
            id = R.id.fl_color;
            // The assignment checks the type: a view under fl_color that is not a RelativeLayout
            // throws ClassCastException instead of the missing-view exception.
            RelativeLayout flColor = ViewBindings.findChildViewById(rootView, id);
            if (flColor == null) {
                break missingId;
            }

            id = R.id.ll_color_progress;
            LinearLayout llColorProgress = ViewBindings.findChildViewById(rootView, id);
            if (llColorProgress == null) {
                break missingId;
            }

            id = R.id.ll_progress;
            LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.view_color_bar;
            View viewColorBar = ViewBindings.findChildViewById(rootView, id);
            if (viewColorBar == null) {
                break missingId;
            }

            id = R.id.view_location;
            View viewLocation = ViewBindings.findChildViewById(rootView, id);
            if (viewLocation == null) {
                break missingId;
            }

            // The root must be a LinearLayout; getRoot returns this cast reference.
            return new ViewColorPickerBinding((LinearLayout) rootView, flColor, llColorProgress,
                    llProgress, viewColorBar, viewLocation);
        }
        // Reached only through break, with id naming the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
