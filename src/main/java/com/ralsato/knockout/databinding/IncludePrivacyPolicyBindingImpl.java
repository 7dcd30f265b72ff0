/*
 * Concrete binding for include_privacy_policy that maps the layout's views into the slots its
 * superclass expects and tracks a single dirty flag. The static table gives each view id a slot.
 * The first constructor asks mapBindings to fill a five-slot array from the hierarchy. The second
 * constructor hands slots 3, 4, 2 and 1 to the superclass and keeps slot 0 as the root
 * ConstraintLayout. No variables or observable fields are bound, so a rebind only clears the flag.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class IncludePrivacyPolicyBindingImpl extends IncludePrivacyPolicyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 come from this table and slot 0 is the root, which is why mapBindings is
        // asked for 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_welcome_title, 1);
        sViewsWithIds.put(R.id.tv_privacy_policy_content, 2);
        sViewsWithIds.put(R.id.btn_agree_privacy_policy, 3);
        sViewsWithIds.put(R.id.btn_disagree_privacy_policy, 4);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public IncludePrivacyPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IncludePrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters: 3 agree button, 4 disagree
        // button, 2 content text, 1 title text.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once mapping has read it, and setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending work, and 0x1 is the only bit this binding
                // sets.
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
        // There are no layout variables to match, so the id and value are ignored and true comes
        // back for every call.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind, because no expressions are bound to these
            // views.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
