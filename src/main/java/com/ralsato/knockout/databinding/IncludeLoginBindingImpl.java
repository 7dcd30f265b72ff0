/*
 * Concrete binding for include_login. mapBindings fills a seven-slot array: slots 1 to 6 go to the
 * base class fields, and slot 0 is the root, kept here as mboundView0. No view values are bound,
 * so executeBindings only clears the dirty flags. That bookkeeping still lets hasPendingBindings
 * report whether a pass is outstanding.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class IncludeLoginBindingImpl extends IncludeLoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the bindings array. For example, R.id.tv_skip maps to slot 1,
        // which the constructor passes as tvSkip.
        sViewsWithIds.put(R.id.tv_skip, 1);
        sViewsWithIds.put(R.id.sb_huawei_login, 2);
        sViewsWithIds.put(R.id.sb_xiaomi_login, 3);
        sViewsWithIds.put(R.id.cb_read_and_agree, 4);
        sViewsWithIds.put(R.id.setting_user_agreement_privacy, 5);
        sViewsWithIds.put(R.id.setting_privacy, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IncludeLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus the six ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public IncludeLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order: slot 4, the check box,
        // comes first, and slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is the only view taken from a slot that is not listed in sViewsWithIds.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a pass, so hasPendingBindings
        // is true until executeBindings runs.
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
            // Any nonzero value means a requested pass has not yet run.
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
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags. After it runs,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // All bits set: everything is dirty until the first binding pass
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
