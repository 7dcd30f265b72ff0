/*
 * Concrete binding for reset_info_layout that also owns the included toolbar binding. Construction
 * maps the tree into five slots, registers the toolbar binding as contained, and calls
 * invalidateAll, which dirties both this binding and the toolbar. executeBindings applies
 * dark-mode color resources to the root, the name field and the slot-1 TextView, then runs the
 * toolbar's pending bindings, so one pass updates both. The lifecycle owner is forwarded to the
 * toolbar, and the toolbar's pending state is read as well.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.account.AccountCodes;

import app.darkmode.DarkModeBindings;

public class ResetInfoLayoutBindingImpl extends ResetInfoLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots; the include is declared under the root (slot 0), and its
        // toolbar_layout binding fills slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_layout"}
            , new int[] {3}
            , new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_confirm is found by id into slot 4 and receives no color binding.
        sViewsWithIds.put(R.id.tv_confirm, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ResetInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ResetInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the included toolbar binding is field 0, which routes its
        // changes to onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.etName.setTag(null);
        // Registers the toolbar as a child binding so its rebinds are coordinated with this one.
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for all of this binding's own views; bit 0x1 marks toolbar
                // changes. Assigning rather than OR-ing clears any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar counts as pending even when this binding's own flags are clear.
        if (toolbarBinding.hasPendingBindings()) {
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
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((com.ralsato.account.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(ToolbarLayoutBinding ToolbarBinding, int fieldId) {
        // Only the AccountCodes.ALL field id sets bit 0x1. Example: flags become 0x1, so
        // hasPendingBindings returns true. The next executeBindings clears the flags and skips
        // coloring, since only 0x2 is tested, then runs the toolbar.
        if (fieldId == AccountCodes.ALL) {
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
        // Snapshot and clear under the lock, so a change arriving mid-pass is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        int bgColor = 0;

        if ((dirtyFlags & 0x2L) != 0) {
            textColor = com.ralsato.material.R.color.text_select_color1;
            bgColor = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.etName, textColor);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, bgColor);
            DarkModeBindings.bindDarkTextColor(this.mboundView1, textColor);
        }
        // Runs on every pass, after this binding's own views, so the toolbar is brought up to date
        // in the same pass.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
