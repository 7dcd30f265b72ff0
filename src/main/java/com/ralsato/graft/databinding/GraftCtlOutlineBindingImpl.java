/*
 * Binds the outline control layout to its views. The constructor maps the inflated tree into an
 * eight-slot array, hands the typed views to GraftCtlOutlineBinding, clears their tags and calls
 * invalidateAll. Rebinding is driven by mDirtyFlags under this object's lock: invalidateAll sets
 * the single bit and requests a rebind, then executeBindings takes and clears the flags. It then
 * passes color resource ids to DarkModeBindings for the root layout and the two text views. The
 * layout has no variables or observable fields, so only invalidateAll marks it dirty.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlOutlineBindingImpl extends GraftCtlOutlineBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are left out here;
        // those are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.isb_outline_padding, 3);
        sViewsWithIds.put(R.id.isb_outline_radius, 4);
        sViewsWithIds.put(R.id.siv_btn_soft, 5);
        sViewsWithIds.put(R.id.rv_colors, 6);
        sViewsWithIds.put(R.id.rv_type, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlOutlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the root, 1 and 2 are the text views, and 3 to 7 are the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public GraftCtlOutlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means there are no observables to watch, which is why onFieldChange
        // can return false.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the view mapping relied on, so these views' tags are free after
        // construction.
        this.rootLayout.setTag(null);
        this.tvPadding.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with the one real bit, then schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1L is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock executeBindings uses to clear the flags, so a pending
            // rebind is reported until that pass has taken it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Snapshot and clear under the lock. An invalidateAll arriving during the rest of this
            // pass sets the bit again and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white = 0;
        int androidxDatabindingEnginecomgodimagematerialRColorText_select_color_1 = 0;

        // Both branches test the same bit. With 0x1L set, the root gets main_bg_color_white and
        // both text views get text_select_color1, passed as resource ids rather than resolved
        // colors.
        if ((dirtyFlags & 0x1L) != 0) {
                androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                androidxDatabindingEnginecomgodimagematerialRColorText_select_color_1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white);
            DarkModeBindings.bindDarkTextColor(this.tvPadding, androidxDatabindingEnginecomgodimagematerialRColorText_select_color_1);
            DarkModeBindings.bindDarkTextColor(this.tvSize, androidxDatabindingEnginecomgodimagematerialRColorText_select_color_1);
        }
    }
    // bit 0x1L: full rebind pending
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
