/*
 * Drives the mirror/inversion tool. The user picks a mode from a horizontal list, then moves the
 * filter's center with a range seek bar or by dragging on the image, and confirming commits an
 * InversionOperation. enterEdit runs the base setup first and then initSeekBar, which builds the
 * filter and adapter and wires the listeners; initSeekBar needs recyclerView, which is assigned in
 * createToolBinding. The seek bar, touch drags and mode changes all write the filter center and
 * reapply the filter through editContent. exitEdit detaches the listeners and drops the seek bar,
 * which disables later mode changes.
 */
package com.ralsato.photoedit.controller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.LoadingUtils;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener;
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.graft.databinding.ToolImageInversionBinding;
import com.ralsato.material.utils.gpuimage.GPUImageInversionFilter;
import com.ralsato.photoedit.PhotoEditManager;
import com.ralsato.photoedit.adapter.MirrorAdapter;
import com.ralsato.photoedit.operation.InversionOperation;

import java.util.Objects;

public class PhotoMirrorController extends BasePhotoController {

    @Override
    public int getTitleResId() {
        return R.string.label_mirror;
    }

    @Override
    public int getToolViewId() {
        return R.id.tool_image_inversion_inflated;
    }

    @Override
    public int getStubViewId() {
        return R.id.tool_image_inversion_stub;
    }

    @Override
    public void onEditAnimationState(boolean shown) {
        super.onEditAnimationState(shown);
        // The edit session is begun only once the entry animation reports it is shown.
        if (shown) {
            editContent.begin();
        }
    }

    @Override
    public boolean isEnabledForTool() {
        return true;
    }

    @Override
    public void onCancel(View view) {
        // Taps are ignored while an animation lock is held. Committing with false discards the
        // preview before exiting.
        if (animLocked) {
            return;
        }
        if (editContent != null) {
            editContent.commitResult(false);
        }
        exitEdit();
    }

    @Override
    public void setResult() {
    }

    @Override
    public void onConfirm(View view) {
        if (animLocked) {
            return;
        }
        // A zero filter distance means no inversion applies, so confirming behaves as a cancel.
        if (inversionFilter.getDistance() == 0) {
            onCancel(view);
            return;
        }
        // The loading dialog shown here is hidden in onEditFinished, which the commit calls back
        // with its result.
        LoadingUtils.getShowLoadDialogNoMask().post(true);
        setResult();
        editContent.setPendingOperation(new InversionOperation(inversionFilter.getDistance(), inversionFilter.getCenter()));
        editContent.commitResultWithListener(true, this::onEditFinished);
    }

    @Override
    public void draw2(Canvas canvas, Paint paint) {

    }

