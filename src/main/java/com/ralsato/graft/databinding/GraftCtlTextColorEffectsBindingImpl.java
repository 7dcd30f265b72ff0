/*
 * Implements the color-effects binding with almost no bound state: the constructor maps the views,
 * links the stub proxy and schedules one pass. executeBindings only clears the dirty mask and runs
 * the stub's child binding once that stub is inflated. The delegate variable can be set through
 * setVariable or the setter, and onFieldChange can set bit 0x1. No step of executeBindings reads
 * the mask, so every pass does the same work.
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

public class GraftCtlTextColorEffectsBindingImpl extends GraftCtlTextColorEffectsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slots match the constructor: rv_main at 1 and the stub at 2, with slot 0 holding
        // the root ConstraintLayout, which is why mapBindings gets size 3.
        sViewsWithIds.put(R.id.rv_main, 1);
        sViewsWithIds.put(R.id.vStub_empty_error, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public GraftCtlTextColorEffectsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public GraftCtlTextColorEffectsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        // Linking the proxy lets a stub that inflates later produce a child binding that
        // executeBindings can run.
        this.vStubEmptyError.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit; any nonzero mask makes hasPendingBindings true until
                // executeBindings clears it.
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
        // Any other id returns false, since this layout declares only textDelegateObserver.
        if (BR.textDelegateObserver == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable DelegateObserver TextDelegateObserver) {
        // only stored; this layout does not observe it
        this.mDelegateObserver = TextDelegateObserver;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDelegateChanged((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateChanged(DelegateObserver TextDelegateObserver, int fieldId) {
        // Only a whole-object change sets 0x1; a single-property change returns false.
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
            // Clearing under the lock means hasPendingBindings reports false once this pass
            // starts, until something sets a bit again.
            mDirtyFlags = 0;
        }
        // This runs only if the stub has inflated; until then there is no child binding to
        // execute.
        if (vStubEmptyError.getBinding() != null) {
            executeBindingsOn(vStubEmptyError.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
        flag 1 (0x2L): null
    flag mapping end*/
}
