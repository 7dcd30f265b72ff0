/*
 * Connects an inflated tool_filter tree to its binding, using a two-slot array from mapBindings
 * and no lookups by id. The included bottom control is linked as a child. Invalidation, pending
 * checks, lifecycle updates and rebinds each handle this binding's flag word first and then
 * forward to the child. executeBindings writes nothing to views; it clears the flags and runs the
 * child's pending bindings.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;

/** Binds tool_filter: slot 0 the root, 1 the included bottom control. The layout binds no variable. */
public class ToolFilterBindingImpl extends ToolFilterBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    static {
        // sViewsWithIds stays null because no view besides the include is found by id; the size of
        // 2 matches the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"tool_bottom_control"}
            , new int[] {1}
            , new int[] {R.layout.tool_bottom_control});
    }

    public ToolFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToolFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, so onFieldChange can only see localFieldId 0.
        super(bindingComponent, root, 1, (ToolBottomControlBinding) bindings[1]);
        setContainedBinding(this.filterBottom);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 sets the full-rebind bit and drops any earlier flags.
            mDirtyFlags = 0x2L;
        }
        filterBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // When no flags of its own are set, pending state comes from the included control alone.
        return filterBottom.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected with false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.filterBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included bottom control; only a whole change of it marks this binding.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No views of this layout are updated; the only work is the included control's pending
        // bindings.
        executeBindingsOn(filterBottom);
    }

    // bit 0x1L: the bottom control changed, bit 0x2L: full rebind pending
    private long mDirtyFlags = 0xffffffffffffffffL;
}
