/*
 * Binds the R.layout.fragment_asset_crop layout to four typed fields: a crop view, a track view, a
 * RelativeLayout and a nested title binding. inflate builds the tree and defers to bind. bind
 * looks the children up in the order crop_video_view, include, rv_split, video_truck, and builds
 * the object only when all four are found. The first absent ID in that order is reported through a
 * NullPointerException.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.shot.VideoCropView;
import com.huawei.hms.videoeditor.ui.common.shot.VideoTrackView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAssetCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final VideoCropView cropVideoView;

    /**
     * The field is typed as the title binding, not as the View found under R.id.include, so
     * callers reach the title's children through it.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final VideoTrackView rvSplit;

    @NonNull
    public final RelativeLayout videoTruck;

    private FragmentAssetCropBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull VideoCropView cropVideoView,
                                     @NonNull CustomOperateTitleBinding include,
                                     @NonNull VideoTrackView rvSplit,
                                     @NonNull RelativeLayout videoTruck) {
        this.rootView = rootView;
        this.cropVideoView = cropVideoView;
        this.include = include;
        this.rvSplit = rvSplit;
        this.videoTruck = videoTruck;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssetCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssetCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached means the returned root is the layout's own top view and not parent,
        // which is what bind casts and searches.
        View root = inflater.inflate(R.layout.fragment_asset_crop, parent, false);
        if (attachToParent) {
            // Precondition: parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssetCropBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // If crop_video_view and video_truck are both missing, the first break fires at
        // crop_video_view, so only that ID reaches the message below.
        missingId: {
            id = R.id.crop_video_view;
            VideoCropView cropVideoView = ViewBindings.findChildViewById(rootView, id);
            if (cropVideoView == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested binding is created only once the include view exists, and a failure
            // inside CustomOperateTitleBinding.bind leaves this method before rv_split is looked
            // up.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.rv_split;
            VideoTrackView rvSplit = ViewBindings.findChildViewById(rootView, id);
            if (rvSplit == null) {
                break missingId;
            }

            id = R.id.video_truck;
            RelativeLayout videoTruck = ViewBindings.findChildViewById(rootView, id);
            if (videoTruck == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout, whatever children were found.
            return new FragmentAssetCropBinding((ConstraintLayout) rootView, cropVideoView,
                    binding_include, rvSplit, videoTruck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
