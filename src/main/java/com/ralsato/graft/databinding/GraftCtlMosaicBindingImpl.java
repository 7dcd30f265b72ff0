/*
 * Binds the graft_ctl_mosaic layout with one binding expression: the dark-mode background on
 * graftCtlBgView. mapBindings fills a 15-slot array from the tagged views and the id table below,
 * and the constructor passes each slot to the base fields. mDirtyFlags uses only the 0x4 bit,
 * which invalidateAll raises and executeBindings consumes. The two controller setters store their
 * values without touching the flags, so setting a controller never schedules a pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.controller.mosaic.MosaicController;
import com.ralsato.graft.controller.mosaic.MosaicViewController;

import app.darkmode.DarkModeBindings;

public class GraftCtlMosaicBindingImpl extends GraftCtlMosaicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id; each entry maps a
        // layout id to its slot in the bindings array. Slots 0 (the root) and 1 (the background
        // view) come from binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.siv_btn_previous, 2);
        sViewsWithIds.put(R.id.siv_btn_next, 3);
        sViewsWithIds.put(R.id.iv_compare, 4);
        sViewsWithIds.put(R.id.scale_Target_view, 5);
        sViewsWithIds.put(R.id.rv_main, 6);
        sViewsWithIds.put(R.id.tv_size, 7);
        sViewsWithIds.put(R.id.isb_size, 8);
        sViewsWithIds.put(R.id.tv_soft, 9);
        sViewsWithIds.put(R.id.isb_soft, 10);
        sViewsWithIds.put(R.id.cl_s, 11);
        sViewsWithIds.put(R.id.stv_smear, 12);
        sViewsWithIds.put(R.id.stv_restore, 13);
        sViewsWithIds.put(R.id.stv_move, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftCtlMosaicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 0 for the root, 1 for the background view, and 2 to 14 from sViewsWithIds. The
        // count must stay above the highest index used, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public GraftCtlMosaicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered. Each slot is cast to its
        // view type; for example, slot 8 (isb_size) becomes both isbSize and sizeSeekBar.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the background view were matched by binding tag, so only their tags
        // are cleared.
        this.graftCtlBgView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this binding uses, so assigning it here loses nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.ralsato.graft.GraftRequestCodes.CODE_33 == variableId) {
            setMosaicController((MosaicController) variable);
        }
        else if (com.ralsato.graft.GraftRequestCodes.CODE_34 == variableId) {
            setMosaicViewController((MosaicViewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMosaicController(@Nullable MosaicController MosaicCtl) {
        // Stores the controller only: no dirty bit, notifyPropertyChanged or rebind follows, and
        // executeBindings never reads it.
        this.mMosaicController = MosaicCtl;
    }

    @Override
    public void setMosaicViewController(@Nullable MosaicViewController MosaicStack) {
        // Same as setMosaicController: it stores the value and nothing more.
        this.mMosaicViewController = MosaicStack;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable was ever registered that could report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Set by each invalidateAll, so every invalidation reapplies the background color to
        // graftCtlBgView; a pass with zero flags does nothing.
        if ((dirtyFlags & 0x4L) != 0) {
                // read @color/main_bg_color_white
                DarkModeBindings.bindDarkBgColor(this.graftCtlBgView, com.ralsato.material.R.color.main_bg_color_white);
        }
    }
    // dirty flag: 0x4 static values
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
