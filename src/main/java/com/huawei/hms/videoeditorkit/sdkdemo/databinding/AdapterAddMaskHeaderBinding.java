/*
 * Wraps one inflated mask header and exposes its image, its cancel area and its label as typed,
 * non-null fields. Both inflate methods end in bind, which also accepts a root inflated elsewhere.
 * bind resolves the three children by id in order and stops at the first one missing. It then
 * throws with that child's resource name. The private constructor runs only after every lookup
 * succeeds.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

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

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterAddMaskHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemImageViewMaskHeader;

    /**
     * Declared as a plain View, so callers get only View methods, such as click listeners, without
     * a cast.
     */
    @NonNull
    public final View rlCancelMaskHeader;

    @NonNull
    public final TextView textMaskHeader;

    /**
     * Reachable only from bind, so every argument has already been null-checked.
     */
    private AdapterAddMaskHeaderBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView itemImageViewMaskHeader, @NonNull View rlCancelMaskHeader,
        @NonNull TextView textMaskHeader) {
        this.rootView = rootView;
        this.itemImageViewMaskHeader = itemImageViewMaskHeader;
        this.rlCancelMaskHeader = rlCancelMaskHeader;
        this.textMaskHeader = textMaskHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddMaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddMaskHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Keeps the inflated root as the return value by passing false, and attaches it manually
        // afterwards. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.adapter_add_mask_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddMaskHeaderBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out so its id can be reported.
        int id;
        missingId: {
            // First of three lookups; their order fixes which id is named when more than one is
            // missing.
            id = R.id.item_image_view_mask_header;
            ImageView itemImageViewMaskHeader = ViewBindings.findChildViewById(rootView, id);
            if (itemImageViewMaskHeader == null) {
                break missingId;
            }

            id = R.id.rl_cancel_mask_header;
            View rlCancelMaskHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlCancelMaskHeader == null) {
                break missingId;
            }

            id = R.id.text_mask_header;
            TextView textMaskHeader = ViewBindings.findChildViewById(rootView, id);
            if (textMaskHeader == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException
            // once all lookups have passed.
            return new AdapterAddMaskHeaderBinding((ConstraintLayout) rootView, itemImageViewMaskHeader,
                rlCancelMaskHeader, textMaskHeader);
        }
        // id is left at the failing lookup's value because the label break skips all later
        // assignments.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
