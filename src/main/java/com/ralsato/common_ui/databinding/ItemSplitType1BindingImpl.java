/*
 * Concrete binding for item_split_type1, whose only bound view is the root SelTextView. The first
 * constructor runs mapBindings with one slot and no id table, and the second stores slot 0 as
 * button, tags the root with this binding and triggers invalidateAll. Because no variables or
 * observed fields are declared, each rebind does nothing but clear dirtyFlags.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSplitType1BindingImpl extends ItemSplitType1Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Neither included layouts nor id-only views exist, so mapBindings only places the tagged
        // root in slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemSplitType1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemSplitType1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[0]
            );
        // button is the root itself, so clearing its tag and then calling setRootTag leaves the
        // root tagged with this binding.
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the all-ones starting value to bit 0 under this binding's lock, then asks
                // for a rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is recognised or stored, yet true is returned for every variableId.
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
