/*
 * Binds the seek-bar layout, which has no variables and no expressions. The constructor maps five
 * views, passes slots 3, 4, 2 and 1 to the superclass, clears the root's tag and calls
 * invalidateAll. invalidateAll sets bit 0x1L and requests a rebind, and executeBindings only
 * clears the flags, so hasPendingBindings turns false once that pass has run.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;

public class GraftCtlSeekbarBindingImpl extends GraftCtlSeekbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every non-root view has an id here, so only the root at slot 0 has its tag cleared by
        // the constructor.
        sViewsWithIds.put(R.id.view3, 1);
        sViewsWithIds.put(R.id.view2, 2);
        sViewsWithIds.put(R.id.rsb_left, 3);
        sViewsWithIds.put(R.id.rsb_right, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlSeekbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four views from sViewsWithIds at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public GraftCtlSeekbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[3]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x1L, so a pending rebind is reported until
        // executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing to bind, only clear the pending state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 0x1L: full rebind pending
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
