/*
 * Binds a layout whose only mapped slot is its root. Construction clears the root's tag, tags the
 * root with this binding and sets one dirty bit; a rebind just clears that bit.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralsato.selnozo.R;

/**
 * Binds R.layout.fragment_new_id_photo_camear: no variables and no views besides the root.
 */
public class FragmentSelnoZoCamearBindingImpl extends FragmentSelnoZoCamearBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // No id table, so mapBindings fills slot 0 and nothing else.
        sViewsWithIds = null;
    }

    public FragmentSelnoZoCamearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public FragmentSelnoZoCamearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);

        setRootTag(root);
        // Sets bit 0x1 in place of the all-ones start and schedules a rebind, whose only effect is
        // to clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Reports every variable id as set while storing nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings is false until the next invalidateAll.
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
