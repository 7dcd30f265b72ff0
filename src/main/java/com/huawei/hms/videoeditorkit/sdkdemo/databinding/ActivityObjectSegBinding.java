/*
 * Binds the activity_object_seg layout, whose LinearLayout root holds two ImageViews and an
 * included layout. bind looks up image_view, include and iv_line in that order. The included view
 * is wrapped in its own LayoutTitleBinding, so its children are reached through the include field
 * rather than directly on this class.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityObjectSegBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Nested binding built by LayoutTitleBinding.bind from the view with R.id.include.
     */
    @NonNull
    public final LayoutTitleBinding include;

    @NonNull
    public final ImageView ivLine;

    private ActivityObjectSegBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull LayoutTitleBinding include, @NonNull ImageView ivLine) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.include = include;
        this.ivLine = ivLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityObjectSegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityObjectSegBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_object_seg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityObjectSegBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.include;
            // Looked up as a plain View, because turning it into typed children is left to
            // LayoutTitleBinding.bind below.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Runs between the include and iv_line lookups, so the nested binding is built even
            // when iv_line later turns out to be missing and the whole bind throws.
            LayoutTitleBinding binding_include = LayoutTitleBinding.bind(include);

            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top view must be one, or this
            // fails with ClassCastException.
            return new ActivityObjectSegBinding((LinearLayout) rootView, imageView, binding_include,
                    ivLine);
        }
        // Example: with image_view and include present but no iv_line, id is R.id.iv_line here,
        // and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
