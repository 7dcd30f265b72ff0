/*
 * Concrete binding for reset_phone_layout, with the included toolbar as a child binding.
 * Construction maps the tree into eight slots, hands them to the base constructor by position,
 * registers the toolbar, and calls invalidateAll to dirty both bindings and schedule a pass.
 * executeBindings applies dark-mode background and text color resources to the root and five text
 * views when its own bit is set, then always runs the toolbar's pending bindings. Pending state
 * and the lifecycle owner are shared with the toolbar the same way.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.account.AccountCodes;

import app.darkmode.DarkModeBindings;

public class ResetPhoneLayoutBindingImpl extends ResetPhoneLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots; the toolbar_layout include sits under the root (slot 0), and its
        // binding fills slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_layout"}
            , new int[] {6}
            , new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_confirm is found by id into slot 7 and gets no color binding.
        sViewsWithIds.put(R.id.tv_confirm, 7);
    }

    public ResetPhoneLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot layout: 0 root, 1 tvStatus, 2 tvCountryCode, 3 etName, 4 etCode, 5 tvCode, 6
        // toolbar, 7 tvConfirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ResetPhoneLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and is passed as rootLayout, so no separate root field is kept here.
        // One local field is tracked: the toolbar binding as field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tags on each tag-located view. The toolbar is registered as a child
        // instead, and tvConfirm, found by id, is skipped.
        this.rootLayout.setTag(null);
        this.etCode.setTag(null);
        this.etName.setTag(null);
        setContainedBinding(this.toolbarBinding);
        this.tvCode.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending toolbar bit 0x1 is cleared here; the
                // toolbar itself is invalidated directly on the next line.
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
        // Forwarded so the included toolbar observes with the same owner as this binding.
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
        // Example: the toolbar reports AccountCodes.ALL, so the flags become 0x1 and
        // hasPendingBindings turns true. The next executeBindings clears the flags without
        // recoloring, since only 0x2 triggers coloring, then runs the toolbar's bindings.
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
        // Snapshot and clear under the lock, so an invalidation during the pass survives for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        int bgColor = 0;

        // Color resource ids are chosen only when the own-views bit 0x2 is set; otherwise the
        // views keep their current colors.
        if ((dirtyFlags & 0x2L) != 0) {
            textColor = com.ralsato.material.R.color.text_select_color1;
            bgColor = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, bgColor);
            DarkModeBindings.bindDarkTextColor(this.etCode, textColor);
            DarkModeBindings.bindDarkTextColor(this.etName, textColor);
            DarkModeBindings.bindDarkTextColor(this.tvCode, textColor);
            DarkModeBindings.bindDarkTextColor(this.tvCountryCode, textColor);
            DarkModeBindings.bindDarkTextColor(this.tvStatus, textColor);
        }
        // Runs on every pass, whether or not own bits were set, so toolbar changes are applied
        // after this binding's views.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
