/*
 * Concrete binding for the template layout: the root ConstraintLayout sits in slot 0 and the
 * RecyclerView in slot 1 of a two-slot view array. It keeps the same two dirty bits as the style
 * binding, 0x2 from invalidateAll and 0x1 from a darkModeProperty change on local field 0. No view
 * takes a binding expression, so executeBindings only clears the flags. The delegate variable is
 * accepted through setVariable and stored by setDelegate.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

public class GraftInputTemplateBindingImpl extends GraftInputTemplateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // One id plus the root gives the 2 passed to mapBindings.
        sViewsWithIds.put(R.id.rv_text_template, 1);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public GraftInputTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public GraftInputTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for the delegate, the slot onFieldChange switches on.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root stays in slot 0 with its tag cleared; setRootTag then records this binding on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks a full refresh; any pending 0x1 is dropped.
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
        // Ids other than the delegate's return false, so the caller knows this layout does not own
        // them.
        boolean variableSet = true;
        if (BR.delegate == variableId) {
            setDelegate((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegate(@Nullable DelegateObserver Delegate) {
        this.mDelegate = Delegate;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is tracked; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDelegate((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegate(DelegateObserver Delegate, int fieldId) {
        // Other properties return false and schedule no rebind.
        if (fieldId == BR.darkModeProperty) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, clearing the flags under the lock is the whole pass, and
        // hasPendingBindings is false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate
        flag 1 (0x2L): null
    flag mapping end*/
}
