/*
 * Implements the filter control binding with no variables and no observed fields; its one job is
 * to pass a background color resource for the filter indicator and pager to DarkModeBindings. The
 * constructor maps eight view slots, clears their binding tags and calls invalidateAll, which sets
 * the single dirty bit 0x1. executeBindings takes and clears that bit, and when it was set,
 * applies the resource to both views.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlFilterBindingImpl extends GraftCtlFilterBinding {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    
    static {
        VIEW_ID_MAP.put(R.id.ll_filter_range, 3);
        VIEW_ID_MAP.put(R.id.sb_val1, 4);
        VIEW_ID_MAP.put(R.id.sb_val2, 5);
        VIEW_ID_MAP.put(R.id.sb_val3, 6);
        VIEW_ID_MAP.put(R.id.sb_val4, 7);
    }
    
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * 0x1 is the only bit used, and only invalidateAll sets it.
     */
    public long mDirtyFlags = -1L;
    
    public GraftCtlFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    
    public GraftCtlFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[1]
                , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
                , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[5]
                , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
                , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[7]
                , (androidx.viewpager.widget.MyViewPager) bindings[2]
        );
        this.filterIndicator.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.filterPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bit is taken and cleared under the lock, so an invalidateAll that arrives during
            // this pass is seen by the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int MainBgColorWhite = 0;
        // Example: right after construction the bits are 0x1, so both views get the resource. A
        // later pass with no new invalidateAll finds 0 and changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            MainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.filterIndicator, MainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.filterPager, MainBgColorWhite);
        }
    }
}
