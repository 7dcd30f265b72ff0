/*
 * Binds phone_login_layout into nine slots: the root CoordinatorLayout, two EditTexts, five
 * TextViews and the included toolbar binding. On a full rebind it passes color resources to
 * DarkModeBindings for six of these views: text color for the EditTexts and three TextViews, and
 * background color for the root. mDirtyFlags is written under this object's lock by invalidateAll
 * and the toolbar change callback, and consumed by executeBindings. Invalidation, pending checks,
 * the lifecycle owner and each binding pass also reach the toolbar.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.account.AccountCodes;
import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class PhoneLoginLayoutBindingImpl extends PhoneLoginLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, 1 an unnamed TextView, 2 countryCode, 3 name, 4 code, 5 codeLabel,
        // 6 the toolbar binding from the include inside slot 0, 7 login, and 8 nameLogin.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_layout});
        // tv_login and tv_name_login are found by id into slots 7 and 8. Unlike the other
        // TextViews, they get no setTag(null) below and no color in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_login, 7);
        sViewsWithIds.put(R.id.tv_name_login, 8);
    }
    /**
     * Slot 1 TextView, held only here; it gets the same text color as the named fields.
     */
    @NonNull
    public final android.widget.TextView mboundView1;

    public PhoneLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PhoneLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: code is slot 4, name slot
        // 3, and countryCode slot 2.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.code.setTag(null);
        this.name.setTag(null);
        setContainedBinding(this.toolbar);
        // Set after super because this field belongs to the subclass; the base constructor takes
        // only the named views.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.root.setTag(null);
        this.codeLabel.setTag(null);
        this.countryCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any other pending bit with 0x2, the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarFieldChange((com.ralsato.account.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarFieldChange(com.ralsato.account.databinding.ToolbarLayoutBinding ToobarLayout, int fieldId) {
        switch (fieldId) {
            // Only a toolbar change reported with AccountCodes.ALL sets bit 0x1; other field ids
            // return false.
            case AccountCodes.ALL : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes made during the view updates are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Colors are applied only on a full rebind; a pass with only 0x1 set just runs the
        // toolbar.
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.code, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.name, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.mboundView1, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkBgColor(this.root, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkTextColor(this.codeLabel, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkTextColor(this.countryCode, com.ralsato.material.R.color.text_select_color1);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flags: 0x1L toolbar changed, 0x2L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
