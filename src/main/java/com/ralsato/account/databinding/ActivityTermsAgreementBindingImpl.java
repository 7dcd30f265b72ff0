/*
 * Fills the terms-agreement binding from the inflated view tree and keeps the included toolbar
 * binding in step with it. The constructor maps eight slots, registers the toolbar as a contained
 * binding and calls invalidateAll. invalidateAll sets bit 0x2, invalidates the toolbar and
 * requests a rebind. The layout has no expressions of its own, so executeBindings only clears the
 * flags and runs the toolbar's bindings. A toolbar change to field CODE_0 sets bit 0x1, which
 * still triggers a pass.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

public class ActivityTermsAgreementBindingImpl extends ActivityTermsAgreementBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root, slot 0, includes toolbar_layout, whose binding sits at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] { com.ralsato.account.R.layout.toolbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 7 are found by id, and none of these views has its tag cleared, since none
        // takes part in bindings.
        sViewsWithIds.put(R.id.iv_app, 2);
        sViewsWithIds.put(R.id.tv_app_name, 3);
        sViewsWithIds.put(R.id.tv_user_agreement, 4);
        sViewsWithIds.put(R.id.tv_privacy_policy, 5);
        sViewsWithIds.put(R.id.tv_purchase_notes, 6);
        sViewsWithIds.put(R.id.id_content, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    public ActivityTermsAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityTermsAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the super parameter order: the FrameLayout in slot 7 comes first
        // and the user-agreement text in slot 4 comes last.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.toolbarLayout);
        // The root ConstraintLayout is kept only here, because the base class has no field for it.
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the full-invalidation bit. Bit 0x1 is left for toolbar changes.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar counts as a pending binding here, even when this binding is clean.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar follows the same lifecycle owner as this binding.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed, and other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.ralsato.account.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarLayout(com.ralsato.account.databinding.ToolbarLayoutBinding ToolbarLayout, int fieldId) {
        // CODE_0 is the only toolbar field whose change dirties this binding. Returning true asks
        // the library to rebind.
        if (fieldId == com.ralsato.account.AccountCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are simply cleared, because no expression of this layout reads them.
            mDirtyFlags = 0;
        }
        // The included binding still runs on every pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
