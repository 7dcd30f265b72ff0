/*
 * Binds pay_log_list_layout by mapping its root LinearLayout, its EasyRecyclerView and the
 * included toolbar binding. When a full rebind is pending, it passes background color resources to
 * DarkModeBindings. The only state is the mDirtyFlags bit set, written under this object's lock by
 * invalidateAll and the toolbar change callback and consumed by executeBindings. Invalidation,
 * lifecycle owner changes and every binding pass are also passed down to the toolbar binding.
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

public class PayLogListLayoutBindingImpl extends PayLogListLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root LinearLayout, 1 the recycler view, and 2 the toolbar binding,
        // whose include sits inside the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout});
        sViewsWithIds = null;
    }

    public PayLogListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PayLogListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single local field, id 0, that onFieldChange handles as
        // the toolbar.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[2]
            , (com.jude.easyrecyclerview.EasyRecyclerView) bindings[1]
            );
        this.root.setTag(null);
        setContainedBinding(this.toolbar);
        this.recyclerView.setTag(null);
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
        // Pending toolbar work also counts, even when this binding's own flags are clear.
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
    private boolean onToolbarFieldChange(com.ralsato.account.databinding.ToolbarLayoutBinding Toolbar, int fieldId) {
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
        // Flags are taken and cleared under the lock, so a change arriving while views are updated
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        int mainBgColorGray = 0;
        // A pass with only 0x1 set leaves both colors at 0, unused, and applies nothing here.
        if ((dirtyFlags & 0x2L) != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            mainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.root, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.recyclerView, mainBgColorGray);
        }
        // The toolbar's pending bindings run on every pass, whatever the flags.
        executeBindingsOn(toolbar);
    }
    // dirty flags: 0x1L toolbar changed, 0x2L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
