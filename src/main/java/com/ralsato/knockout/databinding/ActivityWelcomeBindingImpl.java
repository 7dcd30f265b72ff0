/*
 * Binds the welcome activity layout, whose root ConstraintLayout holds the privacy policy layout
 * as a nested binding. A long of dirty bits tracks pending work. invalidateAll sets it to 0x2, and
 * a change reported by the nested binding ORs in 0x1. executeBindings clears it and then runs the
 * nested binding, so one pass here also refreshes the included layout.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.knockout.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view at slot 0 includes one layout, and its binding goes into slot 1 of the two-slot
        // array that the constructor's mapping call fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"include_privacy_policy"},
            new int[] {1},
            new int[] {R.layout.include_privacy_policy});
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ralsato.knockout.databinding.IncludePrivacyPolicyBinding) bindings[1]
            );
        // Links the included binding to this one as its container; executeBindings and
        // hasPendingBindings below reach it through this field.
        setContainedBinding(privacyPolicyBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups from that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included layout too, so a full refresh reaches both levels.
        privacyPolicyBinding.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (privacyPolicyBinding.hasPendingBindings()) {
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
        privacyPolicyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrivacyPolicyBinding((com.ralsato.knockout.databinding.IncludePrivacyPolicyBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePrivacyPolicyBinding(com.ralsato.knockout.databinding.IncludePrivacyPolicyBinding PrivacyPolicyBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // ORs rather than assigns, so after invalidateAll a change here leaves 0x2
                        // | 0x1 = 0x3 until executeBindings clears it.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(privacyPolicyBinding);
    }
}
