/*
 * Binds the activity_main_tab_item layout: a RelativeLayout root with one image view and two text
 * views. Callers get an instance from inflate, which forwards the new root to bind, or by calling
 * bind on a root they already hold. bind checks the three ids in order and reports the first
 * missing one by its resource name. The fields are final and set only by the private constructor.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityMainTabItemBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot
     * returns that type without a cast by the caller.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageMainTabItem;

    @NonNull
    public final TextView textMainTabItem;

    @NonNull
    public final TextView tvUpdateRedPoint;

    private ActivityMainTabItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageMainTabItem, @NonNull TextView textMainTabItem,
            @NonNull TextView tvUpdateRedPoint) {
        this.rootView = rootView;
        this.imageMainTabItem = imageMainTabItem;
        this.textMainTabItem = textMainTabItem;
        this.tvUpdateRedPoint = tvUpdateRedPoint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate(inflater, null, false); the returned root has no parent and no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false at inflation and done by addView only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainTabItemBinding bind(@NonNull View rootView) {
        // id is overwritten before each search, so after a break it names the view that failed.
        // For example, with image_main_tab_item present but text_main_tab_item missing, the
        // message names text_main_tab_item and tv_update_red_point is never looked up.
        int id;
        missingId: {
            id = R.id.image_main_tab_item;
            ImageView imageMainTabItem = ViewBindings.findChildViewById(rootView, id);
            if (imageMainTabItem == null) {
                break missingId;
            }

            id = R.id.text_main_tab_item;
            TextView textMainTabItem = ViewBindings.findChildViewById(rootView, id);
            if (textMainTabItem == null) {
                break missingId;
            }

            id = R.id.tv_update_red_point;
            TextView tvUpdateRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateRedPoint == null) {
                break missingId;
            }

            // The cast assumes a RelativeLayout root and runs only after all three children were
            // found.
            return new ActivityMainTabItemBinding((RelativeLayout) rootView, imageMainTabItem,
                    textMainTabItem, tvUpdateRedPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