    @Override
    public boolean onTouchEvent3(MotionEvent event) {
        // While the distance is 0, touches are not consumed. Otherwise every action is consumed,
        // but only down and move change state.
        if (inversionFilter.getDistance() == 0) {
            return false;
        }
        final float px = event.getX();
        final float py = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(px, py);
                break;

            case MotionEvent.ACTION_MOVE:
                // The previous point is copied before touchPoint is overwritten, so each move uses
                // the offset since the last event rather than since the finger went down.
                lastTouchPoint.set(touchPoint);
                touchPoint.set(px, py);
                moveInversionCenter();
                break;
        }
        return true;
    }

    public RecyclerView recyclerView;
    public MirrorAdapter mirrorAdapter;
    public TextRangeSeekbar rangeSeekBar;
    public PointF touchPoint;
    public PointF lastTouchPoint;
    //是否反转 滤镜 0，100 两点 转换为 100，0 两点
    public boolean reversed;

    /**
     * Limits returned by the filter for the current mode: indices 0 and 1 bound the x center and
     * indices 2 and 3 bound the y center. It stays null until a mode is chosen, which makes
     * moveInversionCenter do nothing.
     */
    public float[] rangeValues;

    public GPUImageInversionFilter inversionFilter;

    public PhotoMirrorController(ActivityPhotoEditingBinding editBindings) {
        super(editBindings);
    }

    private void initSeekBar() {
        // The bar starts in two-thumb mode (mode 2) with its title hidden. Indicator values are
        // formatted to two decimals.
        rangeSeekBar = rootView.findViewById(R.id.tsb_bottom);
        rangeSeekBar.setIndicatorShowMode(0);
        rangeSeekBar.setShowTitle(false);
        rangeSeekBar.setSeekBarMode(2);
        rangeSeekBar.setIndicatorTextDecimalFormat("0.00");
        touchPoint = new PointF();
        lastTouchPoint = new PointF();
        inversionFilter = new GPUImageInversionFilter();
        mirrorAdapter = new MirrorAdapter(editContent.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(editContent.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mirrorAdapter);
        mirrorAdapter.setOnItemClickListener(this::onMirrorItemClick);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only user changes made while the content is attached move the filter. In
                // single-thumb mode both coordinates take the one value. In two-thumb mode
                // reversed decides which thumb supplies x and which supplies y.
                if (isFromUser && !isContentDetached()) {
                    if (view.getSeekBarMode() == 1) {
                        inversionFilter.setCenter(leftValue, leftValue);
                    } else {
                        if (!reversed) {
                            inversionFilter.setCenter(rangeSeekBar.getProgress()[0], rangeSeekBar.getProgress()[1]);
                        } else {
                            inversionFilter.setCenter(rangeSeekBar.getProgress()[1], rangeSeekBar.getProgress()[0]);
                        }
                    }
                    editContent.applyFilter(inversionFilter);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        // Every change notification flips reversed, whatever the value of open.
        rangeSeekBar.getSeekBar().setOnChangeListener(open -> reversed = !reversed);
    }

    private void onItemSelected(int position) {
        // rangeSeekBar is null after exitEdit, so a mode click then has no effect.
        if (rangeSeekBar == null) {
            return;
        }
        if (mirrorAdapter.selectItem(position)) {
            inversionFilter.setMode(position);
            rangeValues = inversionFilter.getRangeValues();
            if (rangeValues == null || rangeValues.length < 4) {
                rangeSeekBar.setVisibility(View.GONE);
            } else {
                // xyEnable counts the axes whose limits differ. Example: limits {0, 1, 0, 0} give
                // 1, which selects single-thumb mode; both spans give 2 and two-thumb mode. When
                // both axes apply, the second setMinMaxRange leaves the y limits on the bar.
                int xyEnable = 0;
                if (rangeValues[0] != rangeValues[1]) {
                    ++xyEnable;
                    rangeSeekBar.setMinMaxRange(rangeValues[0], rangeValues[1]);
                }
                if (rangeValues[2] != rangeValues[3]) {
                    ++xyEnable;
                    rangeSeekBar.setMinMaxRange(rangeValues[2], rangeValues[3]);
                }
                if (xyEnable == 2) {
                    rangeSeekBar.setSeekBarMode(2);
                } else if (xyEnable == 1) {
                    rangeSeekBar.setSeekBarMode(1);
                } else if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                    rangeSeekBar.setVisibility(View.GONE);
                }
                if (xyEnable != 0 && rangeSeekBar.getVisibility() != View.VISIBLE) {
                    rangeSeekBar.setVisibility(View.VISIBLE);
                }
            }
            // Each newly selected mode restarts from a center of (0, 0) before the filter is
            // reapplied.
            rangeSeekBar.setRangeValues(0, 0);
            inversionFilter.setCenter(0, 0);
            applyInversion();
        }
    }

    public final void applyInversion() {
        editContent.applyFilter(this.inversionFilter);
    }

    public final void onMirrorItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemSelected(position);
    }

    /**
     * Converts the finger's pixel offset into filter units by scaling it by the axis span over the
     * display size, then clamps the result to the limits. Example: with x limits 0 to 1 and a
     * display 1000 px wide, a 100 px move adds 0.1, so a center of 0.95 becomes 1.05 and is
     * clamped to 1. An axis with a zero span stays at 0.
     */
    public final void moveInversionCenter() {
        final float[] ranges = rangeValues;
        if (ranges == null || ranges.length < 4) {
            return;
        }
        float valueX = 0;
        float valueY = 0;
        if (ranges[1] - ranges[0] != 0) {
            final float deltaX = (touchPoint.x - lastTouchPoint.x) * (ranges[1] - ranges[0]) / editContent.getDisplayRect().width();
            valueX = inversionFilter.getCenter().x + deltaX;
            if (valueX < ranges[0]) {
                valueX = ranges[0];
            } else if (valueX > ranges[1]) {
                valueX = ranges[1];
            }
        }
        if (ranges[3] - ranges[2] != 0) {
            final float deltaY = (touchPoint.y - lastTouchPoint.y) * (ranges[3] - ranges[2]) / editContent.getDisplayRect().height();
            valueY = inversionFilter.getCenter().y + deltaY;
            if (valueY < ranges[2]) {
                valueY = ranges[2];
            } else if (valueY > ranges[3]) {
                valueY = ranges[3];
            }
        }
        // The seek bar and filter are updated only when the center actually changed. In
        // single-thumb mode the bar shows whichever axis has a span. In two-thumb mode reversed is
        // recalculated so the thumbs keep x and y in order.
        if (valueX != inversionFilter.getCenter().x || valueY != inversionFilter.getCenter().y) {
            if (rangeSeekBar.getSeekBar().getSeekBarMode() == 1) {
                if (ranges[0] == ranges[1]) {
                    rangeSeekBar.setProgress(valueY);
                } else {
                    rangeSeekBar.setProgress(valueX);
                }
            } else {
                reversed = valueX > valueY;
                rangeSeekBar.setRangeValues(valueX, valueY);
            }
            inversionFilter.setCenter(valueX, valueY);
            editContent.applyFilter(inversionFilter);
        }
    }

    public final void onEditFinished(boolean result) {
        // The result is only logged; the tool exits either way.
        LogUtils.e("test_", "======", result);
        exitEdit();
        LoadingUtils.getHideLoadDialog().post(true);
    }

    @Override
    public void exitEdit() {
        super.exitEdit();
        // Resetting the bar to single-thumb mode and hiding it leaves it clear for the next tool.
        // Nulling the field stops onItemSelected from acting after exit.
        if (rangeSeekBar != null) {
            rangeSeekBar.setOnRangeChangedListener(null);
            rangeSeekBar.getSeekBar().setOnChangeListener(null);
            rangeSeekBar.setSeekBarMode(1);
            if (rangeSeekBar.getVisibility() == View.VISIBLE) {
                rangeSeekBar.setVisibility(View.GONE);
            }
            rangeSeekBar = null;
        }
    }

    @Override
    public ToolBottomControlBinding createToolBinding(View toolView) {
        // requireNonNull throws if the view cannot be bound. recyclerView is captured here for
        // initSeekBar, and the bottom-control binding is what gets returned.
        ToolImageInversionBinding binding = DataBindingUtil.bind(toolView);
        Objects.requireNonNull(binding);
        recyclerView = binding.rvInversionMode;
        return binding.imageInversionBottom;
    }

    @Override
    public void enterEdit(PhotoEditManager editImage) {
        super.enterEdit(editImage);
        // initSeekBar runs after the base setup because it reads editContent's context.
        initSeekBar();
    }
}
