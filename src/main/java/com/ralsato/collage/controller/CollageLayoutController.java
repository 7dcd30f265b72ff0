/*
 * Shows a horizontal strip of collage layouts for the chosen images and reports the user's choice
 * over CollageEventBus. initView inflates the view stub only once and runs setupViews then, which
 * builds a CollageResultAdapter from irregular layouts matching the image count. On every show,
 * initView reapplies selectIndex to the adapter. Cancel puts the adapter back on selectIndex and
 * posts event 10 carrying that index; confirm posts event 11; both then hide with the controller
 * animation. updateLayouts has no effect until the first initView has created the adapter.
 */
package com.ralsato.collage.controller;

import android.app.Activity;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.adapter.CollageResultAdapter;
import com.ralsato.collage.databinding.CollageFunctionRecyclerBinding;
import com.ralsato.collage.event.CollageEvent;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.utils.PuzzleUtils;

import java.util.List;

public class CollageLayoutController extends CollageController<CollageFunctionRecyclerBinding> {


    public CollageResultAdapter adapter;
    /**
     * Selection restored on every show and on cancel; within this class only setOriginPosition
     * changes it, so a choice made in the list does not move it.
     */
    public int selectIndex = 0;
    /**
     * Passed to the adapter once, in setupViews; changing these fields afterwards does not reach
     * an adapter already built.
     */
    public int scaleWidth;
    public int scaleHeight;
    /**
     * 图片列表
     */
    public List<Uri> bitmapDataList;

    public CollageLayoutController(Activity activity, List<Uri> bitmapDataList, int scaleWidth, int scaleHeight) {
        super(activity);
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        this.bitmapDataList = bitmapDataList;
    }

    @Override
    public int getControllerViewId() {
        return R.id.collage_layout;
    }

    @Override
    public int getViewStubId() {
        return R.id.collage_view_stub_layout;
    }


    @Override
    public void setupViews() {

        // The layout set follows the image count, so bitmapDataList must be set before the first
        // initView.
        adapter = new CollageResultAdapter(true, PuzzleUtils.getIrregularLayouts(bitmapDataList.size()), bitmapDataList);
        adapter.setAspectRatio(scaleWidth, scaleHeight);

        binding.rvCollageResultLayouts.setLayoutManager(new LinearLayoutManager(activity , RecyclerView.HORIZONTAL, false));
        binding.rvCollageResultLayouts.setAdapter(adapter);

        binding.collageFunctionBottom.titleText.setText(R.string.collage_arrange);
        adapter.setSelectIndex(selectIndex);

    }


    @Override
    public void onCancelChanges() {
        adapter.setSelectIndex(selectIndex);
        // The adapter is reset before the event carrying the same index is posted, and only then
        // does the panel hide.
        CollageEventBus.collageEvents().post(new CollageEvent(10, selectIndex));
        hide();
    }

    @Override
    public void onConfirmChanges() {
        CollageEventBus.collageEvents().post(new CollageEvent(11));
        hide();
    }

    @Override
    public void onActivated() {

    }

    public void updateLayouts(List<PuzzleLayout> layouts, List<Uri> bitmapDataList) {
        // Calls before initView are dropped, not queued; setupViews later builds from the list
        // given to the constructor.
        if (null == adapter) {
            return;
        }
        adapter.setLayoutsAndImages(layouts , bitmapDataList);
    }

    public void setOriginPosition(int originPosition) {
        selectIndex = originPosition;
    }

    @Override
    public void hide() {
        hideControllerAnimation();
    }

    @Override
    public void initView() {
        // A view stub can be inflated only once, so this null check limits inflation and
        // setupViews to the first call.
        if (controllerView == null) {
            controllerView = inflateStub(getViewStubId(), getControllerViewId());
            setupViews();
        }
        showController();
        if (adapter != null) {
            adapter.setSelectIndex(selectIndex);
        }
    }
}
