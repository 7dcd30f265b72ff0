/*
 * Turns a list of editor assets into one RecyclerView row, whose frame layout holds one
 * ImageTrackView per asset. setNewData copies the list, moves a trailing tail asset into a field
 * and triggers a rebind. onBindViewHolder then matches the existing child views to the list by
 * UUID instead of rebuilding them. It drops a trailing end-of-track view, removes children whose
 * asset is gone, inserts views for new assets at their list positions and rebinds the rest by
 * position.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.EndOfVideoTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.ImageTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import java.util.ArrayList;
import java.util.List;

public class ImageTrackRecyclerViewAdapter1 extends RecyclerView.Adapter<ImageTrackRecyclerViewAdapter1.MainViewHolder> {

    /**
     * Tail asset split off by setNewData, or null when the list has no tail after another element.
     */
    private HVEImageAsset HVEImageAsset;
    /**
     * Assets bound to child views in track order, never including the split-off tail asset.
     */
    private List<HVEAsset> dataList = new ArrayList<>();
    private EditPreviewViewModel viewModel;
    private FragmentActivity context;

    public ImageTrackRecyclerViewAdapter1(FragmentActivity context, EditPreviewViewModel viewModel) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There is only one row, because the single frame layout holds the view for every asset.
        return 1;
    }

    public void setNewData(List<HVEAsset> dataList) {
        // The log call reads the last element, so the list must not be empty.
        LogUtils.e("setNewData: ", dataList.size(), dataList.get(dataList.size() - 1).isTail());
        this.dataList.clear();
        // A tail is split off only when at least one other asset remains, so a one-element list is
        // kept whole even if it is a tail.
        if (dataList.size() > 1 && dataList.get(dataList.size() - 1).isTail()) {
            HVEImageAsset = (com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset) dataList.get(dataList.size() - 1);
            this.dataList.addAll(dataList);
            this.dataList.remove(this.dataList.size() - 1);
        } else {
            HVEImageAsset = null;
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        TrackViewFrameLayout frameLayout = (TrackViewFrameLayout) holder.itemView;
        int childCount = frameLayout.getChildCount();
        LogUtils.e("onBindViewHolder: ", position, dataList.size(), childCount);
        if (childCount > 0) {
            // A trailing end-of-track view is removed first, so that the remaining children can be
            // cast to ImageTrackView and counted against the assets.
            if (frameLayout.getChildAt(childCount - 1) instanceof EndOfVideoTrackView) {
                frameLayout.removeView((EndOfVideoTrackView) frameLayout.getChildAt(childCount - 1));
            }
        }
        List<Integer> invalidIndex = new ArrayList<>();
        // When there are more views than assets, collect the children whose UUID matches no asset.
        if (frameLayout.getChildCount() > dataList.size()) {
            for (int j = 0; j < frameLayout.getChildCount(); j++) {
                ImageTrackView imageTrackView = (ImageTrackView) frameLayout.getChildAt(j);
                int index = j;
                for (HVEAsset videoAsset : dataList) {
                    if (imageTrackView.getViewUUID().equals(videoAsset.getUuid())) {
                        index = -1;
                        break;
                    }
                }

                if (index >= 0) {
                    invalidIndex.add(index);
                }
            }
            // Removing from the highest index down keeps the lower collected indices pointing at
            // the same children.
            for (int j = invalidIndex.size() - 1; j >= 0; j--) {
                int index = invalidIndex.get(j);
                frameLayout.removeView(frameLayout.getChildAt(index));
            }

            // The remaining views are reassigned by position, so the j-th view shows the j-th
            // asset.
            for (int j = 0; j < frameLayout.getChildCount(); j++) {
                ImageTrackView imageTrackView = (ImageTrackView) frameLayout.getChildAt(j);
                imageTrackView.setVideoAsset(dataList.get(j));
            }
        } else if (frameLayout.getChildCount() == dataList.size()){
            for (int j = 0; j < frameLayout.getChildCount(); j++) {
                ImageTrackView imageTrackView = (ImageTrackView) frameLayout.getChildAt(j);
                imageTrackView.setViewUUID(dataList.get(j).getUuid());
                imageTrackView.setVideoAsset(dataList.get(j));
            }
        } else {
            // When there are fewer views than assets, collect the list positions of assets that
            // have no view with their UUID.
            for (int i = 0; i < dataList.size(); i++) {
                HVEAsset videoAsset = dataList.get(i);
                int index = i;
                for (int j = 0; j < frameLayout.getChildCount(); j++) {
                    ImageTrackView imageTrackView = (ImageTrackView) frameLayout.getChildAt(j);
                    if (imageTrackView.getViewUUID().equals(videoAsset.getUuid())) {
                        index = -1;
                        break;
                    }
                }
                if (index >= 0 && !invalidIndex.contains(index)) {
                    invalidIndex.add(index);
                }
            }
            // Each missing asset gets a new view inserted at its own index, which shifts later
            // children right. For example, with views A and C and assets A, B and C, a new view
            // goes in at 1, and the old C view moves to 2 and is rebound to C.
            for (int i = 0; i < dataList.size(); i++) {
                if (invalidIndex.contains(i)) {
                    HVEAsset videoAsset = dataList.get(i);
                    ImageTrackView imageTrackView = new ImageTrackView(context, viewModel);
                    imageTrackView.setViewUUID(videoAsset.getUuid());
                    imageTrackView.setVideoAsset(videoAsset);
                    frameLayout.addView(imageTrackView, i);
                } else {
                    ImageTrackView imageTrackView = (ImageTrackView) frameLayout.getChildAt(i);
                    imageTrackView.setViewUUID(dataList.get(i).getUuid());
                    imageTrackView.setVideoAsset(dataList.get(i));
                }
            }
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder owns a new frame layout built with the shared activity and view model.
        TrackViewFrameLayout frameLayout = new TrackViewFrameLayout(context, viewModel);
        return new MainViewHolder(frameLayout);
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
