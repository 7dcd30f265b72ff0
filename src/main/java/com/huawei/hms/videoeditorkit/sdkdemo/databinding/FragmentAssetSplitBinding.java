/*
 * Binds the R.layout.fragment_asset_split layout to a nested title binding, a RecyclerView, a
 * RelativeLayout and a plain View. inflate produces the tree and passes its root to bind. bind
 * resolves include, rv_split, video_truck and view in that order, and constructs the binding only
 * if every one is found. Otherwise a NullPointerException names the first ID that was absent.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAssetSplitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final RecyclerView rvSplit;

    @NonNull
    public final RelativeLayout videoTruck;

    /**
     * Typed as plain View, so any view class placed under R.id.view in the layout satisfies the
     * lookup.
     */
    @NonNull
    public final View view;

    private FragmentAssetSplitBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull CustomOperateTitleBinding include,
                                      @NonNull RecyclerView rvSplit,
                                      @NonNull RelativeLayout videoTruck, @NonNull View view) {
        this.rootView = rootView;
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
    public static FragmentAssetSplitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssetSplitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind searches, not
        // parent.
        View root = inflater.inflate(R.layout.fragment_asset_split, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssetSplitBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // include is checked first here, so a layout missing both include and view reports
        // R.id.include, and nothing after it is looked up.
        missingId: {
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Built only after the include view is found; anything thrown from this nested bind
            // leaves the method before rv_split is searched.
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
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new FragmentAssetSplitBinding((ConstraintLayout) rootView, binding_include,
                    rvSplit, videoTruck, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
