/*
 * Binds the stamp-cutout control layout by taking its root ConstraintLayout, two text views and
 * two seek bars from a mapped view array, then applying dark-mode colours when a full rebind runs.
 * The layout declares no variables and has no observed fields, so the only dirty bit is 0x1. Only
 * invalidateAll sets that bit. executeBindings reads and clears the flags under the instance lock
 * and calls DarkModeBindings only when the bit was set. The seek bars are found by id and passed
 * to the superclass without any further binding.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.cutout.R;

import app.darkmode.DarkModeBindings;

public class CtlStampCutoutBindingImpl extends CtlStampCutoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Puts the two seek bars into slots 3 and 4 of the bindings array by id. The root and the
        // two text views fill slots 0 to 2, which is why mapBindings is asked for 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.portrait_rsb_refine_edge, 3);
        sViewsWithIds.put(R.id.portrait_rsb_remove_white_edge, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public long mDirtyFlags = -1L;

    public CtlStampCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 5-element array, using the id
        // table for the seek bars.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CtlStampCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The views found for binding have their tags cleared, and the root tag is then set to
        // this binding.
        this.rootLayout.setTag(null);
        this.portraitStrengthText.setTag(null);
        this.portraitWhiteEdgeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, so the lock is held only while the flags are
        // written.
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
        // Accepts any variable id as handled while storing nothing, because the layout has no
        // variables to keep.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step. An invalidation
            // that arrives during the pass then sets a fresh bit for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxTextColor1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                // safeUnbox of an autoboxed int returns the same number, so these locals hold the
                // colour resource ids themselves and not resolved colour values.
                androidxDatabindingViewDataBindingSafeUnboxTextColor1 = androidx.databinding.ViewDataBinding.safeUnbox(com.ralsato.material.R.color.text_select_color1);
                androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite = androidx.databinding.ViewDataBinding.safeUnbox(com.ralsato.material.R.color.main_bg_color_white);
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // The root gets the white background resource and both text views get
                // text_select_color1. All three are applied together only on a full invalidation.
                DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite);
                DarkModeBindings.bindDarkTextColor(this.portraitStrengthText, androidxDatabindingViewDataBindingSafeUnboxTextColor1);
                DarkModeBindings.bindDarkTextColor(this.portraitWhiteEdgeText, androidxDatabindingViewDataBindingSafeUnboxTextColor1);
        }
    }
}
