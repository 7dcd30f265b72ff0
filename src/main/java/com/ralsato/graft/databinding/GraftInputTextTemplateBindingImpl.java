/*
 * Binds a layout that holds a RecyclerView and a ViewStub. The constructor has mapBindings build a
 * three-slot view array, passes slots 1 and 2 to the superclass and registers itself with the stub
 * proxy. Dirty state is the mDirtyFlags bitmask, guarded by synchronized(this): invalidateAll sets
 * 0x2, a whole-object delegate change sets 0x1, and executeBindings takes and clears the mask
 * before acting on it. Only the 0x2 bit changes a view, by passing a color resource id for the
 * root to OtherExtKt.bindDarkBgColor. Any binding the stub has produced is then re-executed.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.graft.R;

import exts.OtherExtKt;

public class GraftInputTextTemplateBindingImpl extends GraftInputTextTemplateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 holds the root, so the listed views
        // start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_text_template, 1);
        sViewsWithIds.put(R.id.vStub_empty_error, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GraftInputTextTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root plus the two ids in sViewsWithIds: index 1 is rv_text_template
        // and index 2 is vStub_empty_error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public GraftInputTextTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observed field id 0 that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[2])
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the stub proxy to this binding, whose executeBindings re-runs the stub's binding
        // once one exists.
        this.emptyErrorStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 delegate bit is dropped and only 0x2,
                // the bit that drives the background color, remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.ralsato.graft.BR.delegate == variableId) {
            // A value that is not a DelegateObserver fails this cast with ClassCastException
            // instead of returning false.
            setDelegate((com.ralsato.graft.controller.text.DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegate(@Nullable com.ralsato.graft.controller.text.DelegateObserver Delegate) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mDelegate = Delegate;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDelegate((com.ralsato.graft.controller.text.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegate(com.ralsato.graft.controller.text.DelegateObserver Delegate, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1; any other property id returns
        // false.
        if (fieldId == com.ralsato.graft.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxNavigationUiMainBgColorWhite = 0;
        // Example: after invalidateAll, dirtyFlags is 0x2, so both blocks run; with only 0x1 set,
        // the color stays 0 and bindDarkBgColor is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

                    // read @color/main_bg_color_white
                    androidxNavigationUiMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            OtherExtKt.bindDarkBgColor(this.mboundView0, androidxNavigationUiMainBgColorWhite);
        }
        // Sits outside the 0x2 checks, so an inflated stub binding is refreshed on every pass.
        if (emptyErrorStub.getBinding() != null) {
            executeBindingsOn(emptyErrorStub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate
        flag 1 (0x2L): null
    flag mapping end*/
}
