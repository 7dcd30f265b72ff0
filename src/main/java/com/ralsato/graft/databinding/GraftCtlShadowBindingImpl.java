/*
 * Binds the shadow control layout, whose only expression is the root background color. The
 * constructor maps nine views, passes eight of them to GraftCtlShadowBinding in parameter order,
 * clears the root's tag and calls invalidateAll. invalidateAll sets bit 0x1L under the lock and
 * requests a rebind. executeBindings takes and clears the flags, then passes the
 * main_bg_color_white resource id for the root to DarkModeBindings. There are no variables or
 * observable fields, so only invalidateAll starts a pass.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlShadowBindingImpl extends GraftCtlShadowBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // All eight child views have ids, so slots 1 to 8 come from this table, and only the root
        // at slot 0 has its tag cleared.
        sViewsWithIds.put(R.id.graft_group_offset, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.isb_graft_shadow_distance, 3);
        sViewsWithIds.put(R.id.textView3, 4);
        sViewsWithIds.put(R.id.isb_graft_shadow_direction, 5);
        sViewsWithIds.put(R.id.isb_graft_shadow_common_bar, 6);
        sViewsWithIds.put(R.id.rv_colors, 7);
        sViewsWithIds.put(R.id.controller_list, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlShadowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public GraftCtlShadowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slot numbers jump:
        // controllerList is slot 8 and graftGroupOffset is slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[5]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x1L and schedules the first bind.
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
        // Snapshot and clear under the lock. An invalidateAll arriving after this block sets the
        // bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white = 0;

        // With 0x1L set, the root's background is applied; on a pass with flags 0, nothing is
        // rebound.
        if ((dirtyFlags & 0x1L) != 0) {
                androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingEnginecomgodimagematerialRColorMain_bg_color_white);
        }
    }
    // bit 0x1L: full rebind pending
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
