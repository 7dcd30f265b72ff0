/*
 * Implements the binding for the same layout by mapping the root and two id-tagged children into a
 * three-slot array, then handing them to the parent's fields. The layout declares no variables and
 * no observed fields, so the dirty-flag cycle is minimal. The constructor marks the binding dirty
 * and requests a rebind, executeBindings only clears the flag, and hasPendingBindings reports
 * whether that rebind is still outstanding.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;

public class ViewLayoutTextSeekbar2BindingImpl extends ViewLayoutTextSeekbar2Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide where mapBindings puts each view: the title goes to index 1
        // and the seek bar to index 2, and index 0 stays reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_seekBar_title, 1);
        sViewsWithIds.put(R.id.isb_seekBar, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ViewLayoutTextSeekbar2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root plus the two ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewLayoutTextSeekbar2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields matches onFieldChange never reporting a change; the casts read slot 2,
        // then slot 1, because the parent constructor takes the seek bar first.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's plain tag; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from its all-ones start value to 1 and schedules executeBindings,
        // which sets it back to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing under the object lock keeps hasPendingBindings and executeBindings from reading
        // a half-updated flag.
        synchronized(this) {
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
        // The layout has no variables, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions exist to evaluate, so the only work is marking the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
