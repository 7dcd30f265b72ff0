/*
 * Concrete binding for the watermark template. The constructor has mapBindings build a two-slot
 * view array (root ConstraintLayout and rv_main RecyclerView), passes both to the superclass and
 * schedules a first pass with invalidateAll. Dirty state is a bitmask in mDirtyFlags, guarded by
 * synchronized(this): invalidateAll sets 0x2 and a whole-object delegate-observer change sets 0x1.
 * executeBindings only clears the mask, so neither bit updates a view.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public class GraftInputWatermarkTemplateBindingImpl extends GraftInputWatermarkTemplateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rv_main goes to slot 1; slot 0 holds the root, which the constructor reads as
        // ctlTemplate.
        sViewsWithIds.put(R.id.rv_main, 1);
    }

    public GraftInputWatermarkTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers slot 0 and the one id mapped in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public GraftInputWatermarkTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root's tag is cleared before setRootTag runs on it.
        this.ctlTemplate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped.
                mDirtyFlags = 0x2L;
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
        // An id equal to BR.delegate is routed to setDelegateObserver; a value of another type
        // throws ClassCastException in the cast.
        if (BR.delegate == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable DelegateObserver DelegateObserver) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mDelegateObserver = DelegateObserver;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateObserver((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegateObserver(DelegateObserver DelegateObserver, int fieldId) {
        // Only a whole-object notification (BR._all) marks 0x1; any other property id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing here reads the flags, so a pass just resets them, and hasPendingBindings
            // returns false until the next invalidation or change.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate
        flag 1 (0x2L): null
    flag mapping end*/
}
