/*
 * Drives the collage background panel. On first show, initView inflates a ViewStub and setupViews
 * builds a horizontal list of background choices and a color picker placed over the collage body.
 * Tapping a row sends a color through CollageEventBus with event code 4: from the palette overlay,
 * from the screen picker, as transparent, or as a swatch color. Cancel sends code 10 with
 * originColor and confirm sends code 11, and both then call hide. The mode field decides whether
 * colors from the picker are posted.
 */
package com.ralsato.collage.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.CollageMainActivity;
import com.ralsato.collage.R;
import com.ralsato.collage.adapter.CollageBackgroundAdapter;
import com.ralsato.collage.databinding.CollageFunctionRecyclerBinding;
import com.ralsato.collage.databinding.CollageMainBinding;
import com.ralsato.collage.event.CollageEvent;
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController;
import com.ralsato.common_ui.pickcolor.PickColorView;

import kotlin.Unit;

public class CollageBackgroundController extends CollageController<CollageFunctionRecyclerBinding> {

    public static final int MODE_PALETTE = 0;
    public static final int MODE_PICKER = 1;
    public static final int MODE_TRANSPARENT = 2;
    /**
     * Mutable statics shared by every instance. mode is compared with these two, while
     * MODE_PALETTE, MODE_PICKER and MODE_TRANSPARENT are compared with adapter positions.
     */
    public static int PICK_MODE = 1;
    public static int DEFAULT_MODE = 0;
    public CollageBackgroundAdapter adapter;
    /**
     * Only DEFAULT_MODE lets picked colors through. initView sets it, and hide changes it to
     * PICK_MODE.
     */
    public int mode = DEFAULT_MODE;
    public PickColorView pickColorView;
    public PaletteOverlayController paletteOverlay;

    public CollageBackgroundController(Activity activity) {
        super(activity);
    }
    /**
     * Posted on cancel to restore the background. It stays -1 unless setOriginColor is called.
     */
    public int originColor = -1;

    @Override
    public void initView() {
        // The stub is inflated once. Later calls reuse controllerView and skip setupViews, so the
        // adapter and the picker keep their state.
        if (controllerView == null) {
            // 首次显示时填充 ViewStub
            controllerView = this.inflateStub(getViewStubId(), getControllerViewId());
            setupViews();
        }
        mode = DEFAULT_MODE;
        showController();
    }

    @Override
    public void hide() {
        // mode changes before the pick is finished, so a late picker callback passes through
        // onPickedColor without posting. pickColorView is created in setupViews, so hide needs
        // initView to have run first.
        mode = PICK_MODE;
        pickColorView.onPickFinished();
        hideControllerAnimation();
    }

    @Override
    public void onActivated() {

    }

    @Override
    public int getControllerViewId() {
        return R.id.collage_bg_color;
    }

    @Override
    public int getViewStubId() {
        return R.id.collage_view_stub_bg_color;
    }

    @Override
    public void setupViews() {
        // 初始化滚动视图
        RecyclerView rvColors = binding.rvCollageResultLayouts;
        adapter = new CollageBackgroundAdapter(activity);
        rvColors.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rvColors.setAdapter(adapter);
        // 初始化标题
        binding.collageFunctionBottom.titleText.setText(R.string.collage_background);
        
        // 初始化取色器
        pickColorView = new PickColorView(activity);
        // The host must be CollageMainActivity. The picker is attached over the collage body view.
        CollageMainBinding collageMainBinding = ((CollageMainActivity) activity).getBinding();
        pickColorView.bindAndAttach(collageMainBinding.collageBodyView, false);
        
        // 注册监听器
        adapter.setOnSelectedListener(this::onPaletteSelected);
    }

    @Override
    public void onCancelChanges() {
        // 取消时发送原始背景颜色
        CollageEventBus.collageEvents().post(new CollageEvent(10, originColor));
        hide();
    }

    @Override
    public void onConfirmChanges() {
        // 确认时发送提交事件
        CollageEventBus.collageEvents().post(new CollageEvent(11));
        hide();
    }

    public void setOriginColor(int originColor) {
        this.originColor = originColor;
    }

    public final Unit onPickedColor(Integer it) {
        // For example, after hide mode is 1, so a color that arrives here is dropped.
        if (mode == DEFAULT_MODE) CollageEventBus.collageEvents().post(new CollageEvent(4, it));
        return null;
    }
    
    public final void onPaletteSelected(int color, int position) {
        // position is the adapter row: 0 opens the palette, 1 starts the screen picker, 2 chooses
        // transparent, and 3 or higher posts the row's color.
        if (position == MODE_PALETTE) {
            // The palette and picker rows are never shown as selected, so any earlier highlight is
            // cleared first.
            clearAdapterSelection();
            // 使用 Compose 调色板
            if (paletteOverlay == null) {
                ViewGroup root = (ViewGroup) ((CollageMainActivity) activity).getBinding().getRoot();
                // Created once over the activity root and reused on later taps.
                paletteOverlay = new PaletteOverlayController(root, (LifecycleOwner) activity, 0.24f);
            }
            paletteOverlay.show(0, null, null, value -> {
                // Palette results use the same event code as swatch colors and leave the adapter
                // selection unchanged.
                CollageEventBus.collageEvents().post(new CollageEvent(4, value));
            });
        } else if (position == MODE_PICKER) {
            clearAdapterSelection();
            pickColorView.startPickColor(this::onPickedColor);
        } else if (position == MODE_TRANSPARENT) {
            adapter.setSelectedPosition(position);
            CollageEventBus.collageEvents().post(new CollageEvent(4, Color.TRANSPARENT));
        } else {
            adapter.setSelectedPosition(position);
            CollageEventBus.collageEvents().post(new CollageEvent(4, color));
        }
        
    }
    
    public final void clearAdapterSelection() {
        adapter.setSelectedPosition(-1);
    }

}
