/*
 * Completes the foot control binding by mapping the layout's views into slots and applying a fixed
 * gray background to the root ConstraintLayout. The flow matches the filter seek bar binding.
 * Construction marks the single dirty bit, and executeBindings consumes it to call
 * DarkModeBindings with the gray color resource.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class IncludeFootMainControlBindingImpl extends IncludeFootMainControlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow this map, not the constructor's parameter order. The expand icon
        // sits in slot 3 and the recycler view in slot 2, which is why the constructor passes
        // bindings[3] before bindings[2]. mapBindings is asked for 4 slots: the root plus these
        // three.
        sViewsWithIds.put(R.id.ccl_shortcut, 1);
        sViewsWithIds.put(R.id.rv_fun_recyclerView, 2);
        sViewsWithIds.put(R.id.iv_shortcut_expand, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeFootMainControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public IncludeFootMainControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the one bit executeBindings checks,
                // then schedules the rebind.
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
        // No observable fields are bound, so a change is never reported as needing a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps a concurrent invalidateAll from being
            // lost. With flags 0x1 the gray background is applied; with 0 nothing runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int roundCompat0 = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                roundCompat0 = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, roundCompat0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
