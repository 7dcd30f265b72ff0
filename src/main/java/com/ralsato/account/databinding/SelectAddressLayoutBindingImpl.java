/*
 * Concrete binding for select_address_layout that owns the included toolbar binding and forwards
 * invalidation, pending checks, lifecycle owner and rebinding to it. The first constructor fills
 * five slots with mapBindings. The second casts those slots to fields, marks the toolbar as
 * contained and calls invalidateAll. The layout binds no values itself, so executeBindings only
 * clears mDirtyFlags and runs the toolbar's bindings; mDirtyFlags is always read and written under
 * this binding's lock.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.account.R;
import com.ralsato.account.AccountCodes;
import com.ralsato.account.activity.addressview.search.CharIndexView;

public class SelectAddressLayoutBindingImpl extends SelectAddressLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots, and slot 0, the root, includes toolbar_layout into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_layout});
        // These views are found by id: rv_main goes to slot 2, iv_main to slot 3 (later cast to
        // CharIndexView), and tv_index to slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_main, 2);
        sViewsWithIds.put(R.id.iv_main, 3);
        sViewsWithIds.put(R.id.tv_index, 4);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public SelectAddressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SelectAddressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, id 0, which is the toolbar binding and the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (ToolbarLayoutBinding) bindings[1]
            , (CharIndexView) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[4]
            );
        // This makes this binding the toolbar's container, so the toolbar's rebind requests go
        // through this one.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The flag is set before requestRebind, so hasPendingBindings reports true at once, and
        // the included toolbar is invalidated along with it.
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
        // This keeps the included toolbar on the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarLayoutBinding Toolbar, int fieldId) {
        // Only a change to field id AccountCodes.CODE_0 on the toolbar sets bit 0x1 and returns
        // true, which lets the library schedule a rebind; any other field id returns false.
        if (fieldId == AccountCodes.CODE_0) {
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // bit 0x1: toolbar changed, bit 0x2: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
