/*
 * Binds a ConstraintLayout-rooted popup layout and exposes seven children: four LinearLayouts and
 * three TextViews. The inflate methods produce the root view and pass it to bind. bind resolves
 * every child in the order the constructor takes them, and the first absent one ends the search
 * with a NullPointerException carrying its resource name. The fields are final and set only in the
 * private constructor, so a binding is fixed once bind returns.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class RotationPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout rotationChildFull;

    @NonNull
    public final LinearLayout rotationChildLand;

    @NonNull
    public final LinearLayout rotationChildPortrait;

    @NonNull
    public final TextView rotationFullScreen;

    /**
     * This group is located separately from the three rotation_child_* layouts. The lookups search
     * below the root, so nesting between them does not affect binding.
     */
    @NonNull
    public final LinearLayout rotationGroup;

    @NonNull
    public final TextView rotationLandscape;

    @NonNull
    public final TextView rotationPortraitScreen;

    private RotationPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout rotationChildFull, @NonNull LinearLayout rotationChildLand,
            @NonNull LinearLayout rotationChildPortrait, @NonNull TextView rotationFullScreen,
            @NonNull LinearLayout rotationGroup, @NonNull TextView rotationLandscape,
            @NonNull TextView rotationPortraitScreen) {
        this.rootView = rootView;
        this.rotationChildFull = rotationChildFull;
        this.rotationChildLand = rotationChildLand;
        this.rotationChildPortrait = rotationChildPortrait;
        this.rotationFullScreen = rotationFullScreen;
        this.rotationGroup = rotationGroup;
        this.rotationLandscape = rotationLandscape;
        this.rotationPortraitScreen = rotationPortraitScreen;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RotationPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RotationPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The manual attach step mirrors the other bindings here: parent only gives layout params
        // during inflation and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.rotation_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RotationPopupBinding bind(@NonNull View rootView) {
        int id;
        // Because id is rewritten before each of the seven lookups, a missing view is reported by
        // its own name. For example, if rotation_child_full, rotation_child_land and
        // rotation_child_portrait are present but rotation_full_screen is absent, the block breaks
        // at the fourth step. Later views are then not checked, and the message names
        // rotation_full_screen.
        missingId: {
            id = R.id.rotation_child_full;
            LinearLayout rotationChildFull = ViewBindings.findChildViewById(rootView, id);
            if (rotationChildFull == null) {
                break missingId;
            }

            id = R.id.rotation_child_land;
            LinearLayout rotationChildLand = ViewBindings.findChildViewById(rootView, id);
            if (rotationChildLand == null) {
                break missingId;
            }

            id = R.id.rotation_child_portrait;
            LinearLayout rotationChildPortrait = ViewBindings.findChildViewById(rootView, id);
            if (rotationChildPortrait == null) {
                break missingId;
            }

            id = R.id.rotation_full_screen;
            TextView rotationFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (rotationFullScreen == null) {
                break missingId;
            }

            id = R.id.rotation_group;
            // This lookup expects a LinearLayout. A different class found under rotation_group
            // would throw ClassCastException rather than take the missing-id path.
            LinearLayout rotationGroup = ViewBindings.findChildViewById(rootView, id);
            if (rotationGroup == null) {
                break missingId;
            }

            id = R.id.rotation_landscape;
            TextView rotationLandscape = ViewBindings.findChildViewById(rootView, id);
            if (rotationLandscape == null) {
                break missingId;
            }

            id = R.id.rotation_portrait_screen;
            TextView rotationPortraitScreen = ViewBindings.findChildViewById(rootView, id);
            if (rotationPortraitScreen == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, and the seven children are passed in the
            // constructor's parameter order, which matches the order of the checks above.
            return new RotationPopupBinding((ConstraintLayout) rootView, rotationChildFull,
                    rotationChildLand, rotationChildPortrait, rotationFullScreen, rotationGroup,
                    rotationLandscape, rotationPortraitScreen);
        }
        // The error is raised only after the labeled block is left by a break, since the
        // successful path returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
