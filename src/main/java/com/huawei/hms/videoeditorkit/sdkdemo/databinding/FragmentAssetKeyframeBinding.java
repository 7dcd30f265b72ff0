/*
 * Binds the R.layout.fragment_asset_keyframe layout to five typed fields: a TextView under the ID
 * button, an ImageView under view, a RecyclerView, a RelativeLayout and a nested title binding.
 * inflate builds the tree detached, optionally adds it to a parent, and hands the root to bind.
 * bind checks the IDs in the order button, include, rv_split, video_truck, view, and constructs
 * the binding only when none is missing. Otherwise it throws a NullPointerException naming the
 * first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAssetKeyframeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field is declared as a TextView although the ID is button. The generic lookup casts to
     * the variable's type, so a layout view of an incompatible class would fail in bind with
     * ClassCastException.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final CustomOperateTitleBinding include;

    /**
     * This uses the same R.id.rv_split constant that the crop binding reads as a VideoTrackView;
     * here the view under that ID is typed as a RecyclerView.
     */
    @NonNull
    public final RecyclerView rvSplit;

    @NonNull
    public final RelativeLayout videoTruck;

    @NonNull
    public final ImageView view;

    private FragmentAssetKeyframeBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView button,
                                         @NonNull CustomOperateTitleBinding include,
                                         @NonNull RecyclerView rvSplit,
                                         @NonNull RelativeLayout videoTruck,
                                         @NonNull ImageView view) {
        this.rootView = rootView;
        this.button = button;
        this.include = include;
        this.rvSplit = rvSplit;
        this.videoTruck = videoTruck;
        this.view = view;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssetKeyframeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssetKeyframeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind casts, not
        // parent.
        View root = inflater.inflate(R.layout.fragment_asset_keyframe, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssetKeyframeBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // With button found but include missing, the break leaves id as R.id.include, and
        // rv_split, video_truck and view are never searched.
        missingId: {
            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested binding is built from the found include view, and an exception from it
            // propagates before rv_split is checked.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.rv_split;
            RecyclerView rvSplit = ViewBindings.findChildViewById(rootView, id);
            if (rvSplit == null) {
                break missingId;
            }

            id = R.id.video_truck;
            RelativeLayout videoTruck = ViewBindings.findChildViewById(rootView, id);
            if (videoTruck == null) {
                break missingId;
            }

            id = R.id.view;
            ImageView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the layout root is another
            // type.
            return new FragmentAssetKeyframeBinding((ConstraintLayout) rootView, button,
                    binding_include, rvSplit, videoTruck, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
