/*
 * Completes the filter seek bar binding by locating the layout's views and applying one fixed
 * background. Construction maps the views into an array, hands slots 1 to 5 to the base fields and
 * keeps slot 0 as the root container. It then marks everything dirty, so the next executeBindings
 * call passes the white background color resource to DarkModeBindings.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class IncludeFilterSeekBarBindingImpl extends IncludeFilterSeekBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is left for the root, which
        // is why mapBindings below is asked for 6 slots: the root plus these five.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_transform, 1);
        sViewsWithIds.put(R.id.sb_val1, 2);
        sViewsWithIds.put(R.id.sb_val2, 3);
        sViewsWithIds.put(R.id.sb_val3, 4);
        sViewsWithIds.put(R.id.sb_val4, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeFilterSeekBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public IncludeFilterSeekBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.TextSeekBar) bindings[2]
            , (com.ralsato.common_ui.TextSeekBar) bindings[3]
            , (com.ralsato.common_ui.TextSeekBar) bindings[4]
            , (com.ralsato.common_ui.TextSeekBar) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever checked, so this replaces the all-ones initial value with
                // the single flag executeBindings looks for. requestRebind then schedules that
                // pending work.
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
        // The layout declares no variables, so any id is reported as set while nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and clearing the flags inside the lock means an invalidateAll that races with
        // this call sets its bit again instead of being lost. Example: after construction the
        // flags are 0x1, so the background is bound once; a later call with no invalidateAll in
        // between reads 0 and does nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int roundCompat0 = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                // This is a color resource id, not a resolved color value; DarkModeBindings
                // receives the id.
                roundCompat0 = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.mboundView0, roundCompat0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
